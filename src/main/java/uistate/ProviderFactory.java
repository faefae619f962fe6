/*
 * Dagger factory that builds a new StateSession on every get call, using a KeyValueStore and a
 * StateManager fetched from its two providers. The static create also builds one directly from
 * ready instances, and of is a shortcut for the constructor.
 */
package uistate;

import dagger.internal.Factory;
import storage.KeyValueStore;
import javax.inject.Provider;

public final class ProviderFactory implements Factory {
    private final Provider keyValueStoreProvider;
    private final Provider stateManagerProvider;

    @Override
    public StateSession get() {
        // The providers are untyped, so these casts throw ClassCastException if either provider
        // supplies the wrong type.
        return create((KeyValueStore) this.keyValueStoreProvider.get(), (StateManager) this.stateManagerProvider.get());
    }

    public ProviderFactory(Provider keyValueStoreProvider, Provider stateManagerProvider) {
        this.keyValueStoreProvider = keyValueStoreProvider;
        this.stateManagerProvider = stateManagerProvider;
    }

    public static ProviderFactory of(Provider keyValueStoreProvider, Provider stateManagerProvider) {
        return new ProviderFactory(keyValueStoreProvider, stateManagerProvider);
    }

    public static StateSession create(KeyValueStore keyValueStore, StateManager stateManager) {
        return new StateSession(keyValueStore, stateManager);
    }
}
