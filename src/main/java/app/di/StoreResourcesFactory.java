/*
 * Builds StoreResources from an Android Context, a LocalStorage, a BetScreen and a set of
 * StorageKeys, each held behind a provider. The constructor and of() only keep the providers.
 * get() resolves all four on every call and passes them to create(), so each call constructs a new
 * StoreResources.
 */
package app.di;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

import app.storage.LocalStorage;
import app.storage.StorageKeys;

public final class StoreResourcesFactory implements Factory {
  private final Provider contextProvider;

  private final Provider storageProvider;

  private final Provider betScreenProvider;

  private final Provider keysProvider;

  public StoreResourcesFactory(Provider contextProvider, Provider storageProvider, Provider betScreenProvider,
      Provider keysProvider) {
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
    this.betScreenProvider = betScreenProvider;
    this.keysProvider = keysProvider;
  }

  public static StoreResourcesFactory of(Provider contextProvider, Provider storageProvider, Provider betScreenProvider,
      Provider keysProvider) {
    return new StoreResourcesFactory(contextProvider, storageProvider, betScreenProvider, keysProvider);
  }

  public static StoreResources create(Context context, LocalStorage storage, BetScreen betScreen, StorageKeys keys) {
    return new StoreResources(context, storage, betScreen, keys);
  }

  @Override
  public StoreResources get() {
    // The casts follow the order context, storage, bet screen, keys. A provider in the wrong slot
    // fails here with ClassCastException, not when the factory is built.
    return create((Context) contextProvider.get(), (LocalStorage) storageProvider.get(), (BetScreen) betScreenProvider.get(), (StorageKeys) keysProvider.get());
  }
}
