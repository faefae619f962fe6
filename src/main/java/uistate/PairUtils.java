/*
 * Reads the first or second element of a Kotlin Pair as a String. The cast throws
 * ClassCastException when the element is not a String, while a null element comes back as null.
 */
package uistate;

import kotlin.Pair;

public abstract class PairUtils {
    private static final String firstString(Pair pair) {
        return (String) pair.getFirst();
    }

    private static final String secondString(Pair pair) {
        return (String) pair.getSecond();
    }

    public static final String getFirst(Pair pair) {
        return firstString(pair);
    }

    public static final String getSecond(Pair pair) {
        return secondString(pair);
    }
}
