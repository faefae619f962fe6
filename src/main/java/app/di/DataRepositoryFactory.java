package app.di;

import app.data.LocalSource;
import app.data.RemoteSource;
import app.data.SyncState;
import app.store.StoreCache;

/**
 * Builds a DataRepository from remote, sync state, local and cache dependencies. Suppliers must be
 * given in that positional order.
 */
public final class DataRepositoryFactory implements qa.c_2 {
  private final ua.a_2 remoteProvider;

  private final ua.a_2 syncStateProvider;

  private final ua.a_2 localProvider;

  private final ua.a_2 cacheProvider;

  public DataRepositoryFactory(ua.a_2 remoteProvider, ua.a_2 syncStateProvider, ua.a_2 localProvider,
      ua.a_2 cacheProvider) {
    this.remoteProvider = remoteProvider;
    this.syncStateProvider = syncStateProvider;
    this.localProvider = localProvider;
    this.cacheProvider = cacheProvider;
  }

  public static DataRepositoryFactory of(ua.a_2 remoteProvider, ua.a_2 syncStateProvider, ua.a_2 localProvider,
      ua.a_2 cacheProvider) {
    return new DataRepositoryFactory(remoteProvider, syncStateProvider, localProvider, cacheProvider);
  }

  public static DataRepository create(RemoteSource remote, SyncState syncState, LocalSource local, StoreCache cache) {
    return new DataRepository(remote, syncState, local, cache);
  }

  @Override
  public DataRepository get() {
    // Casts fail at get() if suppliers are misordered, since every constructor parameter has the
    // same type.
    return create((RemoteSource) remoteProvider.get(), (SyncState) syncStateProvider.get(), (LocalSource) localProvider.get(), (StoreCache) cacheProvider.get());
  }
}
