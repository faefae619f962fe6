package uistate;

import android.util.ArrayMap;

import java.util.Map;

public class StateRegistry {
    private final Map states;
    private final long sizeLimit;

    public interface StateItem {
    }

    /**
     * sizeLimit is only stored and returned; nothing here enforces it.
     */
    StateRegistry(long j, Map map) {
        this.sizeLimit = j;
        this.states = map;
    }

    public long getSizeLimit() {
        return this.sizeLimit;
    }

    StateRegistry(long j) {
        this(j, new ArrayMap());
    }


    Map getStates() {
        return this.states;
    }


    /**
     * Returns null for an unknown key.
     */
    public StateItem getState(String str) {
        return (StateItem) this.states.get(str);
    }

    /**
     * Putting an existing key replaces its earlier state.
     */
    public void putState(String str, StateItem stateItem) {
        this.states.put(str, stateItem);
    }
}
