/*
 * Shows a category choice as a button with an icon loaded in the background on the left, a wrapped
 * title beside it, and a marker placed by this button's choice index. While pressed, the title
 * turns gold, the up background is drawn under the button, and the marker is hidden. The icon
 * texture is released by dispose, which runs on remove, when the parent is set to null, and from
 * the load callback if the sprite arrives after detachment.
 */
package app.table;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;

import app.assets.YatzyGame;
import app.core.GameUtils;
import app.net.ServerConnection;

public class CategoryButton extends Button implements Disposable {
	private Image icon;
	private Label label;
	private YatzyGame game;

	private int index, count;

	public String code, title, pageTitle, subtitle;
	
	public CategoryButton(YatzyGame game, TextButton.TextButtonStyle style, String code, String title, String pageTitle, String subtitle, String iconPath, int choice, int choicesCount) {
		super(style.up, style.down, style.checked);
		this.game = game;
		index = choice;
		count = choicesCount;
		this.code = code;
		this.title = title;
		this.pageTitle = pageTitle;
		this.subtitle = subtitle;
		// Size comes from the up drawable's minimum size, so the icon, label width and marker
		// position all scale with that drawable.
		setWidth(style.up.getMinWidth());
		setHeight(style.up.getMinHeight());

		icon = new Image();
		// The icon is a square 80% of the button height, inset 20% of the height from the left and
		// centred vertically; e.g. height 100 gives an 80x80 icon at (20, 10).
		icon.setSize(getHeight()*0.8f,getHeight()*0.8f);
		icon.setPosition(getHeight()*0.2f, (getHeight()-icon.getHeight())/2);
		addActor(icon);
		
		// add label
		Label.LabelStyle ls = new Label.LabelStyle();
		ls.font = style.font;
		ls.fontColor = style.fontColor;
		label = new Label(title, ls) {
			@Override
			public float getPrefWidth() {
				// Wrapping uses this width: the button width less 1.5 icon widths, which leaves
				// room for the icon, its inset and a gap.
				return CategoryButton.this.getWidth()-icon.getWidth()*1.5f;
			}
		};
		
		label.setWrap(true);
		label.setAlignment(Align.center);
		label.setPosition(icon.getX()+icon.getWidth()*1.05f, (getHeight() - label.getHeight()) / 2);
		addActor(label);

		addListener(new ClickListener() {
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				boolean ret = super.touchDown(event, x, y, pointer, button);
				label.getStyle().fontColor = Color.GOLD;
				return ret;
			}
			
			@Override
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				label.getStyle().fontColor = Color.WHITE;
			}
		});

		// The sprite arrives later through the callback; until it does, the icon has no drawable
		// and dispose only logs.
		ServerConnection.fetchSprite(iconPath, icon.getWidth(), icon.getHeight(), new ServerConnection.SpriteCallback() {
			@Override
			public void onSprite(Sprite sprite) {
				if (sprite == null) return;
				icon.setDrawable(new SpriteDrawable(sprite));
				// A button already taken from its parent has run dispose before this arrived.
				if (getParent() == null) dispose();
			}
		});

	}

	@Override
	public void dispose() {
		// With no sprite loaded the drawable is null, so the chain throws; the exception is caught
		// and logged rather than propagated.
		try {
			((SpriteDrawable)icon.getDrawable()).getSprite().getTexture().dispose();
		} catch (Exception ex) {
			GameUtils.logDebug("category image dispose error: "+pageTitle);
		}
	}


	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (isPressed())
			getStyle().up.draw(batch, getX(), getY(), getWidth(), getHeight());

		super.draw(batch, parentAlpha);

		if (!isPressed()) {
			// Marker x is index/count of the width from the left edge, capped so the marker stays
			// inside; e.g. width 400, count 4, index 3 and marker width 120 give min(x+300, x+280)
			// = x+280.
			float markerX = Math.min((getX() + index * getWidth() / count), getX() + getWidth() - game.gameAssets.betBlinks.get(0).getWidth());
			float markerY = getY() + getHeight() * 0.075f;
			batch.draw(game.gameAssets.betBlinks.get(0), markerX, markerY - game.gameAssets.betBlinks.get(0).getHeight() / 2);
		}
	}
	
	@Override
	public boolean remove() {
		dispose();
		return super.remove();
	}
	
	@Override
	protected void setParent (Group parent) {
		super.setParent(parent);
		if (parent == null) {
			dispose();
		}
	}
}
