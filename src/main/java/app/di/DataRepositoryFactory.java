/*
 * Assembles a DataRepository from a remote source, a sync state, a local source and a store cache,
 * each held behind a provider. The constructor and of() only store the providers. Nothing is
 * resolved until get() runs, which passes the four values to create() and returns a new repository
 * each time.
 */
package app.di;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.data.LocalSource;
import app.data.RemoteSource;
import app.data.SyncState;
import app.store.StoreCache;

public final class DataRepositoryFactory implements Factory {
  private final Provider remoteProvider;

  private final Provider syncStateProvider;

  private final Provider localProvider;

  private final Provider cacheProvider;

  public DataRepositoryFactory(Provider remoteProvider, Provider syncStateProvider, Provider localProvider,
      Provider cacheProvider) {
    this.remoteProvider = remoteProvider;
    this.syncStateProvider = syncStateProvider;
    this.localProvider = localProvider;
    this.cacheProvider = cacheProvider;
  }

  public static DataRepositoryFactory of(Provider remoteProvider, Provider syncStateProvider, Provider localProvider,
      Provider cacheProvider) {
    return new DataRepositoryFactory(remoteProvider, syncStateProvider, localProvider, cacheProvider);
  }

  public static DataRepository create(RemoteSource remote, SyncState syncState, LocalSource local, StoreCache cache) {
    return new DataRepository(remote, syncState, local, cache);
  }

  @Override
  public DataRepository get() {
    // The casts follow the fixed order remote, sync state, local, cache. Providers passed in any
    // other order fail here with ClassCastException rather than at construction.
    return create((RemoteSource) remoteProvider.get(), (SyncState) syncStateProvider.get(), (LocalSource) localProvider.get(), (StoreCache) cacheProvider.get());
  }
}
