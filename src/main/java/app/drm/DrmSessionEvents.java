package app.drm;

import com.monetization.ads.exo.drm.DrmSessionEventListener;
import com.yandex.mobile.ads.impl.MediaSource;

/**
 * Every method body is empty, so each call does nothing and ignores its arguments, null included.
 */
public abstract class DrmSessionEvents {

	public static void onSessionAcquired(
			DrmSessionEventListener drmSession,
			int windowMs,
			MediaSource.MediaPeriodId listener
	) {}

	public static void onKeysLoaded(
			DrmSessionEventListener drmSession,
			int windowMs,
			MediaSource.MediaPeriodId listener,
			int keyId
	) {}

	public static void onSessionError(
			DrmSessionEventListener drmSession,
			int windowMs,
			MediaSource.MediaPeriodId listener,
			Exception e
	) {}

	public static void onKeysRestored(
			DrmSessionEventListener drmSession,
			int windowMs,
			MediaSource.MediaPeriodId listener
	) {}

	public static void onKeysRemoved(
			DrmSessionEventListener drmSession,
			int windowMs,
			MediaSource.MediaPeriodId listener
	) {}

	public static void onSessionReleased(
			DrmSessionEventListener drmSession,
			int windowMs,
			MediaSource.MediaPeriodId listener
	) {}
}
