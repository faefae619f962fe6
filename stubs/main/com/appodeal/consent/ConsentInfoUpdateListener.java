// Stand-in for Appodeal's ConsentInfoUpdateListener (a class: callers call super).
package com.appodeal.consent;

public class ConsentInfoUpdateListener {
    public void onConsentInfoUpdated(Consent consent) {
    }

    public void onFailedToUpdateConsentInfo(ConsentManagerError error) {
    }
}
