/*
 * A Function1 that also answers whether a given value matches.
 */
package runtime;

import kotlin.jvm.functions.Function1;

public interface Matcher extends Function1 {
   boolean matches(Object value);
}
