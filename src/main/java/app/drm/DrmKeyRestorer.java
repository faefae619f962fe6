/*
 * Holds one static key-restore hook whose empty body leaves the media DRM untouched.
 */
package app.drm;

import com.monetization.ads.exo.drm.ExoMediaDrm;
import com.yandex.mobile.ads.impl.PlayerId;

public abstract class DrmKeyRestorer {

	public static void restoreKeys(
			ExoMediaDrm mediaDrm, byte[] sessionId,
			PlayerId playerId
	) {}
}
