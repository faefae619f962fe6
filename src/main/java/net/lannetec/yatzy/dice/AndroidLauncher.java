/*
 * Hosts the libGDX Yatzy game in an Android activity and serves as its bridge to the platform:
 * Appodeal ads, analytics, Facebook, Google billing, local notifications, and push or deep-link
 * intents. onCreate fills the static AppInfo fields, builds the game view inside a FrameLayout and
 * requests consent info. initGameServices then sets banner sizes, the persisted guid, the install
 * registration with its GDPR flag, the referrer, Facebook and purchases. applyGdprConsent fetches
 * the device id, which leads to configureSession and initAds, and then loads the remote game
 * config. The static GDPR flags and bannerHeight carry results from those steps to
 * shouldShowConsent and placeBanner.
 */
package net.lannetec.yatzy.dice;

import adcache.BannerController.BannerPlacement;
import adcache.BannerHandler;
import adcache.GameSettings;
import analytics.AnalyticsHelper;
import app.core.CacheHolder;
import app.core.ConfigStore;
import app.core.GameUtils;
import app.core.Prefs;
import org.json.JSONException;
import org.json.JSONObject;
import app.net.ServerApi;
import app.net.ServerConnection;
import services.AdManager;
import services.Analytics;
import services.Analytics.ShareCallback;
import app.screens.BaseScreen;
import app.assets.AppInfo;
import app.assets.YatzyGame;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerCallbacks;
import com.appodeal.ads.BannerView;
import com.appodeal.ads.InterstitialCallbacks;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.appodeal.ads.initializing.ApdInitializationCallback;
import com.appodeal.ads.initializing.ApdInitializationError;
import com.appodeal.ads.regulator.CCPAUserConsent;
import com.appodeal.ads.regulator.GDPRUserConsent;
import com.appodeal.ads.utils.Log;
import com.appodeal.consent.Consent;
import com.appodeal.consent.ConsentInfoUpdateListener;
import com.appodeal.consent.ConsentManager;
import com.appodeal.consent.ConsentManagerError;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

import net.lannetec.yatzy.dice.android.R;
import net.lannetec.yatzy.dice.push.MessageNotification;

public class AndroidLauncher extends AndroidApplication implements Analytics, AdManager, BannerHandler {

    /**
     * Together with the tablet check, this flag picks 728x90 smart banners with a 90 dp height;
     * otherwise standard 320x50 banners with a 50 dp height are used.
     */
    private static boolean smartBannersEnabled = true;
    /**
     * Set from the install response or restored from the "under_gdpr" pref, and read by
     * shouldShowConsent. Being static, they keep their values across activity instances in the
     * same process.
     */
    private static boolean gdprRequired, gdprFailed;
    protected YatzyGame game;

    private FrameLayout rootLayout;
    private BannerView bannerView;
    /**
     * Banner height in pixels, set by initGameServices and used as the layout height in
     * placeBanner, so it stays 0 until initGameServices has run.
     */
    private static int bannerHeight;
    private FacebookHelper facebookHelper;
    /**
     * Handed to the game as removeAdsSku in initPurchases.
     */
    private String productId = "iap_yahtzee_dice_removeads_1";
    /**
     * Becomes true once the install request gets any response, or at once when an earlier launch
     * already recorded the install. isInstallDone reports it.
     */
    private boolean installChecked = false;

    /**
     * Copies push bonus flags into the game, so game must already exist. For example, extras
     * bonus=true and bonus_scale=3 set showPrize to true and bonusScale to 3, and log
     * "launch_by_push" with bonus_scale "3". Without a bonus the defaults false and 1 apply and
     * nothing is logged.
     */
    private void handlePushExtras(Bundle extras) {
        if (extras == null) {
            return;
        }

        game.showPrize = extras.getBoolean("bonus", false);
        game.bonusScale = extras.getInt("bonus_scale", 1);

        if (game.showPrize) {
            HashMap<String, String> params = new HashMap<>();
            params.put("bonus_scale", "" + game.bonusScale);
            logEvent("launch_by_push", params, false);
        }

        // Writes the defaults back into this Bundle's bonus keys.
        extras.putBoolean("bonus", false);
        extras.putInt("bonus_scale", 1);
    }

