/*
 * Loads the game's texture atlases through a libGDX AssetManager and turns their regions into
 * ready-made Sprites, SpriteDrawables, a nine-patch and generated bitmap fonts, all held in public
 * fields for the screens to use. The constructor puts a new manager and a flipped atlas parameter
 * on the game object. queueCommonAtlas and queueLoadAtlas enqueue atlases with that parameter.
 * Once the common atlas has loaded, populateSprites fills the fields from it and then calls
 * loadUiDrawables and loadFonts, so the fields stay null until it returns true. dispose frees the
 * fonts and the hand-made white texture, then unloads, clears and disposes the manager, leaving
 * game.assets null.
 */
package app.assets;

import app.core.GameUtils;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

public class GameAssets {
	// --- backgrounds
	public Sprite resultBackground;
	public Sprite gameBackground;
	public Sprite superCup;
	public Sprite superCupGlow;
	public Sprite superCupPlus;
	public Sprite xmasBack;
	// --- logos
	public Array<Sprite> logoSprites;
	// --- bliss
	public Array<Sprite> blissSprites;
	// --- crown buttons
	public SpriteDrawable[] crownButtons;
	// --- remove ad
	public SpriteDrawable[] removeAdButtons;
	// --- header selects
	public Array<Sprite> headerSelects;
	// --- header badges
	public Sprite[] headerBadges;
	// --- bonus badges
	public Sprite[] bonusBadges;
	// --- bets
	public Sprite betCategoryBg;
	public Sprite[] betPlatesBig;
	public Sprite[] betPlatesSmall;
	public Sprite betChip;
	/**
	 * Five chip tiers, each with two frames: row i comes from region "bet/(i+1)_chips", and column
	 * j is its index j (0 or 1).
	 */
	public SpriteDrawable[][] betChips;
	/**
	 * Holds copies of frame 0 of tiers 2 and 4 of betChips. They are separate Sprites, so tinting
	 * or resizing an icon leaves the chip drawables unchanged.
	 */
	public SpriteDrawable[] betChipIcons;
	public Array<Sprite> betBlinks;
	public Sprite betCursor;
	public Sprite betStrip;
	// --- table
	public Sprite glassPrimary;
	public Sprite glassSecondary;
	public Sprite glassPlate;
	public Sprite divider;
	/**
	 * Indexed as [colour][face - 1], where colour 0..3 is white, red, black and gold in load order
	 * and each colour has faces 1..6.
	 */
	public Sprite[][] diceSprites;
	/**
	 * Uses the same [colour][face - 1] layout as diceSprites, built from the "dice_board_*"
	 * regions.
	 */
	public Sprite[][] diceBoards;
	public Sprite[] diceSelects;
	public SpriteDrawable pauseButton;
	public NinePatchDrawable boardPatch;
	/**
	 * Holds the indexed "avatar_def" regions followed by "avatar_mask", which is always appended
	 * last, so the mask sits at index size - 1.
	 */
	public Array<Sprite> avatarDefs;
	public Array<Sprite> avatarBorders;
	public Sprite dicePlace;
	public Sprite diceOnBoard;
	public Sprite blink;
	public SpriteDrawable ptsIcon;
	// --- popups
	public Array<Sprite> popups;
	public Array<Sprite> closeButtons;
	public Sprite warningButton;
	public Sprite enterTextPopup;
	public Sprite crossFrame;
	// --- result screen
	public SpriteDrawable winCrown;
	/**
	 * Built from region "result/prize" at indices 1 and 2, stored at positions 0 and 1.
	 */
	public SpriteDrawable[] prizes;
	/**
	 * Position 0 is the lose image and position 1 the win image, so a boolean outcome maps to 0 or
	 * 1.
	 */
	public SpriteDrawable[] resultOutcomes;
	public Sprite resultWarning;
	public Sprite resultTable;
	public Sprite resultTableStrip;
	public Sprite bestPhoto;
	// --- tourneer
	public SpriteDrawable tourneerCup;
	public Sprite tourneerMixPrize;
	// --- stats screen
	public Array<Sprite> statsStrips;
	public Array<Sprite> statsBorders;
	public Array<Sprite> statsSigns;
	// --- store screen
	public Sprite storeCursor;
	public Sprite storeCategoryBg;
	public Sprite storeSale;
	public Sprite storeCupRate;
	public Sprite storeBorderUp;
	public Sprite storeBorderMiddle;
	public Sprite storeBorderDown;
	public Array<Sprite> yellowBadges;
	public Array<Sprite> blueBadges;
	// --- cups and clock
	public Array<Sprite> stakans;
	public Sprite bigClock;
	// --- result
	public Sprite scoreBackground;
	public Sprite buttonSelect;
	// --- gift
	public Sprite bonusStar;
	public SpriteDrawable questGift;
	public SpriteDrawable giftPlate;
	// --- tourneer
	public Sprite tourneerStrip;
	public SpriteDrawable tourneerPlate;
	public Sprite tourneerTable;
	public Sprite tourneerTableStrip;
	// --- multiplayer
	public Sprite giftGirl;
	public Sprite giftGirlCloud;
	public Sprite consentText;
	public Sprite consentPopupMini;
	public Sprite[] readyMarks;
	public Sprite mpVs;
	public Sprite mpClock;
	public Sprite mpBlink;
	public Sprite mpPlate;
	public Sprite xmasHat;
	public Sprite xmasLogo;
	public Array<Sprite> bonusChips;
	public Array<Sprite> gifts;
	/**
	 * Has a fixed order of seven packs, in the order they are added in populateSprites. Callers
	 * that index into it depend on that order.
	 */
	public Array<Sprite> packs;
	public SpriteDrawable achievementsPlus;
	public Sprite headerBack;
	public Sprite headerStore;
	public Sprite headerEdit;
	/**
	 * Has a 1x1 white texture made in code, not taken from the atlas. dispose frees its texture
	 * only when this field is non-null.
	 */
	public Sprite whitePixel;
	// --- loading coubs
	public Array<Sprite> loadingCoubs;
	public SpriteDrawable[] categoryButtons;
	// --- store
	public SpriteDrawable[] storeCategories;
	public SpriteDrawable promoText;
	public SpriteDrawable offerButton;
	// --- header cat2
	public SpriteDrawable[] headerCat2;
	public SpriteDrawable[] headerCat3;
	public SpriteDrawable[] headerCat4;
	// --- game screen
	public SpriteDrawable coubSelect;
	public SpriteDrawable[] settingsButtons;
	/**
	 * Five button variants with two frames each; see createDrawableGrid for how region names are
	 * built.
	 */
	public SpriteDrawable[][] blueButtons;
	public SpriteDrawable[][] greyButtons;
	public SpriteDrawable[][] smallBlueButtons;
	public SpriteDrawable[] category1Buttons;
	public SpriteDrawable[] category2Buttons;
	public SpriteDrawable[] category3Buttons;
	public SpriteDrawable[] storeButtons;
	public SpriteDrawable[] crossSelectors;
	public SpriteDrawable[] crossArrowLeft;
	public SpriteDrawable[] crossArrowRight;
	public SpriteDrawable[] crossCloseButtons;
	public SpriteDrawable[] crossButtons;
	public SpriteDrawable loginIosButton;
	public SpriteDrawable loginFbButton;
	public Sprite crossTitle;
	public SpriteDrawable[] acceptButtons;
	// --- fonts
	public Array<BitmapFont> fonts = new Array<>();
	public BitmapFont titleFont;
	public BitmapFont bodyFont;
	public BitmapFont scoreFont;
	public BitmapFont captionFont;
	public BitmapFont smallFont;

