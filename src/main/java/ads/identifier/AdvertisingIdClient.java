/*
 * Looks up the device's advertising information by resolving a service intent through the package
 * manager, binding to that service, reading the result through the fetcher and unbinding again.
 * Failures are swallowed rather than thrown: an unresolved service, a refused bind or a throw
 * during the fetch all return null.
 */
package ads.identifier;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.yandex.mobile.ads.impl.z51;
import com.yandex.mobile.ads.impl.z8_2;

public final class AdvertisingIdClient {
  private final Context appContext;
  private final z51 resolver;
  private final AdvertisingIdFetcher fetcher;
  private final IntentFactory intentFactory;

  public AdvertisingIdClient(Context context) {
    // Only the application context is stored; the context passed in is not kept.
    this.appContext = context.getApplicationContext();
    this.resolver = new z51();
    this.fetcher = new AdvertisingIdFetcher();
    this.intentFactory = new IntentFactory();
  }

  /**
   * Get advertising info
   * @return Advertising ID and is limit ad tracking enabled
   */
  public final z8_2 getAdvertisingInfo() {
    Intent intent = this.intentFactory.createIntent();
    ResolveInfo resolveInfo = null;
    try {
      // A throw from the lookup is dropped, which leaves resolveInfo null and ends the call below.
      resolveInfo = this.appContext.getPackageManager().resolveService(intent, 0);
    } catch (Throwable exception) {
    }
    if (resolveInfo == null) {
      // Service is unavailable
      return null;
    }
    z8_2 advertisingInfo = null;
    try {
      ServiceBinderWaiter waiter = new ServiceBinderWaiter();
      // When bindService returns false, the fetch is skipped, the result stays null and no unbind
      // is attempted.
      if (this.appContext.bindService(intent, waiter, Context.BIND_AUTO_CREATE)) {
        advertisingInfo = this.fetcher.fetch(waiter);
        this.appContext.unbindService(waiter);
      }
    } catch (Throwable exception) {
    }

    return advertisingInfo;
  }
}
