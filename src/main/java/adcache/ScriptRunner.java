package adcache;

/**
 * Runs the ad module's scripts by event name for the game (e.g. "onResume").
 */
public class ScriptRunner {

    /** The module the game created last; set by its constructor. */
    static AdModule module;

    public void call(String name) {
        if (module != null) {
            module.runScript(name);
        }
    }
}
