// Stand-in for Appodeal's ConsentManager (consent service, not served): with no network the
// consent info never updates, so the update fails and no consent form is asked for.
package com.appodeal.consent;

import android.content.Context;

public class ConsentManager {

    public static void requestConsentInfoUpdate(Context context, String appKey, ConsentInfoUpdateListener listener) {
        listener.onFailedToUpdateConsentInfo(new ConsentManagerError("consent info unavailable"));
    }

    public static boolean getShouldShow() {
        return false;
    }
}
