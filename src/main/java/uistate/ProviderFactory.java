package uistate;

import dagger.internal.Factory;
import storage.KeyValueStore;
import javax.inject.Provider;

/**
 * Each get() builds a new StateSession. The first provider must yield a KeyValueStore and the
 * second a StateManager, or the casts throw ClassCastException.
 */
public final class ProviderFactory implements Factory {
    private final Provider firstProvider;
    private final Provider secondProvider;

    @Override
    public StateSession get() {
        return create((KeyValueStore) this.firstProvider.get(), (StateManager) this.secondProvider.get());
    }

    public ProviderFactory(Provider provider, Provider provider2) {
        this.firstProvider = provider;
        this.secondProvider = provider2;
    }

    public static ProviderFactory of(Provider provider, Provider provider2) {
        return new ProviderFactory(provider, provider2);
    }

    public static StateSession create(KeyValueStore keyValueStore, StateManager stateManager) {
        return new StateSession(keyValueStore, stateManager);
    }
}
