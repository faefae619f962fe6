/*
 * Reads the advertising ID and limit-ad-tracking flag from a Google Play services binder and packs
 * them into a z8_2. The caller passes a ServiceBinderWaiter already used as the service
 * connection. fetch blocks on it, then queries the binder directly or through AdvertisingIdProxy.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.IInterface;

import com.yandex.mobile.ads.impl.a9_2;
import com.yandex.mobile.ads.impl.z8_2;

final class AdvertisingIdFetcher {
  private final a9_2 lock;
  private final BinderChecker binderChecker;

  AdvertisingIdFetcher(){
    this.lock = new a9_2();
    this.binderChecker = new BinderChecker();
  }

  final z8_2 fetch(ServiceBinderWaiter waiter) {
    z8_2 info = null;

    try {
      // Waits at most five seconds; on a timeout the binder is null and fetch returns null.
      IBinder binder = waiter.take();
      if (binder != null) {
          final String interfaceName = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
          IInterface iface = binder.queryLocalInterface(interfaceName);

          AdvertisingIdService service = iface instanceof AdvertisingIdService ?
            (AdvertisingIdService) iface : new AdvertisingIdProxy(binder);
          String id = service.getId();
          Boolean limitAdTracking = service.isLimitAdTrackingEnabled();

          lock.getClass();

          // A null from either query makes the whole result null.
          info = id == null || limitAdTracking == null ? null :
            new z8_2(id, limitAdTracking);
      }
    } catch (final InterruptedException e) {
    }

    return info;
  }
}
