/*
 * ArrayFormat prints each element as unsigned. Byte -1 gives 255, short -1 gives 65535,
 * Integer.MIN_VALUE gives 2147483648 and long -1 gives 2^64-1; an empty array gives "[]" and null
 * gives "null".
 */
package util.arrays;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ArrayFormatTest {

  @Test
  public void printsElementsAsUnsignedValues() {
    assertEquals("[0, 127, 128, 255]", ArrayFormat.bytesToString(new byte[] {0, 127, -128, -1}));
    assertEquals("[1, 65535]", ArrayFormat.shortsToString(new short[] {1, -1}));
    assertEquals("[4294967295, 2147483648]", ArrayFormat.intsToString(new int[] {-1, Integer.MIN_VALUE}));
    assertEquals("[18446744073709551615]", ArrayFormat.longsToString(new long[] {-1L}));
    assertEquals("[]", ArrayFormat.intsToString(new int[0]));
    assertEquals("null", ArrayFormat.longsToString(null));
  }
}
