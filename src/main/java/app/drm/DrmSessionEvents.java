/*
 * Groups static hooks for DRM session lifecycle events: acquisition, key load, errors, key restore
 * and removal, and release. Every body is empty, so each call ignores its listener, window index
 * and media period and notifies no one.
 */
package app.drm;

import com.monetization.ads.exo.drm.DrmSessionEventListener;
import com.yandex.mobile.ads.impl.MediaSource;

public abstract class DrmSessionEvents {

	public static void onSessionAcquired(
			DrmSessionEventListener listener,
			int windowIndex,
			MediaSource.MediaPeriodId mediaPeriodId
	) {}

	/**
	 * keyId is accepted but, like the other arguments, is not used.
	 */
	public static void onKeysLoaded(
			DrmSessionEventListener listener,
			int windowIndex,
			MediaSource.MediaPeriodId mediaPeriodId,
			int keyId
	) {}

	public static void onSessionError(
			DrmSessionEventListener listener,
			int windowIndex,
			MediaSource.MediaPeriodId mediaPeriodId,
			Exception e
	) {}

	public static void onKeysRestored(
			DrmSessionEventListener listener,
			int windowIndex,
			MediaSource.MediaPeriodId mediaPeriodId
	) {}

	public static void onKeysRemoved(
			DrmSessionEventListener listener,
			int windowIndex,
			MediaSource.MediaPeriodId mediaPeriodId
	) {}

	public static void onSessionReleased(
			DrmSessionEventListener listener,
			int windowIndex,
			MediaSource.MediaPeriodId mediaPeriodId
	) {}
}
