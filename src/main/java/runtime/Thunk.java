/*
 * Marker type for a Function0 block, obtained through Scheduler.createThunk.
 */
package runtime;

import kotlin.jvm.functions.Function0;

public interface Thunk extends Function0 {
}
