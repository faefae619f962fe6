// Stand-in for Appodeal's CCPAUserConsent.
package com.appodeal.ads.regulator;

public enum CCPAUserConsent {
    OptIn, OptOut, Unknown
}
