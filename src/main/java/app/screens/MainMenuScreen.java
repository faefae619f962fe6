/*
 * Builds and runs the main menu: three animated game-mode buttons, a settings/store/hall-of-fame
 * row, an animated logo and two footer links. Each button click plays a click sound, logs an event
 * when platform services exist, and switches to another screen. The constructor must call
 * createButtons before buildLayout, because the layout reads the sizes of the widgets created
 * there. render steps the logo through logoSprites by swapping the region of the logo's drawable.
 * trackScreenView schedules spark particles over the buttons and logo, and the back key opens a
 * quit popup whose kind depends on how long ago the first launch was stored.
 */
package app.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import app.assets.GameAssets;
import app.assets.YatzyGame;
import app.core.GameUtils;
import app.core.Prefs;
import app.core.SoundManager;
import app.localization.LocalizedStrings;
import app.localization.Strings;
import app.table.ActionBar;
import app.table.AnimatedImageTextButton;
import app.table.Particle;

import java.util.HashMap;

public class MainMenuScreen extends BaseScreen {

    /**
     * The logo's region is replaced on every animation step in render, which casts its drawable to
     * TextureRegionDrawable; building the Image from a region gives it that drawable type.
     */
    private Image logoImage;

    private Button settingsButton, storeButton;
    private Button hallOfFameButton;
    private AnimatedImageTextButton multiplayerButton, singleplayerButton, tournamentButton;
    private Label privacyLabel, termsLabel;

    /**
     * Index into logoSprites of the frame now shown.
     */
    private int frameIndex = 0;
    /**
     * Starts negative so the timer must climb from -3 past 0.045 before the first frame change,
     * which holds the first frame for about three seconds; render sets it back to -3 after each
     * full loop.
     */
    private float frameTimer = -3f;


    public MainMenuScreen( final YatzyGame game) {
        super(game);
        createButtons();
        buildLayout();
    }


    /**
     * Each delay is half the previous one plus a random amount, and it is returned so the caller
     * can chain it into the next button. For example, a previous value of -1 and a random draw of
     * 2 give -0.5 + 2 = 1.5 seconds.
     */
    private float spawnButtonSparks(Button button, float previousDelay){
        float delay = previousDelay / 2 + GameUtils.randomFloat(1.5f, 4);
        Particle.spawnSparks(game.gameAssets.blissSprites.get(0), delay, button);
        return delay;
    }

    /**
     * Chains the delays single player → tournament → multiplayer, starting from -1. Each later
     * button's delay includes half of the one before it, so sparks on lower buttons in the chain
     * tend to start later. The logo then gets its own independent random delay.
     */
    private void spawnSparkles(){
        float delay = -1;
        delay = spawnButtonSparks(singleplayerButton, delay);
        delay = spawnButtonSparks(tournamentButton, delay);
        delay = spawnButtonSparks(multiplayerButton, delay);

        // sparkle points over the logo
        Vector2[] sparklePoints = new Vector2[]{
                new Vector2(247, 326),
                new Vector2(312, 351),
                new Vector2(346f, 336f),
                new Vector2(500, 356),
                new Vector2(320, 30),
                new Vector2(460, 63)
        };
        // The six points are passed together with logoImage, so spark placement follows that
        // actor.
        Particle.spawnAlong(game.gameAssets.blissSprites.get(0), GameUtils.randomFloat(0.4f, 3), logoImage, sparklePoints);
    }

    /**
     * Adds nothing to the base handling; any login result reaching this screen is processed
     * entirely by BaseScreen.
     */
    @Override
    public void handleLogin(HashMap map) {
        super.handleLogin(map);

    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.MAIN_SCREEN;
    }



