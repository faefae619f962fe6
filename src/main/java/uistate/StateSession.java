package uistate;

import storage.KeyValueStore;

/**
 * A UI state session over a KeyValueStore and a StateManager; ProviderFactory builds one per get().
 */
public class StateSession {
    final KeyValueStore keyValueStore;
    final StateManager stateManager;

    public StateSession(KeyValueStore keyValueStore, StateManager stateManager) {
        this.keyValueStore = keyValueStore;
        this.stateManager = stateManager;
    }
}
