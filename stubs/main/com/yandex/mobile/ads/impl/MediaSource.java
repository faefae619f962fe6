// Stand-in for the Yandex Mobile Ads SDK's shaded ExoPlayer MediaSource (not served); used as a parameter type only.
package com.yandex.mobile.ads.impl;

public interface MediaSource {
  class MediaPeriodId {
  }
}
