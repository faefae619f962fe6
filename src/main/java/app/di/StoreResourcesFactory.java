package app.di;

import android.content.Context;

import app.storage.LocalStorage;
import app.storage.StorageKeys;

/**
 * Builds StoreResources from an Android Context, local storage, a BetScreen and storage keys.
 */
public final class StoreResourcesFactory implements qa.c_2 {
  private final ua.a_2 contextProvider;

  private final ua.a_2 storageProvider;

  private final ua.a_2 betScreenProvider;

  private final ua.a_2 keysProvider;

  public StoreResourcesFactory(ua.a_2 contextProvider, ua.a_2 storageProvider, ua.a_2 betScreenProvider,
      ua.a_2 keysProvider) {
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
    this.betScreenProvider = betScreenProvider;
    this.keysProvider = keysProvider;
  }

  public static StoreResourcesFactory of(ua.a_2 contextProvider, ua.a_2 storageProvider, ua.a_2 betScreenProvider,
      ua.a_2 keysProvider) {
    return new StoreResourcesFactory(contextProvider, storageProvider, betScreenProvider, keysProvider);
  }

  public static StoreResources create(Context context, LocalStorage storage, BetScreen betScreen, StorageKeys keys) {
    return new StoreResources(context, storage, betScreen, keys);
  }

  @Override
  public StoreResources get() {
    // Suppliers are read in constructor order. A supplier given in the wrong position compiles,
    // but fails here with ClassCastException.
    return create((Context) contextProvider.get(), (LocalStorage) storageProvider.get(), (BetScreen) betScreenProvider.get(), (StorageKeys) keysProvider.get());
  }
}
