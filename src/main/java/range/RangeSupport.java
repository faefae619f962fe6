package range;

import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntProgression;

/**
 * The summation behind Ranges.sumOf; kotlin's sumOf is inline, so RangesKt holds none.
 */
abstract class RangeSupport {

   /**
    * Adds up the reducer's value for each element of the range, in the range's order and step.
    */
   static int sumOf(IntProgression range, Function1 reducer) {
      int sum = 0;
      for (int value : range) {
         sum += ((Number) reducer.invoke(value)).intValue();
      }
      return sum;
   }
}
