// Stand-in for the Yandex Mobile Ads SDK's internal advertising-info value (not served).
package com.yandex.mobile.ads.impl;

public class z8_2 {
  public final String advertisingId;
  public final Boolean limitAdTrackingEnabled;

  public z8_2(String advertisingId, Boolean limitAdTrackingEnabled) {
    this.advertisingId = advertisingId;
    this.limitAdTrackingEnabled = limitAdTrackingEnabled;
  }
}
