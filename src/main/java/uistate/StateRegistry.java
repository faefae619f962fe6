/*
 * Keeps StateItem values by string key in a map, an Android ArrayMap unless one is passed in. It
 * also keeps a size limit, which this class only stores and returns.
 */
package uistate;

import android.util.ArrayMap;

import java.util.Map;

public class StateRegistry {
    private final Map states;
    private final long sizeLimit;

    public interface StateItem {
    }

    StateRegistry(long sizeLimit, Map states) {
        this.sizeLimit = sizeLimit;
        this.states = states;
    }

    public long getSizeLimit() {
        return this.sizeLimit;
    }

    StateRegistry(long sizeLimit) {
        this(sizeLimit, new ArrayMap());
    }


    Map getStates() {
        return this.states;
    }


    public StateItem getState(String key) {
        return (StateItem) this.states.get(key);
    }

    /**
     * Putting an existing key replaces its previous state; getState returns null for a key never
     * put.
     */
    public void putState(String key, StateItem state) {
        this.states.put(key, state);
    }
}
