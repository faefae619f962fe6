/*
 * Static DRM session helpers; the open and close hooks have empty bodies and do nothing.
 */
package app.drm;

import com.monetization.ads.exo.drm.DrmSessionEventListener;
import com.monetization.ads.exo.drm.DrmSessionManager;
import com.yandex.mobile.ads.impl.Format;

public abstract class DrmSessionHelper {

	/**
	 * Returns the shared EMPTY reference for any manager, dispatcher or format; no session is
	 * acquired.
	 */
	public static DrmSessionManager.DrmSessionReference preacquireSession(
			DrmSessionManager drmSessionManager,
			DrmSessionEventListener.EventDispatcher eventDispatcher,
			Format format
	) {
		return DrmSessionManager.DrmSessionReference.EMPTY;
	}

	public static void onSessionOpened(
			DrmSessionManager drmSessionManager
	) {}

	public static void onSessionClosed(
			DrmSessionManager drmSessionManager
	) {}
}
