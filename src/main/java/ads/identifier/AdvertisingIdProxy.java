/*
 * Client-side binder proxy for the advertising ID service, used when the binder has no local
 * interface. Each call writes the interface token into a Parcel, sends a numbered transaction,
 * rethrows any remote exception through readException and reads the reply. Any Throwable is
 * swallowed, so a failed call returns null instead of throwing.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

class AdvertisingIdProxy implements AdvertisingIdService, IInterface {
  private final IBinder binder;

  AdvertisingIdProxy(final IBinder binder) {
    this.binder = binder;
  }

  @Override
  public IBinder asBinder() {
    return this.binder;
  }

  @Override
  public Boolean isLimitAdTrackingEnabled() {
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();

    Boolean value = null;

    try {
      _data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
      _data.writeInt(1);
      binder.transact(2, _data, _reply, 0);
      _reply.readException();

      int flag = _reply.readInt();
      // Any nonzero int in the reply counts as true.
      value = flag != 0;
    } catch (Throwable exception) {

    }
    _reply.recycle();
    _data.recycle();

    return value;
  }

  @Override
  public String getId() {
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();

    String id = null;

    try {
      _data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
      binder.transact(1, _data, _reply, 0);
      _reply.readException();

      id = _reply.readString();
    } catch (Throwable subException) {

    }
    _reply.recycle();
    _data.recycle();

    return id;
  }
}