    /**
     * Compares the current time with the stored first_launch time. If more than 60000 ms (one
     * minute) have passed, it shows a DIALOG with the localized quit prompt. Otherwise it shows a
     * FAST_EXIT popup with empty texts, whose second action opens the tutorial. For example, a
     * first launch recorded 30 seconds ago gives 30000, which is not above 60000, so the fast-exit
     * popup appears.
     */
    @Override
    public boolean onBackPressed() {
        SoundManager.playClick();

        if (System.currentTimeMillis() - Prefs.getLong("first_launch") > 60000) {
            PopupScreen.showPopup(self(),
                    true,
                    Strings.get(LocalizedStrings.quitPrompt),
                    "",
                    null,
                    PopupScreen.PopupKind.DIALOG,
                    new Runnable() {

                        @Override
                        public void run() {
                            // The exit callback asks the app to exit, then runs the ad module's
                            // "onExit" script only when an ad module is present.
                            Gdx.app.exit();
                            if (game.adModule != null) {
                                game.adModule.runScript("onExit");
                            }
                        }
                    }, null);
        } else {
            PopupScreen.showPopup(self(),
                    true,
                    "",
                    "",
                    null,
                    PopupScreen.PopupKind.FAST_EXIT,
                    new Runnable() {

                        @Override
                        public void run() {
                            Gdx.app.exit();
                            if (game.adModule != null) {
                                game.adModule.runScript("onExit");
                            }
                        }
                    },
                    new Runnable() {
                        @Override
                        public void run() {
                            if (game.platformServices != null) game.platformServices.openTutorial();
                        }
                    });

        }

        // Both branches end here, and false is what the caller always receives after the popup is
        // shown.
        return false;
    }

    /**
     * Every time the view is tracked, a fresh round of sparks is also scheduled, so the sparkle
     * effect follows screen-view tracking rather than show().
     */
    @Override
    public void trackScreenView(){
        super.trackScreenView();
        spawnSparkles();
    }

