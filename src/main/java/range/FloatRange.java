/*
 * A closed float interval from start to endInclusive, usable as a RangeMatcher. It is empty when
 * start exceeds endInclusive, or when either bound is NaN, because the comparison then fails. All
 * empty ranges compare equal and hash to -1.
 */
package range;

final class FloatRange implements RangeMatcher {
   private final float start;
   private final float endInclusive;

   public FloatRange(float start, float endInclusive) {
      this.start = start;
      this.endInclusive = endInclusive;
   }

   @Override
   public boolean contains(Comparable value) {
      // The value must be a Number, or the cast throws ClassCastException.
      return this.containsValue(((Number)value).floatValue());
   }

   public boolean containsValue(float value) {
      // Both ends are included, so 1.0..2.0 contains 2.0. A NaN value fails both comparisons and
      // is never contained.
      return value >= this.start && value <= this.endInclusive;
   }

   public boolean isEmpty() {
      return !(this.start <= this.endInclusive);
   }

   @Override
   public boolean equals(Object other) {
      if (other instanceof FloatRange) {
         // two empty ranges are equal whatever their bounds
         if (!this.isEmpty() || !((FloatRange)other).isEmpty()) {
            FloatRange range = (FloatRange)other;
            if (this.start != range.start || this.endInclusive != range.endInclusive) {
               return false;
            }
         }

         return true;
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      // Non-empty ranges combine the raw float bits of the two bounds, keeping the hash consistent
      // with the field-wise equality above.
      return this.isEmpty() ? -1 : Float.floatToIntBits(this.start) * 31 + Float.floatToIntBits(this.endInclusive);
   }

   @Override
   public String toString() {
      return this.start + ".." + this.endInclusive;
   }
}