	/**
	 * Must run before any queue method, because those read game.assets and game.atlasParameter.
	 * Texture.setAssetManager registers the manager so it can reload managed textures after the
	 * graphics context is lost.
	 */
	public GameAssets(YatzyGame game) {
		game.assets = new AssetManager();
		Texture.setAssetManager(game.assets);

		// The true argument asks the loader to flip atlas regions vertically. This matches the
		// flip = true set on every generated font.
		game.atlasParameter = new TextureAtlasLoader.TextureAtlasParameter(true);
	}

	/**
	 * Wraps every index of the named atlas region in a SpriteDrawable, in the order
	 * atlas.createSprites returns them. If no region has that name, the result is an empty array
	 * rather than null, so a missing region shows up as zero-length button arrays.
	 */
	private SpriteDrawable[] createDrawables(TextureAtlas atlas, String name) {
		Array<Sprite> sprites = atlas.createSprites(name);
		int len = sprites.size;
		SpriteDrawable[] drawables = new SpriteDrawable[len];
		for (int i = 0; i < len; ++i)
			drawables[i] = new SpriteDrawable(sprites.get(i));
		return drawables;
	}

	/**
	 * Builds length rows of two drawables each from regions named name_1..name_length at indices 0
	 * and 1. For example, with "buttons/grey_button" and length 4 it reads
	 * grey_button_1..grey_button_4, and for each of those index 0 and index 1. Each of these
	 * regions must exist in the atlas.
	 */
	private SpriteDrawable[][] createDrawableGrid(TextureAtlas atlas, String name, int length) {
		SpriteDrawable[][] drawables = new SpriteDrawable[length][];
		for (int i = 0; i < length; ++i) {
			drawables[i] = new SpriteDrawable[2];
			for (int j = 0; j < drawables[i].length; ++j)
				drawables[i][j] = new SpriteDrawable(atlas.createSprite(name + "_" + (i + 1), j));
		}
		return drawables;
	}

