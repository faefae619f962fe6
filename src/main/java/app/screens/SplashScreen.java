/*
 * Runs the loading phase: the constructor queues the splash atlas, trackScreenView builds the
 * loading visuals from it and queues the remaining assets, and each render advances the asset
 * manager, a progress bar and a logo animation. Leaving needs all four conditions at once: assets
 * populated, a full bar, the logo on its last frame, and platformServices reporting the install
 * done. Then finishLoading copies sprites from gameAssets into adModule, sets transitioning so
 * render stops, and starts the consent chain that ends in openMenu. hide unloads the splash atlas
 * once the screen is left.
 */
package app.screens;

import app.assets.GameAssets;
import app.assets.YatzyGame;
import app.core.Prefs;
import app.core.SoundManager;
import app.net.ServerApi;
import app.table.ActionBar;
import app.table.ProgressBarActor;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;

public class SplashScreen extends BaseScreen {

    private Sprite background;
    private Array<Sprite> logoFrames;
    private ProgressBarActor progressBar;
    /**
     * Set once populateSprites succeeds. After that, render stops populating and the bar moves ten
     * times faster.
     */
    private boolean assetsLoaded;
    private float frameTimer;
    private int frameIndex;
    /**
     * Once true, render returns at its first line, so no loading, drawing or second finishLoading
     * happens on this screen.
     */
    private boolean transitioning;

    public SplashScreen(YatzyGame game) {
        super(game);
        GameAssets.queueLoadAtlas(game);
    }

    private void openMenu() {
        // The consent choice is handed to platformServices before login and before the menu is built.
        game.platformServices.applyGdprConsent(Prefs.getBoolean("consent_new_appodeal"));
        ServerApi.authenticate(null);
        MainMenuScreen mainMenu = new MainMenuScreen(game);
        // The prize flag is cleared before switching, so the prize panel is shown only once.
        if (game.showPrize) {
            game.showPrize = false;
            changeScreen(new HeaderScreen(mainMenu, ActionBar.PanelKind.PRIZE));
        } else {
            changeScreen(mainMenu);
        }
    }

    private void continueAfter(Runnable runnable) {
        // StorageConsentScreen opens only when platformServices asks for it. Otherwise the
        // continuation runs on the next frame.
        if(game.platformServices.needsConsentScreen()) {
            changeScreen(new StorageConsentScreen(game, runnable));
        } else {
            Gdx.app.postRunnable(runnable);
        }
    }

    private void finishLoading() {
        game.adModule.frame = game.gameAssets.crossFrame;
        game.adModule.title = game.gameAssets.crossTitle;
        game.adModule.arrowLeft = game.gameAssets.crossArrowLeft;
        game.adModule.arrowRight = game.gameAssets.crossArrowRight;
        game.adModule.selectors = game.gameAssets.crossSelectors;
        game.adModule.closeButtons = game.gameAssets.crossCloseButtons;
        game.adModule.buttons = game.gameAssets.crossButtons;
        transitioning = true;
        // openMenu is wrapped so continueAfter can hand it to StorageConsentScreen or post it.
        // That wrapper is what ConsentScreen posts after Accept.
        Runnable task = () -> openMenu();
        final Runnable afterConsent = () -> continueAfter(task);
        // Order of screens: ConsentScreen (GDPR region, not yet accepted), then
        // StorageConsentScreen if needed, then openMenu.
        if(game.platformServices.shouldShowConsent() && !Prefs.getBoolean("consent_new_appodeal")) {
            changeScreen(new ConsentScreen(game, afterConsent));
        } else {
            Gdx.app.postRunnable(afterConsent);
        }
        if(Prefs.isMusicOn()) {
            SoundManager.playMusic(SoundManager.musicMain);
        }
    }

    @Override
    public void hide() {
        // The splash atlas is released when the screen is hidden. background and logoFrames come
        // from it, so drawContent must not run after this.
        game.assets.unload("atlas/YahtzeeLoad.atlas");
    }

