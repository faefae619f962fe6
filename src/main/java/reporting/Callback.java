/*
 * Declares a single method that receives a Kotlin no-argument function to run.
 */
package reporting;

import kotlin.jvm.functions.Function0;

public interface Callback {
    void execute(Function0 function);
}
