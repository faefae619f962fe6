/*
 * Service connection that passes the binder from Android's connection callback to a thread waiting
 * in take. The queue lets the callback arrive before or after the wait starts, and a disconnect
 * empties it so a stale binder is not handed out.
 */
package ads.identifier;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

final class ServiceBinderWaiter implements ServiceConnection {
  private final LinkedBlockingQueue binders = new LinkedBlockingQueue();

  public final IBinder take() throws InterruptedException {
    // Returns null after five seconds with no binder.
    return (IBinder)this.binders.poll(5L, TimeUnit.SECONDS);
  }

  public final void onServiceConnected(final ComponentName name, final IBinder binder) {
    try {
      this.binders.put(binder);
    } catch (final InterruptedException ignore) {
      // Irrelevant.
    }
  }

  public final void onServiceDisconnected(final ComponentName name) {
    try {
      this.binders.clear();
    } catch (final UnsupportedOperationException ignore) {
      // Irrelevant.
    }
  }
}
