/*
 * Bundles a remote source, a sync state, a local source and a store cache into package-private
 * final fields that the constructor sets once; there are no methods.
 */
package app.di;

import app.data.LocalSource;
import app.data.RemoteSource;
import app.data.SyncState;
import app.store.StoreCache;

public class DataRepository {
  final RemoteSource remote;
  final SyncState syncState;
  final LocalSource local;
  final StoreCache cache;

  public DataRepository(RemoteSource remote, SyncState syncState, LocalSource local, StoreCache cache) {
    this.remote = remote;
    this.syncState = syncState;
    this.local = local;
    this.cache = cache;
  }
}
