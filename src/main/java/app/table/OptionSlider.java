/*
 * An abstract slider that snaps to one tier of the bet tiers for a coin bet. It is drawn as a
 * thumb on a strip between two chip icons, with the tier value written under the thumb. Every
 * position change goes through the thumb's overridden setX, which turns x into selectedIndex,
 * refreshes the text and calls onValueChanged. Dragging, setValue and setValues therefore all
 * notify the subclass.
 */
package app.table;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;

import app.assets.GameData;
import app.assets.YatzyGame;
import app.core.GameUtils;
import app.core.SoundManager;

public abstract class OptionSlider extends Table {
	public Image thumb;
	private Image leftImage, rightImage;
	private YatzyGame game;
	private boolean dragging = false;
	private int[] values;
	private String valueText;
	private int selectedIndex;
	
	public int currentValue() {
		return values[selectedIndex];
	}
	
	public float trackLength() {
		// The thumb's travel length is the strip width minus the thumb width, so the thumb stays
		// on the strip at both ends.
		return game.gameAssets.betStrip.getWidth()-game.gameAssets.betCursor.getWidth();
	}
	
	public void setValue(int value) {
		// A value between two tiers snaps down to the lower one; e.g. tiers {10,50,100,500} and 70
		// give index 1, so x = 1/4 of the track, and setX turns that back into (int)(0.25*4) = 1.
		value = MathUtils.clamp(value, values[0], values[values.length-1]);
		float selIndex = 0;
		for (int i=0;i<values.length && selIndex==0;i++) {
			if (value <values[i]) {
				selIndex = i-1;
				break;
			} else if (value==values[i]) {
				selIndex = i;
				break;
			}
		}
		thumb.setX(selIndex/values.length *trackLength());
		valueText = GameUtils.formatWithSeparators(currentValue(), 3);
	}
	
	public void setValues(int coinBet) {
		// Read before values is replaced, because currentValue indexes the old array; setValue
		// then clamps it into the new range.
		int payout = currentValue();
		values = GameData.betTiers[coinBet];
		setValue(payout);
	}

	public OptionSlider(YatzyGame game, int coinBet) {
		this.game = game;
		values = GameData.betTiers[coinBet];
		valueText = GameUtils.formatWithSeparators(currentValue(), 3);
		setWidth(game.gameAssets.betCategoryBg.getWidth());
		// uiScale fits the wider of two chip sprites into the side space beside the strip, then
		// enlarges it by 20%.
		float uiScale = Math.min( (getWidth()-game.gameAssets.betStrip.getWidth())/2/game.gameAssets.betChips[0][0].getSprite().getWidth(), (getWidth()-game.gameAssets.betStrip.getWidth())/2/game.gameAssets.betChips[3][0].getSprite().getWidth())*1.2f;
		leftImage = new Image(game.gameAssets.betChipIcons[0]);
		rightImage = new Image(game.gameAssets.betChipIcons[1]);

		thumb = new Image(new SpriteDrawable(game.gameAssets.betCursor)) {
			@Override
			public void draw(Batch batch, float parentAlpha) {
				game.gameAssets.bodyFont.draw(batch, valueText, getX(), getY() - game.gameAssets.bodyFont.getCapHeight(), getWidth(), Align.center, false);
				super.draw(batch, parentAlpha);
			}

			@Override
			public void setX(float x) {
				// Capping x at trackLength-1 keeps x/trackLength below 1, so the computed index
				// stays under values.length.
				x = MathUtils.clamp(x, 0, trackLength()-1);
				int prevSelIndex = selectedIndex;
				selectedIndex = (int)(x/trackLength()* values.length);
				// The click plays only during a drag, so setValue and setValues move the thumb
				// silently.
				if (prevSelIndex!=selectedIndex && dragging) {
					SoundManager.playClick();
				}
				selectedIndex = MathUtils.clamp(selectedIndex, 0,values.length-1);
				valueText = GameUtils.formatWithSeparators(currentValue(), 3);
				super.setX(x);
				onValueChanged();
			}
		};
		thumb.addListener(new ClickListener() {
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				dragging = true;
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchDragged (InputEvent event, float x, float y, int pointer) {
				super.touchDragged(event, x, y, pointer);
				// Drag x is in the thumb's own coordinates; moving by x minus half the width keeps
				// the thumb centred under the pointer.
				float dx = x - thumb.getWidth() / 2;
				thumb.setX(thumb.getX() + dx);
			}

			@Override
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				dragging = false;
				super.touchUp(event, x, y, pointer, button);
			}
		});

		Group trackGroup = new HorizontalGroup() {
			@Override
			public void draw(Batch batch, float parentAlpha) {
				batch.draw(game.gameAssets.betStrip, getX() + (getWidth() - game.gameAssets.betStrip.getWidth()) / 2, getY() + (getHeight() - game.gameAssets.betStrip.getHeight()) * 0.4f);
				super.draw(batch, parentAlpha);
			}

			@Override
			public float getPrefWidth() {
				return game.gameAssets.betStrip.getWidth();
			}
		};
		trackGroup.addActor(thumb);

		add(leftImage).width(leftImage.getWidth() * uiScale).height(leftImage.getHeight() * uiScale).align(Align.center);
		add(trackGroup);
		add(rightImage).width(rightImage.getWidth() * uiScale).height(rightImage.getHeight() * uiScale).align(Align.center);
		row();
		// An empty full-width row one cap height tall leaves room for the value text that the
		// thumb draws below itself.
		add().colspan(3).width(getWidth()).height(game.gameAssets.bodyFont.getCapHeight());
	}
	
	public abstract void onValueChanged();
}
