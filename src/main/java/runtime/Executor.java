/*
 * Runs a Function0 computation for an input and returns an Object result.
 */
package runtime;

import kotlin.jvm.functions.Function0;

public interface Executor {
   Object execute(Object input, Function0 computation);
}
