// Stand-in for ExoPlayer's DrmSessionEventListener as shaded in the Yandex Mobile Ads SDK (not served).
package com.monetization.ads.exo.drm;

public interface DrmSessionEventListener {
  class EventDispatcher {
  }
}
