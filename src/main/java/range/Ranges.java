package range;

/**
 * Static entry points that forward each call unchanged to RangeSupport or RangeFactory. They add
 * no checks of their own, so bounds, empty ranges and out-of-order limits behave as those classes
 * define.
 */
public abstract class Ranges extends RangeSupport {
   public static RangeMatcher rangeTo(float start, float endInclusive) {
      return RangeFactory.rangeTo(start, endInclusive);
   }

   public static float coerceAtLeastFloat(float value, float minimumValue) {
      return RangeSupport.coerceAtLeastFloat(value, minimumValue);
   }

   public static int coerceAtLeastInt(int value, int minimumValue) {
      return RangeSupport.coerceAtLeastInt(value, minimumValue);
   }

   public static long coerceAtLeastLong(long value, long minimumValue) {
      return RangeSupport.coerceAtLeastLong(value, minimumValue);
   }

   public static float coerceAtMostFloat(float value, float maximumValue) {
      return RangeSupport.coerceAtMostFloat(value, maximumValue);
   }

   public static int coerceAtMostInt(int value, int maximumValue) {
      return RangeSupport.coerceAtMostInt(value, maximumValue);
   }

   public static long coerceAtMostLong(long value, long maximumValue) {
      return RangeSupport.coerceAtMostLong(value, maximumValue);
   }

   public static float coerceInFloat(float value, float minimumValue, float maximumValue) {
      return RangeSupport.coerceInFloat(value, minimumValue, maximumValue);
   }

   public static int coerceInInt(int value, int minimumValue, int maximumValue) {
      return RangeSupport.coerceInInt(value, minimumValue, maximumValue);
   }

   public static long coerceInLong(long value, long minimumValue, long maximumValue) {
      return RangeSupport.coerceInLong(value, minimumValue, maximumValue);
   }

   public static SteppedIntRange intRange(int from, int to) {
      return RangeSupport.intRange(from, to);
   }

   /**
    * The reducer is passed through as given. Summation rules belong to RangeSupport.
    */
   public static int sumOf(IntBounds range, reduce.Reducer reducer) {
      return RangeSupport.sumOf(range, reducer);
   }

   /**
    * The step value is not checked here, so zero or negative steps reach RangeSupport as they are.
    */
   public static SteppedIntRange step(SteppedIntRange progression, int step) {
      return RangeSupport.step(progression, step);
   }

   public static IntBounds downTo(int from, int to) {
      return RangeSupport.downTo(from, to);
   }
}