	/**
	 * Builds the drawables and bet sprites that the scene2d widgets use. It is called from
	 * populateSprites with the already loaded common atlas, and it overwrites the fields each time
	 * it runs.
	 */
	private void loadUiDrawables(TextureAtlas atlas) {
		// --- patches
		TextureRegion boardRegion = atlas.findRegion("gamescreen/board_small");
		// findRegion returns the region object stored inside the atlas, so this vertical flip
		// changes that shared region for every other user of "gamescreen/board_small".
		boardRegion.flip(false, true);
		// Keeps 321 pixels at the left and right and 110 at the top and bottom unstretched. The
		// region therefore has to be at least 642 by 220 pixels for the middle part to stretch.
		NinePatch patch = new NinePatch(boardRegion, 321, 321, 110, 110);
		boardPatch = new NinePatchDrawable(patch);
		// --- settings buttons
		settingsButtons = createDrawables(atlas, "main/settings");
		// --- main category buttons
		categoryButtons = createDrawables(atlas, "main/category");
		// --- store main button
		storeButtons = createDrawables(atlas, "main/btn_main_store");
		// --- category buttons
		Array<Sprite> categories = atlas.createSprites("main/category_1");
		// Uses the same per-index wrapping as createDrawables, repeated for the three category
		// button sets.
		category1Buttons = new SpriteDrawable[categories.size];
		for (int i = 0; i < category1Buttons.length; ++i)
			category1Buttons[i] = new SpriteDrawable(categories.get(i));
		categories = atlas.createSprites("main/category_2");
		category2Buttons = new SpriteDrawable[categories.size];
		for (int i = 0; i < category2Buttons.length; ++i)
			category2Buttons[i] = new SpriteDrawable(categories.get(i));
		categories = atlas.createSprites("main/category_3");
		category3Buttons = new SpriteDrawable[categories.size];
		for (int i = 0; i < category3Buttons.length; ++i)
			category3Buttons[i] = new SpriteDrawable(categories.get(i));
		// --- blue buttons
		blueButtons = createDrawableGrid(atlas, "buttons/blue_button", 5);
		// --- grey buttons
		greyButtons = createDrawableGrid(atlas, "buttons/grey_button", 4);
		// --- pause button
		pauseButton = new SpriteDrawable(atlas.createSprite("buttons/pause"));
		// --- small blue buttons
		smallBlueButtons = createDrawableGrid(atlas, "buttons/small_blue_button", 1);

		// --- bet plates
		betPlatesBig = new Sprite[2];
		betPlatesBig[0] = atlas.createSprite("bet/plate_big");
		betPlatesBig[1] = atlas.createSprite("bet/plate_big_sel");
		betPlatesSmall = new Sprite[2];
		betPlatesSmall[0] = atlas.createSprite("bet/plate_small");
		betPlatesSmall[1] = atlas.createSprite("bet/plate_small_sel");
		// Region names here are "bet/1_chips" through "bet/5_chips", each read at indices 0 and 1.
		betChips = new SpriteDrawable[5][];
		for (int i = 0; i < betChips.length; ++i) {
			betChips[i] = new SpriteDrawable[2];
			for (int j = 0; j < betChips[i].length; ++j)
				betChips[i][j] = new SpriteDrawable(atlas.createSprite("bet/" + (i + 1) + "_chips", j));
		}
		betChipIcons = new SpriteDrawable[2];
		// Copies the Sprite instead of sharing it, so the icon can be sized or tinted on its own.
		betChipIcons[0] = new SpriteDrawable(new Sprite(betChips[1][0].getSprite()));
		betChipIcons[1] = new SpriteDrawable(new Sprite(betChips[3][0].getSprite()));

		// --- gift
		questGift = new SpriteDrawable(atlas.createSprite("gift/quest"));
		giftPlate = new SpriteDrawable(atlas.createSprite("gift/plate"));
		// --- tourneer
		tourneerPlate = new SpriteDrawable(atlas.createSprite("tourneer/t_plate"));
		tourneerCup = new SpriteDrawable(atlas.createSprite("tourneer/cup_img"));
		// --- result
		winCrown = new SpriteDrawable(atlas.createSprite("result/win_crown"));
		prizes = new SpriteDrawable[2];
		for (int i = 0; i < prizes.length; ++i)
			prizes[i] = new SpriteDrawable(atlas.createSprite("result/prize", i + 1));
		resultOutcomes = new SpriteDrawable[2];
		resultOutcomes[0] = new SpriteDrawable(atlas.createSprite("result/lose"));
		resultOutcomes[1] = new SpriteDrawable(atlas.createSprite("result/win"));

		// --- category selection (store) buttons
		categories = atlas.createSprites("store/cat");
		storeCategories = new SpriteDrawable[categories.size];
		for (int i = 0; i < storeCategories.length; ++i)
			storeCategories[i] = new SpriteDrawable(categories.get(i));
		// --- promo text
		promoText = new SpriteDrawable(atlas.createSprite("store/promo_text"));
		// --- header categories
		headerCat2 = createDrawables(atlas, "header/header_cat2");
		headerCat4 = createDrawables(atlas, "header/header_cat4");
		headerCat3 = createDrawables(atlas, "header/header_cat3");
		// --- game screen
		coubSelect = new SpriteDrawable(atlas.createSprite("gamescreen/coub_for_sel"));
		// --- social buttons
		loginFbButton = new SpriteDrawable(atlas.createSprite("buttons/login_fb"));
		loginIosButton = new SpriteDrawable(atlas.createSprite("buttons/login_ios"));
	}

