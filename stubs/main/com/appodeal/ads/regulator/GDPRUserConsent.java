// Stand-in for Appodeal's GDPRUserConsent.
package com.appodeal.ads.regulator;

public enum GDPRUserConsent {
    Personalized, NonPersonalized, Unknown
}
