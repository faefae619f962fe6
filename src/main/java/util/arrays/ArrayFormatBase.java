package util.arrays;

import kotlin.collections.CollectionsKt;

abstract class ArrayFormatBase extends ArrayFormatParent {

  /**
   * Return a string representation of the given byte array.
   */
  public static String bytesToString(byte[] bytes) {
    // Elements are joined with ", " and wrapped in square brackets.
    String result = bytes != null ? CollectionsKt.joinToString(asList(bytes), ", ", "[", "]", -1, "...", null) : null;
    // A null array, or a null from the join call, becomes the text "null", so these methods never
    // return null.
    return result != null ? result : "null";
  }

  /**
   * Return a string representation of the given int array.
   */
  public static String intsToString(int[] ints) {
    String result = ints != null ? CollectionsKt.joinToString(asList(ints), ", ", "[", "]", -1, "...", null) : null;
    return result != null ? result : "null";
  }

  /**
   * Return a string representation of the given short array.
   */
  public static String shortsToString(short[] shorts) {
    String result = shorts != null ? CollectionsKt.joinToString(asList(shorts), ", ", "[", "]", -1, "...", null) : null;
    return result != null ? result : "null";
  }

  /**
   * Return a string representation of the given long array.
   */
  public static String longsToString(long[] longs) {
    String result = longs != null ? CollectionsKt.joinToString(asList(longs), ", ", "[", "]", -1, "...", null) : null;
    return result != null ? result : "null";
  }
}