	/**
	 * Generates five fonts from one TrueType file by reusing a single parameter object. A setting
	 * that is not reassigned carries over from the previous font. For example, scoreFont keeps
	 * genMipMaps = true from bodyFont, and smallFont keeps shadowOffsetY = 0 from captionFont.
	 * Each font is added to fonts right after it is created.
	 */
	private void loadFonts(YatzyGame game) {
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/font.ttf"));
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.size = 86;
		parameter.flip = true;
		parameter.minFilter = Texture.TextureFilter.MipMapLinearLinear;
		parameter.magFilter = Texture.TextureFilter.Linear;
		parameter.genMipMaps = true;
		// Only the characters listed here get glyphs, so text using any other character has
		// nothing to draw for it.
		parameter.characters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789][_!$%#@|\\/?-+=()*&.:;,{}'<>^";
		parameter.borderColor = Color.BLACK;
		parameter.borderWidth = 1;
		parameter.shadowColor = Color.BLACK;
		parameter.shadowOffsetY = 5;
		titleFont = generator.generateFont(parameter);
		titleFont.setColor(Color.WHITE);
		titleFont.setUseIntegerPositions(false);
		// Scaling x to 0.6 and y to 1 draws narrower glyphs at the full generated height of 86
		// pixels.
		titleFont.getData().setScale(0.6f, 1f);
		fonts.add(titleFont);
		parameter.size = 64;
		parameter.borderColor = Color.BLACK;
		parameter.borderWidth = 1;
		parameter.borderStraight = true;
		parameter.flip = true;
		parameter.minFilter = Texture.TextureFilter.MipMapLinearLinear;
		parameter.magFilter = Texture.TextureFilter.Linear;
		parameter.genMipMaps = true;
		parameter.characters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789][_!$%#@|\\/?-+=()*&.:;,{}\"´`'<>";
		parameter.shadowColor = Color.BLACK;
		parameter.shadowOffsetY = 5;
		bodyFont = generator.generateFont(parameter);
		bodyFont.setColor(Color.WHITE);
		bodyFont.setUseIntegerPositions(false);
		bodyFont.getData().setScale(0.6f, 1f);
		fonts.add(bodyFont);
		parameter.size = 46;
		// Border and shadow are made transparent with zero width and offsets, so scoreFont is
		// drawn without the outline and drop shadow of the two larger fonts.
		parameter.borderColor = Color.CLEAR;
		parameter.borderWidth = 0;
		parameter.borderStraight = false;
		parameter.flip = true;
		// Uses plain linear minification, unlike the other fonts. The genMipMaps value carried
		// over from earlier fonts therefore does not affect how it is sampled.
		parameter.minFilter = Texture.TextureFilter.Linear;
		parameter.magFilter = Texture.TextureFilter.Linear;
		parameter.characters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789][_!$%#@|\\/?-+=()*&.:;,{}\"´`'<>";
		parameter.shadowColor = Color.CLEAR;
		parameter.shadowOffsetX = 0;
		parameter.shadowOffsetY = 0;
		scoreFont = generator.generateFont(parameter);
		scoreFont.setColor(Color.WHITE);
		scoreFont.setUseIntegerPositions(false);
		scoreFont.getData().setScale(0.45f, 1f);
		fonts.add(scoreFont);
		parameter.size = 32;
		parameter.borderColor = Color.BLACK;
		parameter.borderWidth = 0.5f;
		parameter.borderStraight = true;
		parameter.flip = true;
		parameter.minFilter = Texture.TextureFilter.MipMapLinearLinear;
		parameter.magFilter = Texture.TextureFilter.Linear;
		parameter.genMipMaps = true;
		parameter.characters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789][_!$%#@|\\/?-+=()*&.:;,{}'<>^";
		parameter.shadowColor = Color.CLEAR;
		parameter.shadowOffsetY = 0;
		captionFont = generator.generateFont(parameter);
		captionFont.setColor(Color.WHITE);
		captionFont.setUseIntegerPositions(false);
		// captionFont is not rescaled, so it is drawn at its generated 32-pixel size in both axes.
		fonts.add(captionFont);
		parameter.size = 32;
		// Uses a black border at 0.6 alpha, so smallFont's outline is softer than captionFont's
		// fully black one at the same size.
		parameter.borderColor = new Color(0, 0, 0, 0.6f);
		parameter.borderWidth = 0.5f;
		parameter.borderStraight = true;
		parameter.flip = true;
		parameter.minFilter = Texture.TextureFilter.MipMapLinearLinear;
		parameter.magFilter = Texture.TextureFilter.Linear;
		parameter.genMipMaps = true;
		parameter.characters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789][_!$%#@|\\/?-+=()*&.:;,{}\"´`'<>";
		parameter.shadowColor = Color.CLEAR;
		smallFont = generator.generateFont(parameter);
		smallFont.setColor(Color.WHITE);
		smallFont.setUseIntegerPositions(false);
		smallFont.getData().setScale(0.7f, 1);
		fonts.add(smallFont);
		// The generator is needed only while glyphs are built. The fonts keep their own textures
		// and are tracked in fonts for dispose.
		generator.dispose();
	}

