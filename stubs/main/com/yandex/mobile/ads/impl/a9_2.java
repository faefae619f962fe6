// Stand-in for an internal class of the Yandex Mobile Ads SDK (not served); only its constructor is used.
package com.yandex.mobile.ads.impl;

public class a9_2 {
}
