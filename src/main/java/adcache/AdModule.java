package adcache;

import adcache.BannerController.BannerPlacement;
import app.assets.YatzyGame;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import java.util.HashSet;

/**
 * The game's ad and cross-promotion module: holds the cross-promotion art, the screen the player
 * is on and the screens already logged, and runs the ad scripts (named events such as "onExit"
 * or "onResume") and places each screen's banner through the platform's BannerHandler while
 * enabled.
 */
public class AdModule extends AdImageCache {

    /** Receives a downloaded or cached image. */
    public static class ConsentHelper {
        public Sprite sprite;
    }

    /** Time of the last ad shown or closed, in milliseconds; set by the platform. */
    public long lastAdTime;
    public Sprite frame, title;
    public SpriteDrawable[] arrowLeft, arrowRight, selectors, closeButtons, buttons;

    private BannerHandler listener;
    private boolean enabled = true;
    private String currentScreen;
    private final HashSet<String> loggedScreens = new HashSet<>();

    public AdModule() {
        ScriptRunner.module = this;
    }

    public void setDebug(boolean debug) {
        AdImageCache.debug = debug;
    }

    public void setListener(BannerHandler listener) {
        this.listener = listener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Places the screen's banner while enabled (at the top on a wide screen), else hides it. */
    public void setCurrentScreen(String screen) {
        currentScreen = screen;
        if (listener != null) {
            listener.placeBanner(screen, enabled ? BannerPlacement.PLACE : BannerPlacement.HIDE, YatzyGame.wideScreen ? 1 : 2);
        }
    }

    public boolean isScreenLogged(String screen) {
        return loggedScreens.contains(screen);
    }

    public void logScreen(YatzyGame game, String screen) {
        loggedScreens.add(screen);
        if (game.platformServices != null) {
            game.platformServices.logEvent(screen);
        }
    }

    /** Shows an interstitial for the named event, unless ads are off or no platform listens. */
    public void runScript(String name) {
        log("script " + name + " on " + currentScreen);
        if (enabled && listener != null) {
            listener.showInterstitial(name);
        }
    }

    /** Whether the platform has a rewarded video ready; false when no platform listens. */
    public boolean isRewardedLoaded() {
        return listener != null && listener.isRewardedLoaded();
    }

    /** A finished video comes back to the current screen as handleLogin({rewarded:1}). */
    public void showRewardedVideo() {
        if (listener != null) listener.showRewardedVideo();
    }
}
