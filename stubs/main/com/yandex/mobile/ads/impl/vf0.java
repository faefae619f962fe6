// Stand-in for the Yandex Mobile Ads SDK's media metadata class (the SDK is not served): only the
// nested builder type that metadata.EntryUtils takes.
package com.yandex.mobile.ads.impl;

public class vf0 {

    public static class a_2 {
    }
}
