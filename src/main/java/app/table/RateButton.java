/*
 * Draws one bet choice as a Button with a goal line, a prize label, a chip icon with the prize
 * amount and a badge icon with the roll cost, all read from GameData at this button's index.
 * updateTexts fills the public amount, goal and cost fields and their formatted strings, so it
 * runs in the constructor and has to run again whenever the bet changes. The click listener and
 * setChecked switch one text colour between gold and white. draw pushes that colour into the
 * shared style font only while it draws its own text.
 */
package app.table;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import app.assets.GameData;
import app.assets.YatzyGame;
import app.core.GameUtils;
import app.localization.LocalizedStrings;
import app.localization.Strings;

public class RateButton extends Button {
	private YatzyGame game;
	private TextButton.TextButtonStyle textbuttonStyle;

	private String amountText;
	private String goalText;
	private String costText;
	private int index;
	/**
	 * Colour pushed into the shared style font during draw; it starts as the style's fontColor,
	 * then toggles between gold when pressed or checked and white otherwise.
	 */
	private Color textColor;

	/**
	 * amount, goal and cost hold the numbers behind the three formatted texts and are refreshed
	 * only by updateTexts.
	 */
	public int amount;
	public int goal;
	public int cost;
	
	public RateButton(YatzyGame game, TextButton.TextButtonStyle style, int index, int bet) {
		super(style.up, style.down, style.checked);

		// Sizing to the up drawable's minimum size makes every offset in draw a fraction of that
		// drawable's size.
		setWidth(style.up.getMinWidth());
		setHeight(style.up.getMinHeight());
		
		this.game = game;
		this.textbuttonStyle = style;
		this.index = index;
		textColor = style.fontColor;
		
		updateTexts(bet);
		
		this.addListener(new ClickListener() {			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				boolean handled = super.touchDown(event, x, y, pointer, button);
				textColor = Color.GOLD;
				return handled;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// A checked button keeps its gold text after release; setChecked restores white
				// once it is unchecked.
				if (!isChecked())
					textColor = Color.WHITE;
			}
		});
	}

	private void drawGoal(Batch batch) {
		// The goal text starts at 1/32 of the width and is centred within the left third, at 27%
		// of the height.
		float x = this.getX() + this.getWidth() / 32f, y = this.getY() + this.getHeight() * 0.27f;
		textbuttonStyle.font.draw(batch, goalText, x, y, this.getWidth() / 3f, Align.center, false);				
	}

	/**
	 * Centres the icon on (rx, ry) and centres the label across the icon's width, with the label's
	 * top at the icon's top edge, or at 0.35 of the icon height above the centre when the icon is
	 * exactly 174 tall.
	 */
	private void drawIconWithText(Batch batch, Sprite icon, float rx, float ry, String label) {
			float x = rx - icon.getWidth() / 2;
			float y = ry - icon.getHeight() / 2;

			batch.draw(icon, x, y);
			
			if (icon.getHeight() != 174)
			textbuttonStyle.font.draw(batch, label, x, ry + icon.getHeight() / 2f, icon.getWidth(), Align.center, false);
				else
				textbuttonStyle.font.draw(batch, label, x, ry + icon.getHeight() * 0.35f, icon.getWidth(), Align.center, false);
	}
	
	private void drawContent(Batch batch) {
		float x = this.getX() + this.getWidth() / 3f, y = this.getY() + this.getHeight() / 7f;
		textbuttonStyle.font.draw(batch, Strings.get(LocalizedStrings.prizeLabel), x, y, 2f * this.getWidth() / 3f, Align.center, false);
		
		// The chip icon is centred at 51% of the width and the badge at 81%, both at the vertical
		// middle lowered by half the font's cap height.
		x = this.getX() + this.getWidth() * 0.51f;
		y = this.getY() + (this.getHeight() - textbuttonStyle.font.getCapHeight()) / 2f;
		// The second chip sprite variant handled used while the button handled checked or pressed.
		Sprite chipSprite = game.gameAssets.betChips[index][isChecked() || isPressed() ? 1 : 0].getSprite();
		
		drawIconWithText(batch, chipSprite, x, y, amountText);

		x = this.getX() + this.getWidth() * 0.81f;
		y = this.getY() + (this.getHeight() - textbuttonStyle.font.getCapHeight()) / 2f;
				
		drawIconWithText(batch, game.gameAssets.bonusBadges[index], x, y, costText);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color actorColor = getColor();
		// checked: draw the up background under the button
		if (isChecked()) {
			// The up background handled drawn with parent alpha applied, beneath the checked drawable.
			batch.setColor(actorColor.r, actorColor.g, actorColor.b, actorColor.a * parentAlpha);
			getStyle().up.draw(batch, getX(), getY(), getWidth(), getHeight());
		}
		
		super.draw(batch, parentAlpha);
		
		// slot marker, shown unless checked and released
		if (!isChecked() || isPressed()) {
			// The marker moves right by one eighth of the width per index: index 0 sits at 1/8 of
			// the width and index 2 at 3/8.
			float addWidth = this.getWidth() / 8f * (index + 1);
			batch.draw(game.gameAssets.betBlinks.get(0), this.getX() + addWidth, this.getY() + this.getHeight() * 0.075f 
					- game.gameAssets.betBlinks.get(0).getHeight() / 2f);
		}
		
		// second marker
		batch.draw(game.gameAssets.betBlinks.get(1), this.getX() + this.getWidth() / 3f, 
				this.getY() + this.getHeight() / 2f - game.gameAssets.betBlinks.get(1).getHeight() / 2f);

		textbuttonStyle.font.setColor(textColor);
		
		drawGoal(batch);
		drawContent(batch);
		
		// The font comes from the shared style, so its colour handled reset to the actor's colour after
		// drawing. Otherwise later text would be drawn in textColor.
		textbuttonStyle.font.setColor(actorColor);		
	}
	
	/**
	 * Recomputes all three texts from GameData for this index; the %goal% placeholder in the
	 * localized template receives the goal formatted with separators.
	 */
	public void updateTexts(int bet) {
		goal = GameData.goalScores[index];
		goalText = Strings.get(LocalizedStrings.goalPointsTemplate);
		goalText = goalText.replace("%goal%", GameUtils.formatWithSeparators(goal, 3));

		// The prize handled truncated to int. For example, bet 150 with factor 1.5 gives 225, and bet
		// 101 with factor 1.5 gives 151.
		amount = (int) (bet * GameData.prizeFactors[index]);
		amountText = GameUtils.formatWithSeparators(amount, 3);

		cost = GameData.prizeRolls[index];
		costText = GameUtils.formatWithSeparators(cost, 3);		
	}
	
	@Override
	public void setChecked(boolean isChecked) {
		super.setChecked(isChecked);
		
		if (!isChecked) {
			textColor = Color.WHITE;
			return;
		}

		textColor = Color.GOLD;
	}
	
}