	/**
	 * Only enqueues the common atlas. It stays unloaded until the manager is updated or finishes
	 * loading, and until then populateSprites returns false.
	 */
	public static void queueCommonAtlas(YatzyGame game) {
		game.assets.load("atlas/YahtzeeCommon.atlas", TextureAtlas.class, game.atlasParameter);
	}

	/**
	 * finishLoading blocks until every queued asset is loaded, which includes the common atlas if
	 * it was queued earlier.
	 */
	public static void queueLoadAtlas(YatzyGame game) {
		game.assets.load("atlas/YahtzeeLoad.atlas", TextureAtlas.class, game.atlasParameter);
		game.assets.finishLoading();
	}

	/**
	 * Removes the button's cells and re-adds the label before the image, so the text sits to the
	 * left of the icon and is right-aligned toward it.
	 */
	public static void arrangeButton(ImageTextButton button) {
		button.clearChildren();
		button.add(button.getLabel());
		button.add(button.getImage());
		button.getLabel().setAlignment(Align.right);
	}

	/**
	 * Must run after the last use of any field here. It leaves game.assets null, so any later
	 * queue or populate call needs a newly constructed instance.
	 */
	public void dispose(YatzyGame game) {
		GameUtils.logDebug("disposing...");
		//--- fonts
		for (int i = 0; i < fonts.size; ++i) {
			// Each font is disposed in its own try, so one failure is logged and the remaining
			// fonts are still disposed.
			try {
				fonts.get(i).dispose();
			} catch (Exception e) {
				GameUtils.logDebug("disposing font error: " + e.getMessage());
			}
		}
		//--- white pixel
		if (whitePixel != null)
			whitePixel.getTexture().dispose();
		//--- atlas
		try {
			// Unloading the common atlas by name frees its textures, and the clear that follows
			// drops any other assets the manager still holds, such as the load atlas.
			game.assets.unload("atlas/YahtzeeCommon.atlas");
		} catch (Exception e) {
			GameUtils.logDebug("disposing atlas error: " + e.getMessage());
		}
		game.assets.clear();
		game.assets.dispose();
		game.assets = null;
	}

