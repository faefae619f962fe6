package app.drm;

import com.monetization.ads.exo.drm.DrmSessionManager;

public abstract class DrmDefaults {
	// Reads the empty session reference so it is initialized together with this class.
	static {
		DrmSessionManager.DrmSessionReference reference = DrmSessionManager.DrmSessionReference.EMPTY;
	}

	/**
	 * Empty body. Calling it only triggers class initialization, which runs the static block
	 * above.
	 */
	public static void initialize() {

	}
}
