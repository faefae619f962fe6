// Stand-in for the Appodeal ads SDK (ad service, not served, not rebuilt): no ad loads unless a
// test's own setLoadedForTest call loads one, so isLoaded answers false and show does nothing;
// a loaded ad is shown once through the registered callbacks. Settings are only kept.
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;

import com.appodeal.ads.initializing.ApdInitializationCallback;
import com.appodeal.ads.regulator.CCPAUserConsent;
import com.appodeal.ads.regulator.GDPRUserConsent;
import com.appodeal.ads.utils.Log;

import android.view.View;

import java.util.ArrayList;

public class Appodeal {
    public static final int INTERSTITIAL = 3;
    public static final int BANNER = 4;
    public static final int BANNER_VIEW = 64;
    public static final int REWARDED_VIDEO = 128;

    private static int loaded;
    private static InterstitialCallbacks interstitialCallbacks;
    private static RewardedVideoCallbacks rewardedVideoCallbacks;
    private static BannerCallbacks bannerCallbacks;
    private static BannerView bannerView;

    /** For tests only: loads ads of the given types, or unloads them. */
    public static void setLoadedForTest(int adTypes, boolean isLoaded) {
        // This hook has no counterpart in the real SDK; in this stub it is the only way an ad type
        // becomes loaded, since nothing is fetched.
        loaded = isLoaded ? loaded | adTypes : loaded & ~adTypes;
    }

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
            // Reports success at once with an empty error list and loads no ads, while the real
            // SDK first starts its ad networks.
            callback.onInitializationFinished(new ArrayList<>());
        }
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
        rewardedVideoCallbacks = callbacks;
    }

    public static void setBannerCallbacks(BannerCallbacks callbacks) {
        bannerCallbacks = callbacks;
    }

    public static void setExtraData(String key, String value) {
    }

    public static void setExtraData(String key, boolean value) {
    }

    public static BannerView getBannerView(Context context) {
        bannerView = new BannerView(context);
        return bannerView;
    }

    public static boolean isLoaded(int adTypes) {
        return (loaded & adTypes) == adTypes;
    }

    /** Shows a loaded ad: interstitials and videos play to their end and are used up. */
    public static boolean show(Activity activity, int adTypes) {
        int type = adTypes == BANNER_VIEW ? BANNER : adTypes;
        if (!isLoaded(type)) {
            return false;
        }
        if (type == INTERSTITIAL && interstitialCallbacks != null) {
            loaded &= ~INTERSTITIAL;
            interstitialCallbacks.onInterstitialShown();
            interstitialCallbacks.onInterstitialClosed();
        } else if (type == REWARDED_VIDEO && rewardedVideoCallbacks != null) {
            loaded &= ~REWARDED_VIDEO;
            rewardedVideoCallbacks.onRewardedVideoShown();
            // This stub always pays a fixed reward of 1 "reward" and calls the show, finish and
            // close callbacks at once, unlike the real SDK.
            rewardedVideoCallbacks.onRewardedVideoFinished(1, "reward");
            rewardedVideoCallbacks.onRewardedVideoClosed(true);
        } else if (type == BANNER && bannerView != null) {
            bannerView.setVisibility(View.VISIBLE);
            if (bannerCallbacks != null) {
                bannerCallbacks.onBannerShown();
            }
        }
        return true;
    }

    public static void hide(Activity activity, int adTypes) {
        if ((adTypes & BANNER) != 0 && bannerView != null) {
            bannerView.setVisibility(View.GONE);
        }
    }

    public static void destroy(int adTypes) {
    }

    public static void updateGDPRUserConsent(GDPRUserConsent consent) {
    }

    public static void updateCCPAUserConsent(CCPAUserConsent consent) {
    }
}
