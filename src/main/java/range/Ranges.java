/*
 * Inherits from RangeSupport and also offers float, int and long clamping plus int progression
 * builders. rangeTo gives callers outside the package a FloatRange typed only as RangeMatcher,
 * because the class itself is package-private.
 */
package range;

import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;

/**
 * Static entry points that forward each call unchanged to kotlin's RangesKt, FloatRange or
 * RangeSupport. They add no checks of their own, so bounds, empty ranges and out-of-order limits
 * behave as those classes define.
 */
public abstract class Ranges extends RangeSupport {
   public static RangeMatcher rangeTo(float start, float endInclusive) {
      return new FloatRange(start, endInclusive);
   }

   public static float coerceAtLeastFloat(float value, float minimumValue) {
      // The result is never below the minimum: coerceAtLeastFloat(-3, 0) gives 0, and 5 stays 5.
      return RangesKt.coerceAtLeast(value, minimumValue);
   }

   public static int coerceAtLeastInt(int value, int minimumValue) {
      return RangesKt.coerceAtLeast(value, minimumValue);
   }

   public static long coerceAtLeastLong(long value, long minimumValue) {
      return RangesKt.coerceAtLeast(value, minimumValue);
   }

   public static float coerceAtMostFloat(float value, float maximumValue) {
      return RangesKt.coerceAtMost(value, maximumValue);
   }

   public static int coerceAtMostInt(int value, int maximumValue) {
      // The result is never above the maximum: coerceAtMostInt(15, 10) gives 10, and 7 stays 7.
      return RangesKt.coerceAtMost(value, maximumValue);
   }

   public static long coerceAtMostLong(long value, long maximumValue) {
      return RangesKt.coerceAtMost(value, maximumValue);
   }

   public static float coerceInFloat(float value, float minimumValue, float maximumValue) {
      return RangesKt.coerceIn(value, minimumValue, maximumValue);
   }

   public static int coerceInInt(int value, int minimumValue, int maximumValue) {
      // Clamps into the closed interval: coerceInInt(15, 0, 10) gives 10 and -2 gives 0. Kotlin
      // throws IllegalArgumentException when the minimum exceeds the maximum.
      return RangesKt.coerceIn(value, minimumValue, maximumValue);
   }

   public static long coerceInLong(long value, long minimumValue, long maximumValue) {
      return RangesKt.coerceIn(value, minimumValue, maximumValue);
   }

   public static IntProgression until(int from, int to) {
      // The end is excluded: until(0, 5) walks 0 through 4, and until(3, 3) is empty.
      return RangesKt.until(from, to);
   }

   public static int sumOf(IntProgression range, Function1 reducer) {
      return RangeSupport.sumOf(range, reducer);
   }

   public static IntProgression step(IntProgression progression, int step) {
      // Kotlin requires a positive step, and applying 3 to until(0, 10) gives 0, 3, 6, 9.
      return RangesKt.step(progression, step);
   }

   public static IntProgression downTo(int from, int to) {
      // Counts down inclusively: downTo(5, 1) gives 5, 4, 3, 2, 1, and downTo(1, 5) is empty.
      return RangesKt.downTo(from, to);
   }
}
