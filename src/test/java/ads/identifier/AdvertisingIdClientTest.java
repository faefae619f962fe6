package ads.identifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;

import com.yandex.mobile.ads.impl.z8_2;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdClientTest {
  /**
   * This is the interface token the client must write first; Parcel.enforceInterface throws
   * SecurityException when the token differs.
   */
  private static final String DESCRIPTOR =
      "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

  /** Play services' Advertising-ID service, answering the two binder calls. */
  private static final class AdIdService extends Binder {
    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
      data.enforceInterface(DESCRIPTOR);
      // Every reply starts with the no-exception header that an AIDL-style reader checks before it
      // reads the result.
      reply.writeNoException();
      // Code 1 answers the id. Any other code echoes back the int the caller wrote, so the flag
      // the test asserts as true comes from the value the client itself sends.
      if (code == 1) {
        reply.writeString("38400000-8cf0-11bd-b23e-10b96e40000d");
      } else {
        reply.writeInt(data.readInt());
      }
      return true;
    }
  }

  @Test
  public void readsIdAndLimitAdTrackingFromTheBoundService() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // IntentFactory's intent supplies the action for the service's filter and is the intent that
    // gets bound below.
    Intent intent = new IntentFactory().createIntent();
    ComponentName name = new ComponentName("com.google.android.gms", "AdIdService");
    shadowOf(app.getPackageManager()).addServiceIfNotPresent(name);
    shadowOf(app.getPackageManager())
        .addIntentFilterForService(name, new IntentFilter(intent.getAction()));
    // Binding this intent delivers the AdIdService binder under the registered component name.
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, name, new AdIdService());

    // The call runs on a worker thread so that this thread can keep idling the main looper, where
    // Robolectric delivers service connections.
    Future<z8_2> info =
        Executors.newSingleThreadExecutor()
            .submit(() -> new AdvertisingIdClient(app).getAdvertisingInfo());
    while (!info.isDone()) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }

    assertEquals("38400000-8cf0-11bd-b23e-10b96e40000d", info.get().advertisingId);
    assertTrue(info.get().limitAdTrackingEnabled);
  }

  @Test
  public void noInfoWithoutTheService() {
    // With no service registered for the intent, the client yields no info at all.
    assertNull(new AdvertisingIdClient(RuntimeEnvironment.getApplication()).getAdvertisingInfo());
  }
}