    @Override
    public void drawContent(Batch batch) {
        // The background fills the whole design area, so it is drawn with blending off and
        // blending is restored at once for later draws in the same batch.
        batch.disableBlending();
        batch.draw(game.gameAssets.resultBackground, 0, 0, designWidth, designHeight);
        batch.enableBlending();
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        // Frames advance only once more than 0.045 s has built up, about 22 frames per second. The
        // timer is set to 0 rather than reduced by 0.045, so any leftover time is dropped on each
        // step.
        frameTimer += delta;
        if(frameTimer > 0.045f){
            frameTimer = 0;
            frameIndex++;
            // Past the last sprite the index wraps to 0 and the timer goes back to -3, pausing on
            // the first frame before the next loop. With 10 sprites, frames 1 to 9 play, then
            // frame 0 is held for about three seconds.
            if(frameIndex >= game.gameAssets.logoSprites.size){
                frameIndex = 0;
                frameTimer = -3f;
            }
            ((TextureRegionDrawable) logoImage.getDrawable()).setRegion(game.gameAssets.logoSprites.get(frameIndex));
        }
        // The seasonal backdrop is drawn after super.render with its own begin/end pair, so it
        // lands on top of the stage output.
        if(game.isSeason){
            batch.begin();
            batch.draw(game.gameAssets.xmasBack, 0, 0, designWidth, designHeight);
            batch.end();
        }
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Creates every widget and its click listener but positions none of them; buildLayout does
     * that afterwards. The three mode buttons share one style chain. Any of them, when tapped
     * while is_first_launch is true, clears the flag and shows the tutorial prompt on the newly
     * opened screen.
     */
    public void createButtons(){
        SpriteDrawable[] sprites = game.gameAssets.settingsButtons;
        settingsButton = new Button(sprites[0], sprites[1]);

        settingsButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playClick();
                changeScreen(new SettingsScreen(self()));
                if (game.platformServices != null)
                    game.platformServices.logEvent(getScreenType().toString() + "_btn_settings");
            }
        });

        // Base style for the mode buttons, built from background, font and colour. The multiplayer
        // and tournament styles are copied from it, and only their icons are changed.
        ImageTextButton.ImageTextButtonStyle playButtonStyle = new ImageTextButton.ImageTextButtonStyle();
        sprites = game.gameAssets.blueButtons[2];
        playButtonStyle.up = sprites[0];
        playButtonStyle.down = sprites[1];
        playButtonStyle.font = game.gameAssets.titleFont;
        playButtonStyle.fontColor = Color.WHITE;
        // The same first icon frame serves for both the up and down states. The full
        // category1Buttons array is handed to AnimatedImageTextButton to animate.
        playButtonStyle.imageDown = playButtonStyle.imageUp = game.gameAssets.category1Buttons[0];
        // The fixed 601 × 184 preferred size feeds buildLayout: the stacking positions, the parent
        // group's 3 × height and the bottom-row spacing all come from these numbers.
        singleplayerButton = new AnimatedImageTextButton(Strings.getAt(LocalizedStrings.gameModeLabels, 0), playButtonStyle, game.gameAssets.category1Buttons){
            @Override
            public float getPrefHeight() {
                return 184;
            }

            @Override
            public float getPrefWidth() {
                return 601;
            }
        };
        singleplayerButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playClick();
                GoalScreen goalScreen = new GoalScreen(self(), game);
                changeScreen(goalScreen);
                if (game.platformServices != null)
                    game.platformServices.logEvent(getScreenType().toString() + "_btn_singleplayer");
                // The flag is cleared before the popup is shown, so only the first mode tap ever
                // shows the tutorial prompt. The popup targets goalScreen so that it appears over
                // the screen just opened.
                if(Prefs.getBoolean("is_first_launch")){
                    Prefs.setBoolean("is_first_launch", false);
                    PopupScreen.showPopup(goalScreen,
                            true,
                            Strings.get(LocalizedStrings.firstLaunchLabel),
                            Strings.get(LocalizedStrings.firstLaunchTutorialMessage),
                            null,
                            PopupScreen.PopupKind.DIALOG,
                            new Runnable() {

                                @Override
                                public void run() {
                                    if (game.platformServices != null) game.platformServices.openTutorial();
                                }
                            }, null);
                }
            }
        });
        GameAssets.arrangeButton(singleplayerButton);

        // The copy constructor keeps the icon change below from changing the single-player style.
        ImageTextButton.ImageTextButtonStyle multiplayerButtonStyle = new ImageTextButton.ImageTextButtonStyle(playButtonStyle);

        multiplayerButtonStyle.imageDown = multiplayerButtonStyle.imageUp = game.gameAssets.category3Buttons[0];

        multiplayerButton = new AnimatedImageTextButton(Strings.getAt(LocalizedStrings.gameModeLabels, 1), multiplayerButtonStyle, game.gameAssets.category3Buttons){
            @Override
            public float getPrefHeight() {
                return 184;
            }

            @Override
            public float getPrefWidth() {
                return 601;
            }
        };
        multiplayerButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playClick();
                if (game.platformServices != null)
                    game.platformServices.logEvent(getScreenType().toString() + "_btn_multiplayer");
                PreMultiScreen multiplayerScreen = new PreMultiScreen(self(), game);
                changeScreen(multiplayerScreen);
                // Same one-time first-launch prompt as single player, attached to the multiplayer
                // screen.
                if(Prefs.getBoolean("is_first_launch")){
                    Prefs.setBoolean("is_first_launch", false);
                    PopupScreen.showPopup(multiplayerScreen,
                            true,
                            Strings.get(LocalizedStrings.firstLaunchLabel),
                            Strings.get(LocalizedStrings.firstLaunchTutorialMessage),
                            null,
                            PopupScreen.PopupKind.DIALOG,
                            new Runnable() {

                                @Override
                                public void run() {
                                    if (game.platformServices != null) game.platformServices.openTutorial();
                                }
                            }, null);
                }
            }
        });
        GameAssets.arrangeButton(multiplayerButton);

        // Copies the multiplayer style, which itself carries the base style values, and swaps only
        // the icon.
        ImageTextButton.ImageTextButtonStyle tournamentButtonStyle = new ImageTextButton.ImageTextButtonStyle(multiplayerButtonStyle);
        tournamentButtonStyle.imageDown = tournamentButtonStyle.imageUp = game.gameAssets.category2Buttons[0];

        tournamentButton = new AnimatedImageTextButton(Strings.getAt(LocalizedStrings.gameModeLabels, 2), tournamentButtonStyle, game.gameAssets.category2Buttons){
            @Override
            public float getPrefHeight() {
                return 184;
            }

            @Override
            public float getPrefWidth() {
                return 601;
            }
        };
        tournamentButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playClick();
                if (game.platformServices != null)
                    game.platformServices.logEvent(getScreenType().toString() + "_btn_tournament");
                // The tournament screen is always opened with the fixed league id "1hr".
                String leagueId = "1hr";
                TournamentScreen tournamentScreen = new TournamentScreen(self(), game, leagueId);
                changeScreen(tournamentScreen);
                // Same one-time first-launch prompt as the other mode buttons, attached to the
                // tournament screen.
                if(Prefs.getBoolean("is_first_launch")){
                    Prefs.setBoolean("is_first_launch", false);
                    PopupScreen.showPopup(tournamentScreen,
                            true,
                            Strings.get(LocalizedStrings.firstLaunchLabel),
                            Strings.get(LocalizedStrings.firstLaunchTutorialMessage),
                            null,
                            PopupScreen.PopupKind.DIALOG,
                            new Runnable() {

                                @Override
                                public void run() {
                                    if (game.platformServices != null) game.platformServices.openTutorial();
                                }
                            }, null);
                }
            }
        });
        GameAssets.arrangeButton(tournamentButton);

        // When the seasonal flag is on, it draws the seasonal logo over the animated one, centred
        // on the image's centre point.
        logoImage = new Image(game.gameAssets.logoSprites.first()){
            @Override
            public void draw(Batch batch, float parentAlpha) {
                super.draw(batch, parentAlpha);
                if(game.isSeason){
                    batch.draw(game.gameAssets.xmasLogo, this.getX(Align.center) - game.gameAssets.xmasLogo.getWidth() / 2,
                            this.getY(Align.center) - game.gameAssets.xmasLogo.getHeight() / 2);

                }
            }
        };

        // The hall-of-fame button uses crown sprites for its up and down states.
        Button.ButtonStyle trophyButtonStyle = new Button.ButtonStyle();
        sprites = game.gameAssets.crownButtons;
        trophyButtonStyle.up = sprites[0];
        trophyButtonStyle.down = sprites[1];
        hallOfFameButton = new Button(trophyButtonStyle);

        hallOfFameButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playClick();
                if (game.platformServices != null)
                    game.platformServices.logEvent(getScreenType().toString() + "_btn_hall_fame");
                changeScreen(new HallOfFameScreen(self()));
            }
        });

        Button.ButtonStyle storeButtonStyle = new Button.ButtonStyle();
        sprites = game.gameAssets.storeButtons;
        storeButtonStyle.up = sprites[0];
        storeButtonStyle.down = sprites[1];
        storeButton = new Button(storeButtonStyle);

        storeButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playClick();
                // The store opens a HeaderScreen on its SHOP panel, with this menu passed as the
                // screen to come back to.
                changeScreen(new HeaderScreen(MainMenuScreen.this, ActionBar.PanelKind.SHOP));
                if (game.platformServices != null)
                    game.platformServices.logEvent(getScreenType().toString() + "_btn_store");
            }
        });


        Label.LabelStyle labelStyle = new  Label.LabelStyle();
        labelStyle.font = game.gameAssets.smallFont;
        labelStyle.fontColor = Color.WHITE;

        // Both footer links use fixed English text at 0.7 scale and open an external page through
        // Gdx.net.openURI when clicked.
        privacyLabel = new Label("Privacy Policy", labelStyle);
        privacyLabel.setFontScale(0.7f);
        privacyLabel.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playClick();
                Gdx.net.openURI("https://studio.example/privacypolicy.html");
            }
        });
        termsLabel = new Label("Terms of Use", labelStyle);
        termsLabel.setFontScale(0.7f);
        termsLabel.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playClick();
                Gdx.net.openURI("https://studio.example/termsofuse.html");
            }
        });
    }

    /**
     * Lays out the widgets in design coordinates. The play-button group starts at a multiple of
     * the logo height: 1.4 on wide screens and 1.2 otherwise. For example, a 300-tall logo places
     * the group at 420 or 360.
     */
    public void buildLayout(){
        float currentY;
        if(YatzyGame.wideScreen){
            currentY = game.gameAssets.logoSprites.get(0).getHeight() * 1.4f;
        }
        else{
            currentY = game.gameAssets.logoSprites.get(0).getHeight() * 1.2f;
        }

        // The group's preferred size is one button wide and three buttons tall, so pack gives 601
        // × 552 with the fixed button sizes.
        WidgetGroup playButtonsParent = new WidgetGroup() {
            @Override
            public float getPrefHeight() {
                return singleplayerButton.getHeight() * 3f;
            }

            @Override
            public float getPrefWidth() {
                return singleplayerButton.getWidth();
            }
        };
        playButtonsParent.addActor(singleplayerButton);
        playButtonsParent.addActor(tournamentButton);
        playButtonsParent.addActor(multiplayerButton);

        // The buttons are stacked edge to edge in the order single, tournament, multiplayer, each
        // placed at the top edge of the one before it.
        singleplayerButton.setPosition(0, 0);
        tournamentButton.setPosition(0, singleplayerButton.getY(Align.top));
        multiplayerButton.setPosition(0, tournamentButton.getY(Align.top));

        playButtonsParent.pack();
        playButtonsParent.setPosition(BaseScreen.designWidth / 2, currentY, Align.bottom);

        // centre the bottom buttons between the play buttons and the top labels
        float remainingSpace = BaseScreen.designHeight - (BaseScreen.bottomInset + playButtonsParent.getY(Align.top) + privacyLabel.getHeight());
        float lowestTextY = (remainingSpace) / 2f + playButtonsParent.getY(Align.top);

        HorizontalGroup bottomButtonsGroup = new HorizontalGroup();
        bottomButtonsGroup.addActor(settingsButton);
        bottomButtonsGroup.addActor(storeButton);
        bottomButtonsGroup.addActor(hallOfFameButton);
        // Spacing is the play-button width minus three settings-button widths, split by the child
        // count. For example, (601 − 3 × 150) / 3 ≈ 50.3.
        bottomButtonsGroup.space((singleplayerButton.getWidth() - settingsButton.getWidth() * 3) / bottomButtonsGroup.getChildren().size);
        bottomButtonsGroup.pack();
        bottomButtonsGroup.setPosition(designWidth / 2, lowestTextY, Align.center);

        // The logo is centred horizontally, and its y is topInset but never less than 10.
        logoImage.setPosition((BaseScreen.designWidth - logoImage.getWidth()) / 2, Math.max(10, BaseScreen.topInset));
        stage.addActor(logoImage);
        stage.addActor(playButtonsParent);
        stage.addActor(bottomButtonsGroup);

        // The two links share one line at designHeight − bottomInset. Privacy sits 30 units from
        // the left. Terms is placed so that its width times its font scale ends 30 units before
        // the right edge.
        privacyLabel.setPosition(30, BaseScreen.designHeight - BaseScreen.bottomInset, Align.topLeft);
        termsLabel.setPosition(BaseScreen.designWidth - termsLabel.getWidth() * termsLabel.getFontScaleX() - 30,
                BaseScreen.designHeight - BaseScreen.bottomInset, Align.topLeft);
        stage.addActor(privacyLabel);
        stage.addActor(termsLabel);
    }
}
