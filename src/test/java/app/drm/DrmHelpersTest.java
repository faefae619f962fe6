/*
 * Calls each static DRM helper with null, zero or empty arguments and passes if none of them
 * throws. preacquireSession must also return the shared EMPTY reference rather than a new one.
 */
package app.drm;

import static org.junit.Assert.assertSame;

import com.monetization.ads.exo.drm.DrmSessionManager;

import org.junit.Test;

public class DrmHelpersTest {
  @Test
  public void defaultMethodsAcceptAnyArgumentsAndPreacquireNothing() {
    DrmDefaults.initialize();
    // An empty key array is enough input for the restore default.
    DrmKeyRestorer.restoreKeys(null, new byte[0], null);
    DrmSessionEvents.onSessionAcquired(null, 0, null);
    DrmSessionEvents.onKeysLoaded(null, 0, null, 1);
    DrmSessionEvents.onSessionError(null, 0, null, new Exception());
    DrmSessionEvents.onKeysRestored(null, 0, null);
    DrmSessionEvents.onKeysRemoved(null, 0, null);
    DrmSessionEvents.onSessionReleased(null, 0, null);
    DrmSessionHelper.onSessionOpened(null);
    DrmSessionHelper.onSessionClosed(null);
    assertSame(DrmSessionManager.DrmSessionReference.EMPTY,
        DrmSessionHelper.preacquireSession(null, null, null));
  }
}
