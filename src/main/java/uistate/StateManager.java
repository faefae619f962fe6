package uistate;

/**
 * Built by StateProvider and handed with a KeyValueStore to each StateSession.
 */
public class StateManager {
}
