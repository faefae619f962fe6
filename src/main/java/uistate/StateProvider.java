/*
 * Dagger factory that returns a new StateManager on every get or create call; the factory itself
 * is a single instance, created lazily by the nested holder class.
 */
package uistate;

import dagger.internal.Factory;

public final class StateProvider implements Factory {

    private abstract static class SingletonHolder {
        private static final StateProvider instance = new StateProvider();
    }


    @Override
    public StateManager get() {
        return create();
    }

    public static StateProvider getInstance() {
        return SingletonHolder.instance;
    }

    public static StateManager create() {
        return new StateManager();
    }
}
