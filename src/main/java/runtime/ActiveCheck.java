/*
 * A Function0 that can also report whether it is still active.
 */
package runtime;

import kotlin.jvm.functions.Function0;

public interface ActiveCheck extends Function0 {
   boolean isActive();
}