	/**
	 * Returns false without changing any field while the common atlas is not yet available, so it
	 * can be called again after loading goes on. Each successful call creates new Sprite objects
	 * for every field.
	 */
	public boolean populateSprites(YatzyGame game) {
		if (!game.assets.isLoaded("atlas/YahtzeeCommon.atlas")) return false;

		TextureAtlas atlas;
		try {
			atlas = game.assets.get("atlas/YahtzeeCommon.atlas", TextureAtlas.class);
		} catch (Exception e) {
			return false;
		}
		// The get is wrapped so that a failed lookup also produces false instead of an exception.
		if (atlas == null) return false;

		resultBackground = atlas.createSprite("result/bg");
		// --- logos
		logoSprites = atlas.createSprites("main/logo");
		// --- bliss
		blissSprites = atlas.createSprites("main/bliss");
		// --- crown buttons
		crownButtons = createDrawables(atlas, "main/crown");
		// --- remove ad
		removeAdButtons = createDrawables(atlas, "main/remove_ad");

		// --- header selects
		headerSelects = atlas.createSprites("header/header_select");
		// --- header badge
		headerBadges = new Sprite[6];
		for (int i = 0; i < headerBadges.length; ++i)
			headerBadges[i] = atlas.createSprite("header/b" + (i + 1));
		// --- bonus badges
		bonusBadges = new Sprite[4];
		for (int i = 0; i < bonusBadges.length; ++i)
			bonusBadges[i] = atlas.createSprite("bet/bonus", i + 1);
		// --- bets
		betChip = atlas.createSprite("bet/1_chips", 0);
		betBlinks = atlas.createSprites("bet/blik");
		betCategoryBg = atlas.createSprite("bet/category_bg");
		betCursor = atlas.createSprite("bet/bet_cursor");
		betStrip = atlas.createSprite("bet/bet_strip");
		// --- game screen
		gameBackground = atlas.createSprite("gamescreen/bg");
		glassSecondary = atlas.createSprite("gamescreen/glass", 2);
		glassPlate = atlas.createSprite("gamescreen/glass_plate");

		divider = atlas.createSprite("gamescreen/razdelitel");
		blink = atlas.createSprite("gamescreen/blik");

		ptsIcon = new SpriteDrawable(atlas.createSprite("gamescreen/pts"));
		dicePlace = atlas.createSprite("gamescreen/dice_place");

		// --- avatars
		avatarDefs = atlas.createSprites("gamescreen/avatar_def");
		avatarDefs.add(atlas.createSprite("gamescreen/avatar_mask")); // --- last - default mask
		avatarBorders = atlas.createSprites("gamescreen/avatar_border");
		// Picks the second entry in avatarDefs. With only one "avatar_def" region, that entry
		// would be the appended mask.
		game.userAvatar = avatarDefs.get(1);

		// --- cups and clock
		stakans = atlas.createSprites("gamescreen/stakan");
		superCup = atlas.createSprite("gamescreen/supercup");
		superCupPlus = atlas.createSprite("gamescreen/supercup_plus");
		superCupGlow = atlas.createSprite("gamescreen/supercup_glow");
		diceOnBoard = atlas.createSprite("gamescreen/dice_on_board");
		bigClock = atlas.createSprite("gamescreen/clock_new_big");

		// --- result
		scoreBackground = atlas.createSprite("result/score_bg");
		buttonSelect = atlas.createSprite("buttons/button_sel");

		// Region "gamescreen/glass" at index 1 is the primary glass and index 2 the secondary one.
		glassPrimary = atlas.createSprite("gamescreen/glass", 1);
		diceBoards = new Sprite[4][];
		diceBoards[0] = new Sprite[6];
		for (int i = 0; i < diceBoards[0].length; ++i)
			diceBoards[0][i] = atlas.createSprite("gamescreen/dice_board_white", i + 1);
		diceBoards[1] = new Sprite[6];
		for (int i = 0; i < diceBoards[1].length; ++i)
			diceBoards[1][i] = atlas.createSprite("gamescreen/dice_board_red", i + 1);
		diceBoards[2] = new Sprite[6];
		for (int i = 0; i < diceBoards[2].length; ++i)
			diceBoards[2][i] = atlas.createSprite("gamescreen/dice_board_black", i + 1);
		diceBoards[3] = new Sprite[6];
		for (int i = 0; i < diceBoards[3].length; ++i)
			diceBoards[3][i] = atlas.createSprite("gamescreen/dice_board_gold", i + 1);

		diceSprites = new Sprite[4][];
		diceSprites[0] = new Sprite[6];
		for (int i = 0; i < diceSprites[0].length; ++i)
			diceSprites[0][i] = atlas.createSprite("gamescreen/dice_white", i + 1);
		diceSprites[1] = new Sprite[6];
		for (int i = 0; i < diceSprites[1].length; ++i)
			diceSprites[1][i] = atlas.createSprite("gamescreen/dice_red", i + 1);
		diceSprites[2] = new Sprite[6];
		for (int i = 0; i < diceSprites[2].length; ++i)
			diceSprites[2][i] = atlas.createSprite("gamescreen/dice_black", i + 1);
		diceSprites[3] = new Sprite[6];
		for (int i = 0; i < diceSprites[3].length; ++i)
			diceSprites[3][i] = atlas.createSprite("gamescreen/dice_gold", i + 1);

		diceSelects = new Sprite[6];
		for (int i = 0; i < diceSelects.length; ++i)
			diceSelects[i] = atlas.createSprite("gamescreen/dice_sel", i + 1);
		// --- popups
		popups = atlas.createSprites("popup/popup");
		popups.add(atlas.createSprite("popup/help"));
		closeButtons = atlas.createSprites("popup/close");
		enterTextPopup = atlas.createSprite("popup/enter_text");
		warningButton = atlas.createSprite("popup/warning_button");

		tourneerTable = atlas.createSprite("tourneer/t_table");
		tourneerTableStrip = atlas.createSprite("tourneer/t_table_strip");
		tourneerStrip = atlas.createSprite("tourneer/t_strip");
		tourneerMixPrize = atlas.createSprite("tourneer/t_mix_prize");

		resultWarning = atlas.createSprite("result/warning");
		resultTable = atlas.createSprite("result/table");
		resultTableStrip = atlas.createSprite("result/table_strip");
		bestPhoto = atlas.createSprite("result/best_photo");

		// --- stats
		statsStrips = atlas.createSprites("stats/strip");
		statsBorders = atlas.createSprites("stats/border");
		statsSigns = atlas.createSprites("stats/sign");

		storeCategoryBg = atlas.createSprite("store/category_bg");
		storeSale = atlas.createSprite("store/sale");
		storeCursor = atlas.createSprite("store/cursor");
		storeCupRate = atlas.createSprite("store/cup_for_rate");
		storeBorderUp = atlas.createSprite("store/border_up");
		storeBorderMiddle = atlas.createSprite("store/border_middle");
		storeBorderDown = atlas.createSprite("store/border_down");
		yellowBadges = new Array<>(2);
		yellowBadges.add(atlas.createSprite("gamescreen/y1"));
		yellowBadges.add(atlas.createSprite("gamescreen/y2"));
		blueBadges = new Array<>(2);
		blueBadges.add(atlas.createSprite("gamescreen/j1"));
		blueBadges.add(atlas.createSprite("gamescreen/j2"));

		// --- gift
		bonusStar = atlas.createSprite("gift/bonus-star");
		// --- girl
		giftGirl = atlas.createSprite("girl/yatzy_gift_girl");
		giftGirlCloud = atlas.createSprite("girl/yatzy_gift_girl_cloud");

		// --- loading coubs
		loadingCoubs = atlas.createSprites("loading_coub/loadingCoub2");

		// --- multiplayer
		readyMarks = new Sprite[2];
		// The two ready marks are indices 0 and 1 of region "multiplayer/ready".
		readyMarks[0] = atlas.createSprite("multiplayer/ready", 0);
		readyMarks[1] = atlas.createSprite("multiplayer/ready", 1);
		mpVs = atlas.createSprite("multiplayer/vs");
		mpClock = atlas.createSprite("multiplayer/clock");
		mpBlink = atlas.createSprite("multiplayer/blik");
		mpPlate = atlas.createSprite("multiplayer/mp_plate");

		bonusChips = atlas.createSprites("gift/bonus_chips");
		gifts = atlas.createSprites("gift/gift");

		offerButton = new SpriteDrawable(atlas.createSprite("buttons/offer"));
		achievementsPlus = new SpriteDrawable(atlas.createSprite("buttons/achievements_plus"));

		// --- packs
		packs = new Array<>();
		packs.add(atlas.createSprite("popup/white_pack"));
		packs.add(atlas.createSprite("popup/red_pack"));
		packs.add(atlas.createSprite("popup/black_pack"));
		packs.add(atlas.createSprite("popup/gold_pack"));
		packs.add(atlas.createSprite("popup/chips_pack"));
		packs.add(atlas.createSprite("popup/addrolls_pack"));
		packs.add(atlas.createSprite("popup/chips_addrolls_pack"));

		headerBack = atlas.createSprite("header/back");
		headerStore = atlas.createSprite("header/store");
		headerEdit = atlas.createSprite("header/edit");

		xmasHat = atlas.createSprite("xmas/hat");
		xmasLogo = atlas.createSprite("xmas/logo");
		xmasBack = atlas.createSprite("xmas/back");

		// --- UI Buttons
		loadUiDrawables(atlas);

		// Fonts are generated on every successful call and added to fonts. Repeated calls keep
		// earlier fonts in the list, and dispose frees them all.
		loadFonts(game);

		// --- cross panel
		crossFrame = atlas.createSprite("cross/frame");
		crossTitle = atlas.createSprite("cross/title");
		crossSelectors = createDrawables(atlas, "cross/selector");
		crossArrowLeft = createDrawables(atlas, "cross/arrow_left");
		crossArrowRight = createDrawables(atlas, "cross/arrow_right");
		crossCloseButtons = createDrawables(atlas, "cross/close");
		crossButtons = createDrawables(atlas, "cross/button");
		consentPopupMini = atlas.createSprite("main/consent_popup_mini");
		consentText = atlas.createSprite("main/consent_text_new");
		acceptButtons = createDrawables(atlas, "main/accept_btn");

		// --- 1x1 white pixel sprite
		Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		// This 1x1 white texture can be stretched and tinted to draw solid rectangles. It is
		// created directly and is not tracked by the asset manager, so dispose frees it.
		pixmap.setColor(Color.WHITE);
		pixmap.fill();
		Texture whiteTex = new Texture(pixmap);
		whitePixel = new Sprite(whiteTex);
		// Once the Texture has been built from the pixmap, the pixmap is no longer needed and is
		// disposed here.
		pixmap.dispose();

		// Returning true tells the caller that every field, including the fonts and the white
		// pixel, has now been assigned.
		return true;
	}
}
