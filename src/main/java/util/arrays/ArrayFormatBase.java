package util.arrays;

import kotlin.support.r_2;
import kotlin.support.t_2;
import kotlin.support.v_2;
import kotlin.support.y_2;

import wa.p_2;

abstract class ArrayFormatBase extends ArrayFormatParent {

  /**
   * Return a string representation of the given byte array.
   */
  public static String bytesToString(byte[] bytes) {
    // Elements are joined with ", " and wrapped in square brackets.
    String result = bytes != null ? p_2.n0(r_2.b(bytes), ", ", "[", "]", 0, null, null, 56, null) : null;
    // A null array, or a null from the join call, becomes the text "null", so these methods never
    // return null.
    return result != null ? result : "null";
  }

  /**
   * Return a string representation of the given int array.
   */
  public static String intsToString(int[] ints) {
    String result = ints != null ? p_2.n0(t_2.b(ints), ", ", "[", "]", 0, null, null, 56, null) : null;
    return result != null ? result : "null";
  }

  /**
   * Return a string representation of the given short array.
   */
  public static String shortsToString(short[] shorts) {
    String result = shorts != null ? p_2.n0(y_2.b(shorts), ", ", "[", "]", 0, null, null, 56, null) : null;
    return result != null ? result : "null";
  }

  /**
   * Return a string representation of the given long array.
   */
  public static String longsToString(long[] longs) {
    String result = longs != null ? p_2.n0(v_2.b(longs), ", ", "[", "]", 0, null, null, 56, null) : null;
    return result != null ? result : "null";
  }
}
