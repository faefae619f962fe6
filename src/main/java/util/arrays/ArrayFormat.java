package util.arrays;

/**
 * This is a public entry point to the package-private base. A null array comes back as the text
 * "null", not a null reference.
 */
public abstract class ArrayFormat extends ArrayFormatBase {

  /**
   * Return a string representation of the given byte array.
   */
  public static String bytesToString(byte[] bytes) {
    return ArrayFormatBase.bytesToString(bytes);
  }

  /**
   * Return a string representation of the given int array.
   */
  public static String intsToString(int[] ints) {
    return ArrayFormatBase.intsToString(ints);
  }

  /**
   * Return a string representation of the given short array.
   */
  public static String shortsToString(short[] shorts) {
    return ArrayFormatBase.shortsToString(shorts);
  }

  /**
   * Return a string representation of the given long array.
   */
  public static String longsToString(long[] longs) {
    return ArrayFormatBase.longsToString(longs);
  }
}
