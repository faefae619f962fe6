// Stand-in for the Appodeal ads SDK (ad service, not served, not rebuilt): no ad ever loads, so
// isLoaded answers false and show does nothing; settings are only kept.
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;

import com.appodeal.ads.initializing.ApdInitializationCallback;
import com.appodeal.ads.regulator.CCPAUserConsent;
import com.appodeal.ads.regulator.GDPRUserConsent;
import com.appodeal.ads.utils.Log;

import java.util.ArrayList;

public class Appodeal {
    public static final int INTERSTITIAL = 3;
    public static final int BANNER = 4;
    public static final int BANNER_VIEW = 64;
    public static final int REWARDED_VIDEO = 128;

    public static void setLogLevel(Log.LogLevel level) {
    }

    public static void muteVideosIfCallsMuted(boolean mute) {
    }

    public static void set728x90Banners(boolean enabled) {
    }

    public static void setSmartBanners(boolean enabled) {
    }

    public static void initialize(Context context, String appKey, int adTypes, ApdInitializationCallback callback) {
        if (callback != null) {
            callback.onInitializationFinished(new ArrayList<>());
        }
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
    }

    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
    }

    public static void setBannerCallbacks(BannerCallbacks callbacks) {
    }

    public static void setExtraData(String key, String value) {
    }

    public static void setExtraData(String key, boolean value) {
    }

    public static BannerView getBannerView(Context context) {
        return new BannerView(context);
    }

    public static boolean isLoaded(int adTypes) {
        return false;
    }

    public static boolean show(Activity activity, int adTypes) {
        return false;
    }

    public static void hide(Activity activity, int adTypes) {
    }

    public static void destroy(int adTypes) {
    }

    public static void updateGDPRUserConsent(GDPRUserConsent consent) {
    }

    public static void updateCCPAUserConsent(CCPAUserConsent consent) {
    }
}