    @Override
    public void handleLogin(HashMap response) {
        super.handleLogin(response);
        if(response == null) return;
        // Only a response with success equal to "1" and value equal to "remove_ads" unlocks the
        // full version and logs that event. A null response or any other values change nothing
        // here.
        if(response.containsKey("success") && ((String)response.get("success")).equals("1")) {
            if(response.containsKey("value") && ((String)response.get("value")).equals("remove_ads")) {
                if(game.platformServices != null) {
                    game.platformServices.logEvent("remove_ads", null, false);
                }
                game.fullVersion = true;
            }
        }
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.SPLASH_SCREEN;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void trackScreenView() {
        super.trackScreenView();
        // get() throws unless the splash atlas is already loaded, so that load must be finished by
        // the time this runs.
        TextureAtlas atlas = game.assets.get("atlas/YahtzeeLoad.atlas", TextureAtlas.class);
        background = atlas.createSprite("bg");
        logoFrames = atlas.createSprites("logo");
        Sprite barEmpty = atlas.createSprite("loading");
        Sprite barFull = atlas.createSprite("loading_full");
        progressBar = new ProgressBarActor(new Sprite[]{barEmpty, barFull}, 0, 1, 0);
        // Centred horizontally, at three quarters of the design height.
        progressBar.setPosition((designWidth - progressBar.getWidth()) / 2, designHeight * 3f / 4);

        stage.addActor(progressBar);
        // The main assets are only queued here, so the update() calls in render load them while
        // the splash is showing.
        GameAssets.queueCommonAtlas(game);
        SoundManager.queueAssets(game);
        game.loadLastParams();
    }

    @Override
    public void drawContent(Batch batch) {
        batch.disableBlending();
        batch.draw(background, 0,0, designWidth, designHeight);
        batch.enableBlending();
        // The logo is centred horizontally and placed at 40% of the spare vertical space.
        batch.draw(logoFrames.get(frameIndex), (designWidth - logoFrames.get(frameIndex).getWidth()) / 2, (designHeight - logoFrames.get(frameIndex).getHeight())*0.4f);
    }

    @Override
    public void render(float delta) {
        if(transitioning) return;
        super.render(delta);
        try {
            // update() returns true once every queued asset is loaded. populateSprites may still
            // return false, in which case it is tried again next frame. Any exception skips the
            // rest of this frame, and the next render tries again.
            if (game.assets.update() && !assetsLoaded) {
                assetsLoaded = game.gameAssets.populateSprites(game);
                if (assetsLoaded) {
                    SoundManager.loadAssets(game);
                }
            }
        } catch (Exception ex) {
            return;
        }
        // While the reported progress is 0, the bar creeps up by 0.001 per frame, or 0.01 once
        // assets are populated. Otherwise it moves a fraction of the way toward the real progress:
        // from 0.4 toward 0.8 with factor 0.05, it becomes 0.42. Math.max keeps it from moving
        // backward when newly queued assets lower the reported progress.
        float factor = assetsLoaded ? 0.5f : 0.05f;
        if(game.assets.getProgress() == 0) {
            progressBar.progress += factor/50f;
        } else
            progressBar.progress = Math.max(Interpolation.linear.apply(progressBar.progress, game.assets.getProgress(), factor), progressBar.progress);
        frameTimer += delta;

        // The timer is reset instead of reduced, so the logo advances at most one frame per
        // render, after more than 0.03 s. It then stays on its last frame.
        if (frameTimer > 0.03f) {
            frameTimer = 0;
            if (++frameIndex >= logoFrames.size) {
                frameIndex = logoFrames.size - 1;
            }
        }
        // Leaving needs all of these: assets ready, a full bar, the final logo frame and platformServices
        // ready. Until then, each frame checks again.
        if(assetsLoaded && progressBar.progress >= 1 && frameIndex >= logoFrames.size-1 && !transitioning) {
            // isInstallDone is checked on every frame until it returns true.
            if(game.platformServices.isInstallDone()) finishLoading();
        }
    }
}
