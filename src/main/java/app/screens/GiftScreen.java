/*
 * Shows a reward overlay on top of the screen that opened it: a spinning sparkle, a banner and a
 * plate listing the amounts, all fading in over 0.3 seconds. The first constructor only displays
 * the chip and add-roll amounts it is given and may chain to a follow-up screen. The second
 * credits the wallet with a scaled chip reward before showing it. On each frame render draws the
 * calling screen, dims it with translucent black, then draws this stage; a click anywhere returns
 * through onBackPressed.
 */
package app.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

import app.core.GameUtils;
import app.core.SoundManager;
import app.dice.Wallet;
import app.net.ServerApi;
import app.table.ChipButton;

public class GiftScreen extends BaseScreen {

	private ShapeRenderer shapeRenderer;
	/**
	 * Screen shown after the return to the parent; stays null when the chip constructor is used.
	 */
	private BaseScreen nextScreen;
	
	/**
	 * Only displays the amounts; unlike the chip constructor it grants nothing to the wallet.
	 */
	public GiftScreen(BaseScreen callingScreen, BaseScreen nextScreen, int chips, int addRolls) {
		super(callingScreen.game);
		
		this.parentScreen = callingScreen;
		this.nextScreen = nextScreen;
		
		ServerApi.syncPoints();
		
		SoundManager.playMusic(SoundManager.bonusGift);
		
		// sparkle actor
		Actor sparkle = new SparkleActor();
		sparkle.setScale(1.5f);
		// Sets the pivot at half the star size; the sparkle's draw passes this as its rotation and
		// scale origin, so the 1.5 scale and the spin stay centered.
		sparkle.setOrigin(game.gameAssets.bonusStar.getWidth() / 2, game.gameAssets.bonusStar.getHeight() / 2);
		
		// gift actor
		Actor banner = new Image(game.gameAssets.giftGirl);
		
		// extra group
		VerticalGroup group = new VerticalGroup() {
			@Override
			public void draw(Batch batch, float parentAlpha) {
				// Draws the plate under the rows with alpha equal to the group's alpha times
				// parentAlpha, so the plate fades with the rows. It then restores the batch color
				// so the children are not tinted.
				float savedColor = batch.getPackedColor();
				batch.setColor(Color.WHITE.cpy().mul(1.0f, 1.0f, 1.0f, getColor().a * parentAlpha));
				batch.draw(game.gameAssets.giftPlate.getSprite(), getX(), getY());
				batch.setPackedColor(savedColor);
				
				super.draw(batch, parentAlpha);
			}
			
			@Override
			public float getPrefHeight() {
				// The preferred size is the plate sprite's, so pack() sizes the group to the plate
				// whatever rows it holds.
				return game.gameAssets.giftPlate.getSprite().getHeight();
			}
			
			@Override
			public float getPrefWidth() {
				return game.gameAssets.giftPlate.getSprite().getWidth();
			}
		};
		// Rows start 50 units below the plate top, and the negative spacing overlaps neighbouring
		// rows by 5 units.
		group.padTop(50);
		group.space(-5);
		// Children are laid out last to first, so the add-rolls row sits above the chips row.
		group.reverse();
		
		// Each row is added only for a positive amount; with both amounts at zero the plate is
		// drawn empty.
		if(chips > 0) {
			// chips
			Label lblChips = new Label(GameUtils.formatWithSeparators(chips, 3), new Label.LabelStyle(game.gameAssets.titleFont, Color.GOLD));
			lblChips.setAlignment(Align.center);
			lblChips.setFontScale(0.6f, 1.2f);
			
			Image chipsImage = new Image(game.gameAssets.betChips[0][0]);
			chipsImage.setScaling(Scaling.fit);
			// Scaling.fit keeps the icon's proportions while its height is matched to the label's.
			chipsImage.setHeight(lblChips.getHeight());
			
			HorizontalGroup horizontalGroup = new HorizontalGroup();
			horizontalGroup.addActor(lblChips);
			horizontalGroup.addActor(chipsImage);
			horizontalGroup.layout();
			group.center().addActor(horizontalGroup);
		}
		
		if(addRolls > 0) {
			// add-rolls
			Label lblAddRolls = new Label(GameUtils.formatWithSeparators(addRolls, 3), new Label.LabelStyle(game.gameAssets.titleFont, Color.GOLD));
			lblAddRolls.setAlignment(Align.center);
			lblAddRolls.setFontScale(0.6f, 1.2f);
			
			Image rollIcon = new Image(game.gameAssets.gifts.first());
			rollIcon.setScaling(Scaling.fit);
			rollIcon.setHeight(lblAddRolls.getHeight());
			
			HorizontalGroup horizontalGroup = new HorizontalGroup();
			horizontalGroup.addActor(lblAddRolls);
			horizontalGroup.addActor(rollIcon);
			horizontalGroup.layout();
			group.center().addActor(horizontalGroup);
		}
		
		group.pack();
		
		// position
		group.setPosition(designWidth - group.getPrefWidth(), designHeight - game.gameAssets.giftGirl.getHeight() - (group.getHeight() * .9f));
		
		// The banner sits at the top-left. The plate, placed above, is right-aligned and its top
		// reaches a tenth of its height into the banner's bottom edge. For example, with
		// designHeight 720, a banner 400 tall and a plate 200 tall, y is 720 - 400 - 180 = 140, so
		// the plate top is at 340 and the banner bottom at 320.
		banner.setPosition(0, designHeight - banner.getHeight());
		
		// Centered on the design area; the star is drawn around the actor's center.
		sparkle.setPosition(designWidth / 2f, designHeight / 2f, Align.center);
		
		stage.addActor(sparkle);
		stage.addActor(banner);
		stage.addActor(group);
		
		// Any click on the stage, not just one on the plate, closes the overlay.
		stage.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onBackPressed();
			}
		});
		
		shapeRenderer = new ShapeRenderer();
		shapeRenderer.setAutoShapeType(true);
		
		skipClear = true;
		
		SoundManager.playMusic(SoundManager.targetAchieve);
		
		sparkle.setColor(1, 1, 1, 0);
		banner.setColor(1, 1, 1, 0);
		group.setColor(1, 1, 1, 0);
		
		sparkle.addAction(Actions.fadeIn(0.3f));
		banner.addAction(Actions.fadeIn(0.3f));
		group.addAction(Actions.fadeIn(0.3f));
	}
	
	/**
	 * Grants chip.value times game.bonusScale; for example, 500 with scale 3 grants 1500.
	 * game.bonusScale is reset to 1 at the end.
	 */
	public GiftScreen(BaseScreen callingScreen, ChipButton.Chip chip) {
		super(callingScreen.game);
		
		this.parentScreen = callingScreen;
		
		SoundManager.playMusic(SoundManager.bonusGift);
		
		// set amount
		if(chip.kind == ChipButton.ChipKind.CHIPS) {
			// The grant is chip.value times the current bonusScale; any kind other than CHIPS
			// credits add-rolls.
			Wallet.getInstance().grantChips(chip.value * game.bonusScale, "gift_chips");
		} else {
			Wallet.getInstance().grantAddRolls(chip.value * game.bonusScale, "gift_addrolls");
		}
		
		// The cast throws when the calling screen is not a HeaderScreen; that exception, and any
		// thrown by resetPanels, is caught and ignored.
		try {
			((HeaderScreen) callingScreen).actionBar.resetPanels();
		} catch(Exception e) {};
		
		ServerApi.syncPoints();
		
		// sparkle actor
		Actor sparkle = new SparkleActor();
		sparkle.setScale(1.5f);
		sparkle.setOrigin(game.gameAssets.bonusStar.getWidth() / 2, game.gameAssets.bonusStar.getHeight() / 2);
		
		// gift actor
		Actor banner = new Image(game.gameAssets.giftGirl);
		// Shows the same product that was just granted, read before bonusScale is reset at the
		// end.
		Label lblAmount = new Label(GameUtils.formatWithSeparators(chip.value * game.bonusScale, 3), new Label.LabelStyle(game.gameAssets.titleFont, Color.GOLD));
		lblAmount.setAlignment(Align.center);
		lblAmount.setFontScale(0.6f, 1.4f);
		
		Image image;
		if(chip.kind == ChipButton.ChipKind.CHIPS) {
			image = new Image(game.gameAssets.betChips[0][0]);
		} else {
			image = new Image(game.gameAssets.gifts.first());
		}
		image.setScaling(Scaling.fit);
		image.setHeight(lblAmount.getHeight());
		
		HorizontalGroup horizontalGroup = new HorizontalGroup();
		horizontalGroup.addActor(lblAmount);
		horizontalGroup.addActor(image);
		horizontalGroup.layout();
		
		// extra group
		VerticalGroup group = new VerticalGroup() {
			@Override
			public void draw(Batch batch, float parentAlpha) {
				float savedColor = batch.getPackedColor();
				batch.setColor(Color.WHITE.cpy().mul(1.0f, 1.0f, 1.0f, getColor().a * parentAlpha));
				batch.draw(game.gameAssets.giftPlate.getSprite(), getX(), getY());
				batch.setPackedColor(savedColor);
				
				super.draw(batch, parentAlpha);
			}
			
			@Override
			public float getPrefHeight() {
				return game.gameAssets.giftPlate.getSprite().getHeight();
			}
			
			@Override
			public float getPrefWidth() {
				return game.gameAssets.giftPlate.getSprite().getWidth();
			}
		};
		group.padTop(30);
		group.reverse();
		
		group.center().addActor(horizontalGroup);
		group.pack();
		
		// position
		group.setPosition(designWidth - group.getPrefWidth(), designHeight - game.gameAssets.giftGirl.getHeight() - (group.getHeight() * .9f));
		
		banner.setPosition(0, designHeight - banner.getHeight());
		
		sparkle.setPosition(designWidth / 2f, designHeight / 2f, Align.center);
		
		stage.addActor(sparkle);
		stage.addActor(banner);
		stage.addActor(group);
		
		stage.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onBackPressed();
			}
		});
		
		shapeRenderer = new ShapeRenderer();
		shapeRenderer.setAutoShapeType(true);
		
		sparkle.setColor(1, 1, 1, 0);
		banner.setColor(1, 1, 1, 0);
		group.setColor(1, 1, 1, 0);
		
		sparkle.addAction(Actions.fadeIn(0.3f));
		banner.addAction(Actions.fadeIn(0.3f));
		group.addAction(Actions.fadeIn(0.3f));
		
		// Reset only after every use of game.bonusScale above.
		game.bonusScale = 1;
		skipClear = true;
	}
	
	@Override
	public ScreenType getScreenType() {
		return ScreenType.GIFT_SCREEN;
	}

	@Override
	public boolean onBackPressed() {
		SoundManager.playClick();
		
		changeScreen(parentScreen);
		// nextScreen is set only by the first constructor. When it is set, this second switch
		// follows the first.
		if(nextScreen != null) changeScreen(nextScreen);
		return false;
	}

	@Override
	public void render(float delta) {
		// The calling screen renders first, so it stays visible under the overlay on each frame.
		parentScreen.render(delta);
		
		// Blending must be on for the 0.4 alpha to darken the screen below rather than paint
		// opaque black; it is turned off again after the rectangle.
		Gdx.gl.glEnable(GL20.GL_BLEND);
		shapeRenderer.setProjectionMatrix(camera.combined);
		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		shapeRenderer.setColor(new Color(0, 0, 0, 0.4f));
		shapeRenderer.rect(0, 0, designWidth, designHeight);
		shapeRenderer.end();
		Gdx.gl.glDisable(GL20.GL_BLEND);
		
		super.render(delta);
	}
	
	@Override
	public void dispose() {
		super.dispose();
		shapeRenderer.dispose();
	}
	
	class SparkleActor extends Actor {
		
		/**
		 * Spin angles in degrees, one for each copy of the star; they grow or shrink without
		 * bound.
		 */
		float rotationA;
		float rotationB;
		float rotationC;
		float rotationD;
		float elapsed = 0;
		
		public SparkleActor() {
			setSize(game.gameAssets.bonusStar.getWidth(), game.gameAssets.bonusStar.getHeight());
		}
		
		/**
		 * Wraps by at most one turn: -10 gives 350 and 370 gives 10, but 730 gives 370; 0 and 360
		 * come back unchanged.
		 */
		float normalizeAngle(float angle) {
			float result = angle;
			if(angle < 0) {
				result = 360 + angle;
			} else if(angle > 360) {
				result = angle - 360;
			}
			
			return result;
		}
		
		@Override
		public void act(float delta) {
			super.act(delta);
			
			elapsed += delta;
			// Steps at most once per act call, because elapsed resets to 0 and drops any excess.
			// At 60 frames per second about 0.0167 s arrives per frame, so a step comes every
			// third frame.
			if(elapsed > 0.04) {
				elapsed = 0;
				// Per step A turns +1, B +2, C -1.2 and D -3 degrees, so the copies spin at
				// different speeds in both directions.
				rotationA += 1.0f;
				rotationB += 2.0f;
				rotationC -= 1.2;
				rotationD -= 3.0f;
				
				// the normalized values are not stored back
				normalizeAngle(rotationA);
				normalizeAngle(rotationB);
				normalizeAngle(rotationC);
				normalizeAngle(rotationD);
			}
		}
		
		@Override
		public void draw(Batch batch, float parentAlpha) {
			float savedColor = batch.getPackedColor();
			
			// Alpha is 70% of the actor's alpha times parentAlpha, tinted by the actor's rgb.
			batch.setColor(new Color(getColor().r, getColor().g, getColor().b, 0.7f * getColor().a * parentAlpha));
			
			// Four copies of one star share a center and origin and differ only in rotation. The
			// actor's size equals the star's, so the offset puts the star's center on the actor's
			// center.
			batch.draw(game.gameAssets.bonusStar, getX(Align.center) - (game.gameAssets.bonusStar.getWidth()/2), getY(Align.center) - (game.gameAssets.bonusStar.getHeight()/2), getOriginX(), getOriginY(), game.gameAssets.bonusStar.getWidth(), game.gameAssets.bonusStar.getHeight(), getScaleX(), getScaleY(), rotationA);
			
			batch.draw(game.gameAssets.bonusStar, getX(Align.center) - (game.gameAssets.bonusStar.getWidth()/2), getY(Align.center) - (game.gameAssets.bonusStar.getHeight()/2), getOriginX(), getOriginY(), game.gameAssets.bonusStar.getWidth(), game.gameAssets.bonusStar.getHeight(), getScaleX(), getScaleY(), rotationB);
			
			batch.draw(game.gameAssets.bonusStar, getX(Align.center) - (game.gameAssets.bonusStar.getWidth()/2), getY(Align.center) - (game.gameAssets.bonusStar.getHeight()/2), getOriginX(), getOriginY(), game.gameAssets.bonusStar.getWidth(), game.gameAssets.bonusStar.getHeight(), getScaleX(), getScaleY(), rotationC);
			
			batch.draw(game.gameAssets.bonusStar, getX(Align.center) - (game.gameAssets.bonusStar.getWidth()/2), getY(Align.center) - (game.gameAssets.bonusStar.getHeight()/2), getOriginX(), getOriginY(), game.gameAssets.bonusStar.getWidth(), game.gameAssets.bonusStar.getHeight(), getScaleX(), getScaleY(), rotationD);
			
			batch.setPackedColor(savedColor);
		}
	}
	
}
