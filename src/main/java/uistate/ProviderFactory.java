package uistate;

import qa.c_2;
import storage.KeyValueStore;
import ua.a_2;

/**
 * Each get() builds a new StateSession. The first provider must yield a KeyValueStore and the
 * second a StateManager, or the casts throw ClassCastException.
 */
public final class ProviderFactory implements c_2 {
    private final a_2 firstProvider;
    private final a_2 secondProvider;

    @Override
    public StateSession get() {
        return create((KeyValueStore) this.firstProvider.get(), (StateManager) this.secondProvider.get());
    }

    public ProviderFactory(a_2 provider, a_2 provider2) {
        this.firstProvider = provider;
        this.secondProvider = provider2;
    }

    public static ProviderFactory of(a_2 provider, a_2 provider2) {
        return new ProviderFactory(provider, provider2);
    }

    public static StateSession create(KeyValueStore keyValueStore, StateManager stateManager) {
        return new StateSession(keyValueStore, stateManager);
    }
}
