package util.arrays;

import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

/**
 * The elements of a signed array read as unsigned values, as kotlin's UByteArray, UIntArray,
 * UShortArray and ULongArray list them (their Java-callable views have hyphenated names).
 */
abstract class ArrayFormatParent {

  static List<Integer> asList(byte[] bytes) {
    return IntStream.range(0, bytes.length).mapToObj(i -> Byte.toUnsignedInt(bytes[i])).toList();
  }

  static List<String> asList(int[] ints) {
    return Arrays.stream(ints).mapToObj(Integer::toUnsignedString).toList();
  }

  static List<Integer> asList(short[] shorts) {
    return IntStream.range(0, shorts.length).mapToObj(i -> Short.toUnsignedInt(shorts[i])).toList();
  }

  static List<String> asList(long[] longs) {
    return Arrays.stream(longs).mapToObj(Long::toUnsignedString).toList();
  }
}