    /**
     * Turns a stored query-style string into JSON and saves it under "source_info" in Prefs. For
     * example, "a=1&b=x%20y" becomes {"a":"1","b":"x y"}. A field without '=' throws on
     * keyValue[1]; its stack trace is printed and that field is skipped. If the preferences can't
     * be opened, settings stays null and nothing happens.
     */
    private void checkReferrer() {
        SharedPreferences settings = null;

        try {
            settings = getSharedPreferences("refferer", MODE_PRIVATE);
        } catch (Exception ex) {
        }

        if (settings != null) {
            try {
                String sourceInfoRaw = settings.getString("source_info", "");
                if (!sourceInfoRaw.isEmpty()) {
                    JSONObject sourcesInfoJson = new JSONObject();

                    String[] fields = sourceInfoRaw.split("&");
                    for (String field : fields) {
                        String[] keyValue = field.split("=");
                        try {
                            String key = URLDecoder.decode(keyValue[0], "utf-8");
                            String value = URLDecoder.decode(keyValue[1], "utf-8");
                            sourcesInfoJson.put(key, value);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    Prefs.setString("source_info", sourcesInfoJson.toString());
                    System.out.println("refferer: " + sourcesInfoJson.toString());
                    // Clearing the raw value means each stored string is converted once; later
                    // calls see an empty string and skip the work.
                    settings.edit().putString("source_info", "").apply();
                }
            } catch (Exception ex) {
                System.err.println("error check refferer: " + ex.getMessage());
            }
        }
    }

    /**
     * Handles only ACTION_VIEW intents that carry data. The URI's last path segment becomes the
     * pending promo code, so a path ending in "/ABC" yields "ABC". If game is still null, the code
     * is dropped.
     */
    private void handleDeepLink(Intent intent) {
        String intentAction = intent.getAction();
        Uri intentData = intent.getData();

        if (Intent.ACTION_VIEW.equals(intentAction) && intentData != null) {
            String lastPart = intentData.getLastPathSegment();
            if (game != null) {
                game.setPendingPromoCode(lastPart);
            }
        }
    }

    /**
     * Runs from the device-id callback set up in applyGdprConsent and fills the shared
     * GameSettings before ads start.
     */
    private void configureSession(String deviceId) {
        GameSettings.gameId = YatzyGame.gameId;
        GameSettings.appVersion = AppInfo.version;
        GameSettings.deviceType = AppInfo.deviceType;
        GameSettings.deviceId = deviceId;
        GameSettings.orientation = "port";
        GameSettings.platform = "android";

        game.adModule.setDebug(YatzyGame.debugMode);
        game.adModule.setListener(this);
        // Ads stay off for the full version and whenever the "create_new_acc" pref is true.
        game.adModule.setEnabled(!game.fullVersion && !Prefs.getBoolean("create_new_acc"));
        // Must run after the GameSettings and game.adModule setup above. initAds reads
        // game.fullVersion for its extra data.
        initAds();
    }

    private void initTracking() {
        // Loads the cached config values into ConfigStore before AnalyticsHelper is initialized.
        ConfigStore.getInstance().setValues(CacheHolder.getCache());
        AnalyticsHelper.initialize(this);
    }

    private void initAds() {
        if (!YatzyGame.debugMode) {
            Appodeal.setLogLevel(Log.LogLevel.none);
        } else {
            Appodeal.setLogLevel(Log.LogLevel.verbose);
        }

        Appodeal.muteVideosIfCallsMuted(true);

        // Uses the same tablet and flag test as initGameServices, so the banner type matches the
        // height reserved there.
        if (smartBannersEnabled && DeviceUtils.isTablet(this)) {
            Appodeal.set728x90Banners(true);
            Appodeal.setSmartBanners(true);
        } else {
            Appodeal.setSmartBanners(false);
            Appodeal.set728x90Banners(false);
        }

        // Starts interstitial, rewarded and banner ads in a single call; the errors passed to the
        // init callback are ignored.
        Appodeal.initialize(this, getResources().getString(R.string.stringResourceId), Appodeal.INTERSTITIAL | Appodeal.REWARDED_VIDEO | Appodeal.BANNER, new ApdInitializationCallback() {
            @Override
            public void onInitializationFinished(List<ApdInitializationError> errors) {
            }
        });

        Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
            @Override
            public void onInterstitialLoaded(boolean isPrecache) {
            }

            @Override
            public void onInterstitialFailedToLoad() {
            }

            @Override
            public void onInterstitialShown() {
                // lastAdTime is stamped on show and again on close, so after an interstitial it
                // holds the close time.
                game.adModule.lastAdTime = System.currentTimeMillis();
                AnalyticsHelper.logEventWithParams("interstitial_android_show", null, false);
            }

            @Override
            public void onInterstitialShowFailed() {
            }

            @Override
            public void onInterstitialClicked() {
            }

            @Override
            public void onInterstitialClosed() {
                game.adModule.lastAdTime = System.currentTimeMillis();
            }

            @Override
            public void onInterstitialExpired() {
            }
        });

        Appodeal.setRewardedVideoCallbacks(new RewardedVideoCallbacks() {
            @Override
            public void onRewardedVideoLoaded(boolean isPrecache) {
            }

            @Override
            public void onRewardedVideoFailedToLoad() {
            }

            @Override
            public void onRewardedVideoShown() {
                AnalyticsHelper.logEventWithParams("rewarded_video_android_show", null, false);
            }

            @Override
            public void onRewardedVideoShowFailed() {
            }

            // A finished rewarded video stamps lastAdTime and passes rewarded=1 to handleLogin on
            // the current screen, which must be a BaseScreen for the cast to succeed. With no
            // screen, the reward is not delivered.
            @Override
            public void onRewardedVideoFinished(double amount, String name) {
                game.adModule.lastAdTime = System.currentTimeMillis();
                HashMap<String, String> extras = new HashMap<>();
                extras.put("rewarded", "1");
                if (game.getScreen() != null) {
                    ((BaseScreen) game.getScreen()).handleLogin(extras);
                }
            }

            @Override
            public void onRewardedVideoClosed(boolean finished) {
                game.adModule.lastAdTime = System.currentTimeMillis();
            }

            @Override
            public void onRewardedVideoExpired() {
            }

            @Override
            public void onRewardedVideoClicked() {
            }
        });

        Appodeal.setBannerCallbacks(new BannerCallbacks() {
            @Override
            public void onBannerLoaded(int height, boolean isPrecache) {
            }

            @Override
            public void onBannerFailedToLoad() {
            }

            @Override
            public void onBannerShown() {
                AnalyticsHelper.logEventWithParams("banner_android_show", null, false);
            }

            @Override
            public void onBannerShowFailed() {
            }

            @Override
            public void onBannerClicked() {
            }

            @Override
            public void onBannerExpired() {
            }
        });

        Appodeal.setExtraData("internal", Prefs.getRawString("internalID"));
        // Tags ad requests with the stored internal ID and the premium state read at this moment.
        Appodeal.setExtraData("is_premium", game.fullVersion);

        // Fetched once here. placeBanner fetches it again if onDestroy has nulled it.
        bannerView = Appodeal.getBannerView(this);
    }

