/*
 * Groups an Android Context, local storage, a BetScreen and storage keys in final fields. The
 * constructor sets them once and stores the context as it was passed.
 */
package app.di;

import android.content.Context;
import app.storage.LocalStorage;
import app.storage.StorageKeys;

public class StoreResources {
  final Context context;
  final LocalStorage storage;
  final BetScreen betScreen;
  final StorageKeys keys;

  public StoreResources(Context context, LocalStorage storage, BetScreen betScreen, StorageKeys keys) {
    this.context = context;
    this.storage = storage;
    this.betScreen = betScreen;
    this.keys = keys;
  }
}
