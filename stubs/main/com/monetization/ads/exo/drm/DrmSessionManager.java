// Stand-in for ExoPlayer's DrmSessionManager as shaded in the Yandex Mobile Ads SDK (not served).
package com.monetization.ads.exo.drm;

public interface DrmSessionManager {
  interface DrmSessionReference {
    DrmSessionReference EMPTY = new DrmSessionReference() {};
  }
}
