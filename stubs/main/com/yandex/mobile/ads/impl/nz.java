// Stand-in for the Yandex Mobile Ads SDK's media format class (the SDK is not served): only the
// type that metadata.EntryUtils returns.
package com.yandex.mobile.ads.impl;

public class nz {
}