    private void initFacebookHelper() {
        facebookHelper = new FacebookHelper();
        facebookHelper.init(this, game);
    }

    /**
     * Creates the game, sets its static store URL, debug and tablet flags, applies the launch
     * intent, and registers this activity as both platformServices and adManager. Only then does
     * it create the libGDX view and add it to the container.
     */
    private void initGameView(FrameLayout container) {
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useAccelerometer = false;
        config.useCompass = false;

        game = new YatzyGame(YatzyGame.Platform.ANDROID, false);
        YatzyGame.storeUrl = "market://details?id=" + getPackageName();
        YatzyGame.debugMode = false;
        // tablet follows the tablet check, not a purchase.
        YatzyGame.tablet = DeviceUtils.isTablet(this);

        // The launch intent is applied right after the game object exists, because both handlers
        // write into game.
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            handlePushExtras(extras);
            handleDeepLink(getIntent());
        }

        game.platformServices = this;
        game.adManager = this;

        // Requests 8 bits per RGBA channel with 2x multisampling; the alpha bits go with the
        // translucent surface format set in onCreate.
        config.r = 8;
        config.g = 8;
        config.b = 8;
        config.a = 8;
        config.numSamples = 2;

        View gameView = initializeForView(game, config);
        container.addView(gameView);
    }

    /**
     * Asks for notification permission with request code 64321, which onRequestPermissionsResult
     * matches. It then initializes tracking, checks the session and requests the remote game
     * config.
     */
    private void fetchGameConfig() {
        MessageNotification.requestNotificationPermission(this, 64321);
        initTracking();
        game.checkSession("game create");
        ServerConnection.sendRequest("https://api.example/api_gdpr/v1/game_conf_y.php", new ServerConnection.ResponseListener() {
            @Override
            public void onResponse(ServerConnection.Response response) {
                // Any response other than VALID_SUCCESS leaves promoEnabled unchanged.
                if (response.type == ServerConnection.ResultType.VALID_SUCCESS) {
                    try {
                        JSONObject configJson = response.data.getJSONObject("config");
                        // Only need_promo == 1 sets promoEnabled. Other values leave it unchanged, and
                        // a missing key or object is only logged.
                        if (configJson.getInt("need_promo") == 1) {
                            YatzyGame.promoEnabled = true;
                        }
                    } catch (JSONException e) {
                        GameUtils.logDebug(e.getMessage());
                    }
                }
            }
        }, new JSONObject(), true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(Color.BLACK);

        // If the package can't be found, the version falls back to "1.0.0".
        try {
            AppInfo.version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            AppInfo.version = "1.0.0";
        }

        AppInfo.bundleId = getPackageName();
        AppInfo.brand = Build.BRAND;
        AppInfo.osVersion = Build.VERSION.SDK_INT + "";
        AppInfo.machineName = Build.DEVICE;
        AppInfo.isTablet = DeviceUtils.isTablet(this);
        AppInfo.deviceType = AppInfo.isTablet ? "tablet" : "phone";
        AppInfo.store = "google_play";

        // The root FrameLayout holds the game view; placeBanner later adds the banner to it, on
        // top of the game.
        rootLayout = new FrameLayout(this);
        initGameView(rootLayout);
        setContentView(rootLayout);
        // The translucent format is applied only when the backend's view is a SurfaceView.
        if (graphics.getView() instanceof SurfaceView) {
            SurfaceView glView = (SurfaceView) graphics.getView();
            glView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        }

        // The consent SDK key comes from the string resource after passing through
        // ServerConnection.decodeText. Both listener methods only delegate to the base listener.
        ConsentManager.requestConsentInfoUpdate(this, ServerConnection.decodeText(getResources().getString(R.string.stringResourceId)), new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(Consent consent) {
                super.onConsentInfoUpdated(consent);
            }

            @Override
            public void onFailedToUpdateConsentInfo(ConsentManagerError error) {
                super.onFailedToUpdateConsentInfo(error);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Each cleanup has its own try, so a failure while removing the banner does not skip
        // facebookHelper.onStop.
        super.onDestroy();
        try {
            Appodeal.destroy(Appodeal.BANNER);
            if (rootLayout != null && bannerView != null) {
                rootLayout.removeView(bannerView);
            }
            // Nulling the field makes a later placeBanner call fetch a fresh banner view.
            bannerView = null;
        } catch (Exception e) {
        }

        try {
            if (facebookHelper != null) {
                facebookHelper.onStop();
            }
        } catch (Exception e) {
        }
    }

    /**
     * setIntent makes getIntent return the new intent. Its push extras and deep link are then
     * handled just like on launch, with game already in place.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            handlePushExtras(extras);
            handleDeepLink(getIntent());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code sent by fetchGameConfig is matched. The first result is read, but
        // nothing acts on it.
        switch (requestCode) {
            case 64321: {
                if (grantResults.length > 0) {
                    int lResult = grantResults[0];
                }
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pending notifications are cancelled while the app is visible; onStop schedules them
        // again.
        MessageNotification.cancelAllAlarms(this);
    }

    /**
     * Schedules notifications on leaving the foreground, only when the user has them turned on,
     * using the stored locale and last bonus time. Any failure is swallowed.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            if (Prefs.isNotificationsOn()) {
                long language = Prefs.getLong("locale");
                long lastBonusTime = Prefs.getLong("time_bonus");
                MessageNotification.scheduleAll(this, language, lastBonusTime);
            }
        } catch (Exception e) {
        }
    }

    /**
     * When required is true, Appodeal receives personalized GDPR consent and CCPA opt-in before
     * initAds runs. On the UI thread, the device id callback then leads to configureSession and
     * initAds. fetchGameConfig runs right after fetchDeviceId returns, not from its callback, so
     * it does not wait for the id.
     */
    @Override
    public void applyGdprConsent(boolean required) {
        if (required) {
            Appodeal.updateGDPRUserConsent(GDPRUserConsent.Personalized);
            Appodeal.updateCCPAUserConsent(CCPAUserConsent.OptIn);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DeviceUtils.fetchDeviceId(new DeviceUtils.DeviceIdCallback() {
                    @Override
                    public void onDeviceId(String devId) {
                        configureSession(devId);
                    }
                }, AndroidLauncher.this);
                fetchGameConfig();
            }
        });
    }

    @Override
    public void openTutorial() {
        String userId = Prefs.getRawString("devID");
        // Opens the tutorial page with the stored device ID encoded into the query.
        String url = "https://api.example/api_gdpr/v1/tutorial_y.php?data=" + ServerConnection.encodeText(userId);
        Gdx.net.openURI(url);
    }

    @Override
    public void onScreenChanged(BaseScreen oldScreen, BaseScreen newScreen) {
        // oldScreen may be null on the first change, and then logs as "null". newScreen is
        // dereferenced without a check.
        GameUtils.logDebug((oldScreen == null ? null : oldScreen.getScreenType()) + " => " + newScreen.getScreenType());
    }

    /**
     * Must run before placeBanner, which needs bannerHeight, and before anything that uses
     * facebookHelper or game.purchases, since both are created here.
     */
    @Override
    public void initGameServices() {
        DeviceUtils.fetchDeviceId(null, this);

        if (smartBannersEnabled && DeviceUtils.isTablet(this)) {
            // The pixel height for the banner view comes from 90 dp or 50 dp. The game-side sizes
            // come from 728x90 or 320x50 dp, scaled by BaseScreen.uiScaleX and uiScaleY.
            bannerHeight = DeviceUtils.dpToPx(this, 90);
            BaseScreen.adBannerWidth = DeviceUtils.dpToPx(this, 728) * BaseScreen.uiScaleX;
            BaseScreen.adBannerHeight = DeviceUtils.dpToPx(this, 90) * BaseScreen.uiScaleY;
        } else {
            bannerHeight = DeviceUtils.dpToPx(this, 50);
            BaseScreen.adBannerWidth = DeviceUtils.dpToPx(this, 320) * BaseScreen.uiScaleX;
            BaseScreen.adBannerHeight = DeviceUtils.dpToPx(this, 50) * BaseScreen.uiScaleY;
        }

        if (!game.fullVersion) {
            // The "create_new_acc" pref can only turn fullVersion on here; it never switches it
            // back off.
            game.fullVersion = Prefs.getBoolean("create_new_acc");
        }

        // The guid is generated once, capped at 50 characters and persisted. Later launches reuse
        // the stored value as guid.
        if (Prefs.getRawString("guid").isEmpty()) {
            YatzyGame.guid = DeviceUtils.generateGuid();
            if (YatzyGame.guid.length() > 50) {
                YatzyGame.guid = YatzyGame.guid.substring(0, 50);
            }
            Prefs.setString("guid", YatzyGame.guid);
        } else {
            YatzyGame.guid = Prefs.getRawString("guid");
        }

        // The install is reported once. A success with gdpr==1 marks GDPR as required, and a
        // success with a null, missing or different gdpr value leaves the flag as it was. A parse
        // exception marks it required. A failed request sets both flags and leaves "install"
        // unset, so the request is retried on the next launch.
        if (!Prefs.getBoolean("install")) {
            ServerApi.sendInstall(YatzyGame.guid, new ServerConnection.ResponseListener() {
                @Override
                public void onResponse(ServerConnection.Response response) {
                    installChecked = true;
                    if (response.type == ServerConnection.ResultType.VALID_SUCCESS) {
                        Prefs.setBoolean("install", true);
                        try {
                            if (!response.data.isNull("gdpr")) {
                                if (response.data.getInt("gdpr") == 1) {
                                    AndroidLauncher.gdprRequired = true;
                                }
                            }
                        } catch (Exception ex) {
                            gdprRequired = true;
                        }

                    } else {
                        gdprFailed = true;
                        gdprRequired = true;
                    }
                    // The combined flag is stored so that later launches restore gdprRequired from
                    // it without a request.
                    Prefs.setBoolean("under_gdpr", gdprFailed || gdprRequired);
                }
            });
        } else {
            installChecked = true;
            gdprRequired = Prefs.getBoolean("under_gdpr");
        }

        // These run right away, without waiting for the install response.
        checkReferrer();
        initFacebookHelper();
        initPurchases();
    }

    /**
     * Installs the Google billing manager, publishes the remove-ads SKU and starts loading SKUs
     * with no callback.
     */
    public void initPurchases() {
        game.purchases = new PurchaseManagerGoogleBilling(this);
        YatzyGame.removeAdsSku = productId;
        game.loadSkus(null);
    }

    @Override
    public boolean shouldShowConsent() {
        boolean showAppodeal = ConsentManager.getShouldShow();
        // Consent is asked for when the install flagged GDPR, when the install request failed, or
        // when Appodeal's consent manager says it should be shown.
        return gdprFailed || gdprRequired || showAppodeal;
    }

    @Override
    public boolean canShowAds() {
        return false;
    }

    @Override
    public void showInterstitial(String reason) {
        // Full-version users never get interstitials. Otherwise an interstitial is shown only if
        // one is already loaded; nothing waits for loading.
        if (game.fullVersion) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
                    Appodeal.show(AndroidLauncher.this, Appodeal.INTERSTITIAL);
                }
            }
        });
    }

    /**
     * Unlike interstitials, rewarded videos are not gated by fullVersion; they are shown only when
     * already loaded.
     */
    @Override
    public void showRewardedVideo() {
        GameUtils.logDebug("try to show reward");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isRewardedLoaded()) {
                    Appodeal.show(AndroidLauncher.this, Appodeal.REWARDED_VIDEO);
                }
            }
        });
    }

    @Override
    public boolean isRewardedLoaded() {
        return Appodeal.isLoaded(Appodeal.REWARDED_VIDEO);
    }

    @Override
    public boolean isInstallDone() {
        return installChecked;
    }

    @Override
    public void logout() {
        facebookHelper.logout();
    }

    @Override
    public void logEvent(String eventName) {
        AnalyticsHelper.logEvent(eventName);
    }

    @Override
    public void placeBanner(String screenType, BannerPlacement placement, int alignment) {
        // For the full version every call hides the banner, whatever the placement.
        if (!game.fullVersion) {
            switch (placement) {
                case HIDE:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Appodeal.hide(AndroidLauncher.this, Appodeal.BANNER);
                        }
                    });
                    break;
                case PLACE:
                    // alignment: -1 hides the banner, 1 places it at the top, 2 at the bottom
                    switch (alignment) {
                        case 2:
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (bannerView == null) {
                                        bannerView = Appodeal.getBannerView(AndroidLauncher.this);
                                    }

                                    // Full width and bannerHeight tall, pinned to the bottom; the
                                    // top case differs only in gravity.
                                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight, Gravity.CENTER | Gravity.BOTTOM);
                                    // The view is added only once. Later calls just replace its
                                    // layout params, which moves the same view between top and
                                    // bottom. Alignment values other than -1, 1 and 2 do nothing.
                                    if (bannerView.getParent() == null) {
                                        rootLayout.addView(bannerView, params);
                                    }

                                    bannerView.setLayoutParams(params);
                                    Appodeal.show(AndroidLauncher.this, Appodeal.BANNER_VIEW);
                                }
                            });
                            break;
                        case -1:
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Appodeal.hide(AndroidLauncher.this, Appodeal.BANNER);
                                }
                            });
                            break;
                        case 1:
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (bannerView == null) {
                                        bannerView = Appodeal.getBannerView(AndroidLauncher.this);
                                    }

                                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight, Gravity.CENTER | Gravity.TOP);
                                    if (bannerView.getParent() == null) {
                                        rootLayout.addView(bannerView, params);
                                    }

                                    bannerView.setLayoutParams(params);
                                    Appodeal.show(AndroidLauncher.this, Appodeal.BANNER_VIEW);
                                }
                            });
                            break;
                    }
                    break;
                default:
                    break;
            }
        } else {
            try {
                Appodeal.hide(AndroidLauncher.this, Appodeal.BANNER);
            } catch (Exception ex) {
                //ignore
            }
        }
    }

    @Override
    public boolean isPackageInstalled(String packagename) {
        // Any exception from the lookup, not just a missing package, is reported as not installed.
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean isTestMode() {
        return false;
    }

    @Override
    public void loginFacebook() {
        facebookHelper.loginWithPermissions(this);
    }

    @Override
    public void share(String text, byte[] data, ShareCallback callback) {
        // Does nothing and never invokes the callback until initGameServices has created the
        // helper. After that it shares the text with a fixed server link through Facebook.
        if (facebookHelper == null) {
            return;
        }

        String requestUrl = "https://api.example/api_gdpr/v1/fb_y.php";
        facebookHelper.shareLink(text, requestUrl, callback);
    }

    @Override
    public void sendEmail(String address, String subject, String body) {
        // Opens a chooser for a plain-text message to one recipient, with the given subject and
        // body.
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { address });
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, body);
        startActivity(Intent.createChooser(emailIntent, "Send mail..."));
    }

    @Override
    public void logEvent(String eventName, HashMap<String, ?> params, boolean impId) {
        AnalyticsHelper.logEventWithParams(eventName, params, impId);
    }

    @Override
    public void showToast(final String text) {
        // Posted to the UI thread, because Toasts must be made there and callers may be on the
        // game thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AndroidLauncher.this.getContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onScreenShown(BaseScreen screen) {
        GameUtils.logDebug("on show screen: " + screen.getScreenType().toString());
    }

    @Override
    public void onGamePaused() {
    }

    @Override
    public void onGameResumed() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper gets the result first. If it throws, including when it is still null, the
        // super call still runs exactly once.
        GameUtils.logDebug("onActivityResult(" + requestCode + "," + resultCode + "," + data);
        try {
            facebookHelper.handleActivityResult(requestCode, resultCode, data);
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception ex) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void runOnGlThread(Runnable r) {
    }

    // Android has no system consent prompt of its own, so the consent screen is not needed.
    @Override
    public boolean needsConsentScreen() {
        return false;
    }

    @Override
    public void acceptConsent(Runnable onContinue) {
        // Queues onContinue on the libGDX render thread instead of running it on the caller's
        // thread.
        Gdx.app.postRunnable(onContinue);
    }

    // No in-app review: the caller opens the store page instead.
    @Override
    public boolean requestReview() {
        return false;
    }

    // Native sign-in is offered only on iPhone.
    @Override
    public void loginNative() {
    }

    // The game shows its own rating dialog.
    @Override
    public boolean handlesRating() {
        return false;
    }
}
