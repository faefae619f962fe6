// Stand-in for ExoPlayer's ExoMediaDrm as shaded in the Yandex Mobile Ads SDK (not served); used as a parameter type only.
package com.monetization.ads.exo.drm;

public interface ExoMediaDrm {
}
