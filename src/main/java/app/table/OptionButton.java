/*
 * Shows a checkable bet option with a localized label and the coin value for its choice, a chip
 * icon after the text, and a position marker. The label turns gold on press and stays gold while
 * checked. setChecked keeps the colour right when the state changes in code. draw picks the
 * background, the marker and the chip frame from the checked and pressed states.
 */
package app.table;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;

import app.assets.GameData;
import app.assets.YatzyGame;
import app.core.GameUtils;
import app.localization.LocalizedStrings;
import app.localization.Strings;

public class OptionButton extends Button {
	private Label label;
	private SpriteDrawable[] icons;
	private YatzyGame game;

	private int index, count;

	public OptionButton(YatzyGame game, TextButton.TextButtonStyle style, int choice, int choicesCount) {
		super(style.up, style.down, style.checked);
		this.game = game;
		index = choice;
		count = choicesCount;
		setWidth(style.up.getMinWidth());
		setHeight(style.up.getMinHeight());

		// add label
		Label.LabelStyle ls = new Label.LabelStyle();
		ls.font = style.font;
		ls.fontColor = style.fontColor;
		// The amount shown is GameData.coinValues at this choice, so choice must be a valid index
		// there.
		label = new Label(Strings.get(LocalizedStrings.betLabel)+": " + GameUtils.formatWithSeparators(GameData.coinValues[choice], 3), ls);
		label.setAlignment(Align.left);
		label.setPosition(getWidth() / 8, (getHeight() - label.getHeight()) / 2);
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
				// A press that leaves the button checked keeps the gold colour set in touchDown.
				if (!isChecked())
					label.getStyle().fontColor = Color.WHITE;
			}
		});


		// Choices past the last chip row reuse the last row; e.g. with 4 rows, choice 6 uses row
		// 3. Frame 0 is the idle chip, and frame 1 is the checked or pressed chip.
		icons = game.gameAssets.betChips[choice < game.gameAssets.betChips.length ? choice : game.gameAssets.betChips.length - 1];
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (isChecked() || isPressed())
			getStyle().up.draw(batch, getX(), getY(), getWidth(), getHeight());

		super.draw(batch, parentAlpha);

		// The marker shows while unchecked, and also while pressed even if checked.
		if (!isChecked() || isPressed()) {
			float markerX = Math.min((getX() + index * getWidth() / count), getX() + getWidth() - game.gameAssets.betBlinks.get(0).getWidth());
			float markerY = getY() + getHeight() * 0.075f;
			batch.draw(game.gameAssets.betBlinks.get(0), markerX, markerY - game.gameAssets.betBlinks.get(0).getHeight() / 2);
		}

		// The chip is placed right after the label's preferred text width, centred vertically, at
		// its drawable's minimum size.
		icons[isChecked() ? 1 : (isPressed() ? 1 : 0)].draw(batch, getX() + label.getX() + label.getPrefWidth(),
				getY() + (getHeight() - icons[isChecked() ? 1 : (isPressed() ? 1 : 0)].getMinHeight()) / 2,
				icons[isChecked() ? 1 : (isPressed() ? 1 : 0)].getMinWidth(),
				icons[isChecked() || isPressed() ? 1 : 0].getMinHeight());
	}

	public void refreshLabel() {
		// Rebuilds the text from the current localized label and the coin value at the stored
		// index.
		label.setText(Strings.get(LocalizedStrings.betLabel)+": " + GameUtils.formatWithSeparators(GameData.coinValues[index], 3));
	}

	@Override
	public void setChecked(boolean isChecked) {
		super.setChecked(isChecked);
		if (!isChecked) {
			label.getStyle().fontColor = Color.WHITE;
		} else {
			label.getStyle().fontColor = Color.GOLD;
		}
	}
}
