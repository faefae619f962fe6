package adcache;

import adcache.BannerController.BannerPlacement;

/**
 * The platform's ad side, as the ad module uses it: interstitials, rewarded videos and banners.
 */
public interface BannerHandler {

    boolean canShowAds();

    void showInterstitial(String reason);

    void showRewardedVideo();

    boolean isRewardedLoaded();

    boolean isPackageInstalled(String packagename);

    boolean isTestMode();

    void placeBanner(String screenType, BannerPlacement placement, int alignment);

    void onGamePaused();

    void onGameResumed();

    void runOnGlThread(Runnable r);
}
