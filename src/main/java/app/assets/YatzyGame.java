/*
 * The libGDX Game entry point: create sets up server access, preferences, screen metrics, assets,
 * script and ad modules and the purchase observer, then opens the splash screen. Static fields
 * hold global flags and settings that other screens read, and setupScreen writes BaseScreen's
 * design sizes, scales and banner size before GameAssets and the splash screen are built. pause
 * records a timestamp that checkSession compares on resume to restart the server session after
 * more than a minute away. resume either opens a prize panel once or calls the script's onResume
 * hook. loadSkus fetches product identifiers from the server and installs the purchase manager
 * with them.
 */
package app.assets;

import app.core.GameUtils;
import app.core.Prefs;
import app.core.SoundManager;
import app.dice.Wallet;
import app.localization.Strings;
import app.net.ServerApi;
import app.net.ServerConnection;
import app.screens.BaseScreen;
import app.screens.HeaderScreen;
import app.screens.SplashScreen;
import app.table.ActionBar;
import app.table.AnimatedSpriteActor;
import adcache.AdModule;
import adcache.ScriptRunner;
import billing.purchase.GdxPurchaseObserver;
import services.AdManager;
import services.Analytics;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.utils.Align;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public class YatzyGame extends Game {

    public static boolean firstOption, secondOption, thirdOption, fourthOption, fifthOption, sixthOption;
    public static boolean enabledOption = true;
    public static String firstLabel = "";
    public static String removeAdsSku;
    public static boolean seventhOption, secondEnabledOption = true;
    public boolean fullVersion, showPrize;
    public static boolean wideScreen;
    public static Platform platform;
    public static String[] skus;
    public static String appName = "yahtzee";
    public static String gameId = "";
    public static String secondLabel = "";

    public static String guid, storeUrl;
    public static boolean debugMode, tablet, promoEnabled, loaded, ready, loggedIn, vibrationEnabled, tutorialShown;

    public static String gdprUrl = "https://game-server.example/api_gdpr/v1/index_y.php";
    public int bonusScale = 1;
    private long pausedAt;
    public int idleLevel;
    public AssetManager assets;
    protected TextureAtlasLoader.TextureAtlasParameter atlasParameter;
    public JSONObject lastGoalParam;
    public JSONObject lastBetParam;
    private String pendingPromoCode;
    /**
     * Returns 0.95 only for a non-full version on a display that is not wide (width/height ratio
     * of at least 0.495, per setupScreen); every other case gets 1.0.
     */
    public final float getContentScale() {
        return !this.fullVersion && !wideScreen ? 0.95f : 1.0f;
    }

    public GameAssets gameAssets;

    public AdManager adManager;

    public Analytics platformServices;

    public PurchaseManager purchases;
    public GdxPurchaseObserver purchaseObserver;
    public Sprite userAvatar;

    /**
     * Does nothing if the code or the screen is null. Otherwise it puts a 2x-scaled animated actor
     * at the centre of the design area on the screen's stage, then hands that actor and the screen
     * to ServerApi.redeemPromoCode along with the code.
     */
    public void applyPromoCode(BaseScreen baseScreen, String code) {
        if (code == null || baseScreen == null) {
            return;
        }
        AnimatedSpriteActor animatedSpriteActor = new AnimatedSpriteActor(this);
        animatedSpriteActor.setScale(2.0f);
        animatedSpriteActor.setPosition(BaseScreen.designWidth / 2.0f, BaseScreen.designHeight / 2.0f, Align.center);
        baseScreen.stage.addActor(animatedSpriteActor);
        ServerApi.redeemPromoCode(code, baseScreen, animatedSpriteActor);
    }

    /**
     * The platform is stored in a static field, so the most recently constructed instance sets it
     * for all code; gameId is reset to appName.
     */
    public YatzyGame(Platform platform, boolean fullVersion) {
        this.fullVersion = fullVersion;
        YatzyGame.platform = platform;
        gameId = appName;
    }

    public String getPendingPromoCode() {
        return this.pendingPromoCode;
    }

    public ScriptRunner scriptRunner;
    public AdModule adModule;

    public HashMap shownOffers = new HashMap();
    public boolean isSeason = false;

    @Override
    public void create() {
        // ServerApi and Prefs are created first because Prefs.setLong is used further down, and
        // setupScreen runs before GameAssets and the splash screen are built.
        new ServerApi(this);
        new Prefs(this);
        setupScreen();
        this.gameAssets = new GameAssets(this);
        this.scriptRunner = new ScriptRunner();
        this.adModule = new AdModule();
        this.purchaseObserver = new GdxPurchaseObserver(this);
        // Writes 0 under "locale" on every launch, before Strings.init runs.
        Prefs.setLong("locale", 0L);
        Strings.init();
        setScreen(new SplashScreen(this));
        Gdx.input.setCatchBackKey(true);
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        // idleLevel starts at 3; checkSession resets it to the same value after a long pause.
        idleLevel = 3;
        // platformServices is not assigned in this class; init is skipped when it is still null.
        if (platformServices != null) {
            platformServices.initGameServices();
        }
        // A zero or negative chip balance at start sets showPrize, which resume consumes to open
        // the prize panel.
        if (Wallet.getInstance().getChips() <= 0) {
            showPrize = true;
        }
    }

    // Loads the SKU list from the server and installs the purchase manager with those offers.
    public void loadSkus(final Runnable callback) {
        // The server request is skipped only when skus is already loaded and a callback is given;
        // with a null callback the list is fetched again.
        if (skus != null && callback != null) {
            callback.run();
            return;
        }
        ServerApi.fetchGdprSku(new ServerConnection.ResponseListener() {
            @Override
            public void onResponse(ServerConnection.Response response) {
                // Any result other than a valid success returns silently: skus and the purchase
                // manager stay unchanged and the callback is not run.
                if (response.type != ServerConnection.ResultType.VALID_SUCCESS) {
                    return;
                }
                PurchaseManagerConfig purchaseManagerConfig = new PurchaseManagerConfig();
                try {
                    JSONArray skuArray = response.data.getJSONArray("skus");
                    YatzyGame.skus = new String[skuArray.length()];
                    for (int i = 0; i < skuArray.length(); i++) {
                        YatzyGame.skus[i] = skuArray.getString(i);
                        // The suffix decides the offer type: an id ending in "_consumable" becomes
                        // a CONSUMABLE offer, and any other id becomes an ENTITLEMENT.
                        if (YatzyGame.skus[i].endsWith("_consumable")) {
                            purchaseManagerConfig.addOffer(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(YatzyGame.skus[i]));
                        } else {
                            purchaseManagerConfig.addOffer(new Offer().setType(OfferType.ENTITLEMENT).setIdentifier(YatzyGame.skus[i]));
                        }
                    }
                    // The remove-ads SKU is added as an entitlement on top of the server's list.
                    purchaseManagerConfig.addOffer(new Offer().setType(OfferType.ENTITLEMENT).setIdentifier(YatzyGame.removeAdsSku));
                    // Installation only happens once a PurchaseManager has been assigned; the
                    // callback still runs without one.
                    if (purchases != null) {
                        purchases.install(purchaseObserver, purchaseManagerConfig, true);
                    }
                    if (callback != null) {
                        callback.run();
                    }
                } catch (JSONException e) {
                    // On a JSON error the trace is printed and the callback is not run.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void dispose() {
        super.dispose();
        // Runs after super.dispose has hidden the current screen.
        Gdx.graphics.setContinuousRendering(false);
        // Failures while releasing the assets or sound are logged and not rethrown, so dispose
        // always completes.
        try {
            this.gameAssets.dispose(this);
            SoundManager.release();
        } catch (Exception e) {
            GameUtils.logDebug("dispose error: " + e.getMessage());
        }
    }

    // Computes the virtual screen size, scale factors, shift and banner size for the current display.
    public void setupScreen() {
        // ratio is width over height. For example, 1080x2400 gives 0.45, which is below 0.495, so
        // the design width becomes 720 and the design height 720 / 0.45 = 1600, matching the
        // display's shape. Other displays keep BaseScreen's existing design sizes.
        float ratio = Gdx.graphics.getWidth() / (Gdx.graphics.getHeight() * 1.0f);
        if (ratio < 0.495f) {
            wideScreen = true;
            BaseScreen.designWidth = 720.0f;
            BaseScreen.designHeight = 720.0f / (Gdx.graphics.getWidth() / (Gdx.graphics.getHeight() * 1.0f));
        } else {
            wideScreen = false;
        }
        float screenWidth = Gdx.graphics.getWidth();
        float screenHeight = Gdx.graphics.getHeight();
        float ppiX = Gdx.graphics.getPpiX();
        float ppiY = Gdx.graphics.getPpiY();
        // Physical diagonal in inches, from pixel sizes and pixels per inch. For example,
        // 1080x2400 at 400 ppi is 2.7 by 6.0 inches, giving a diagonal of about 6.58, which
        // reaches the 6.5 large-screen threshold.
        float diagonal = (float) Math.sqrt(Math.pow(screenWidth / ppiX, 2.0d) + Math.pow(screenHeight / ppiY, 2.0d));
        // Both factors are derived from the width, so a single uniform scale maps screen pixels to
        // design units on both axes.
        BaseScreen.uiScaleY = BaseScreen.designWidth / screenWidth;
        BaseScreen.uiScaleX = BaseScreen.designWidth / screenWidth;
        if (diagonal >= 6.5d) {
            AppInfo.largeScreen = true;
            // The banner is 728x90 on large screens and 320x50 otherwise, density-scaled and
            // converted to design units; the height gets 5 extra units.
            BaseScreen.adBannerHeight = (GameUtils.scaleForDensity(90) * BaseScreen.uiScaleY) + 5.0f;
            BaseScreen.adBannerWidth = GameUtils.scaleForDensity(728) * BaseScreen.uiScaleX;
        } else {
            BaseScreen.adBannerHeight = (GameUtils.scaleForDensity(50) * BaseScreen.uiScaleY) + 5.0f;
            BaseScreen.adBannerWidth = GameUtils.scaleForDensity(320) * BaseScreen.uiScaleX;
        }
        // originY is half the gap between the screen height in design units and the design height.
        // For 1080x2400: 2400 * (720 / 1080) = 1600, and the design height is also 1600, so the
        // shift is 0.
        BaseScreen.originY = Math.abs((Gdx.graphics.getHeight() * BaseScreen.uiScaleY) - BaseScreen.designHeight) / 2.0f;
        GameUtils.logDebug("\nSCREEN SIZE:\nREAL WIDTH: " + Gdx.graphics.getWidth() + "\nREAL HEIGHT: " + Gdx.graphics.getHeight() + "\nVIRTUAL WIDTH: " + BaseScreen.designWidth + "\nVIRTUAL HEIGHT: " + BaseScreen.designHeight + "\nVIRT W * COEF_X: " + (BaseScreen.designWidth / BaseScreen.uiScaleX) + "\nVIRT H * COEF_Y: " + (BaseScreen.designHeight / BaseScreen.uiScaleY) + "\nCOEF_X: " + BaseScreen.uiScaleX + "\nCOEF_Y: " + BaseScreen.uiScaleY + "\nSHIFT_Y: " + BaseScreen.originY + "\nRATIO: " + ratio + "\nWIDE SCREEN: " + wideScreen);
    }

    /**
     * Restores the last goal and bet parameters from raw preference strings. When parsing fails,
     * defaults are built instead: bet 10, target_id 0 and dices false for goals, and bet 1 with
     * dices false for bets.
     */
    public void loadLastParams() {
        try {
            this.lastGoalParam = new JSONObject(Prefs.getRawString("last_goal_param"));
        } catch (JSONException ignored) {
            this.lastGoalParam = new JSONObject();
            try {
                this.lastGoalParam.put("bet", 10);
                this.lastGoalParam.put("target_id", 0);
                this.lastGoalParam.put("dices", false);
            } catch (JSONException ignored2) {
            }
        }
        try {
            this.lastBetParam = new JSONObject(Prefs.getRawString("last_bet_param"));
        } catch (JSONException ignored3) {
            this.lastBetParam = new JSONObject();
            try {
                this.lastBetParam.put("bet", 1);
                this.lastBetParam.put("dices", false);
            } catch (JSONException ignored4) {
            }
        }
    }

    public void setPendingPromoCode(String code) {
        this.pendingPromoCode = code;
    }

    // Refreshes the server session when the app was paused for more than a minute.
    public void checkSession(String reason) {
        // pausedAt stays 0 until the first pause, so any call before then always starts a new
        // session; 60000 ms is one minute.
        if (System.currentTimeMillis() - this.pausedAt > 60000L) {
            ServerApi.startSession();
            idleLevel = 3;
        }
    }

    @Override
    public void pause() {
        super.pause();
        // checkSession reads this timestamp when the app comes back.
        this.pausedAt = System.currentTimeMillis();
    }

    @Override
    public void resume() {
        super.resume();
        try {
            // Blocks until queued assets finish loading; any exception here is ignored so the rest
            // of resume still runs.
            this.assets.finishLoading();
        } catch (Exception ignored) {
        }
        // Nothing more happens on the splash or consent screen. The cast throws ClassCastException
        // if the current screen is not a BaseScreen.
        if (getScreen() != null && ((BaseScreen) getScreen()).getScreenType() == BaseScreen.ScreenType.SPLASH_SCREEN) {
            return;
        }
        if (getScreen() != null && ((BaseScreen) getScreen()).getScreenType() == BaseScreen.ScreenType.CONSENT_SCREEN) {
            return;
        }
        // The flag is cleared before the switch so the prize panel opens only once, and the new
        // HeaderScreen receives the current screen. In this branch the script's onResume hook is
        // not called.
        if (showPrize) {
            showPrize = false;
            if (getScreen() != null) {
                setScreen(new HeaderScreen((BaseScreen) getScreen(), ActionBar.PanelKind.PRIZE));
            }
        } else {
            if (scriptRunner != null) {
                scriptRunner.call("onResume");
            }
        }
        // Runs after either branch, starting a new server session if the pause lasted over a
        // minute.
        checkSession("resume");
    }

    public enum Platform { ANDROID, AMAZON, IPHONE, DESKTOP }
}
