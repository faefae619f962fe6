/*
 * Iterates first, first+step, and so on, stopping only when the current value equals last exactly,
 * so last must be first plus a whole number of steps. The constructor settles emptiness from the
 * step's sign, and nextLong then yields last once, clears hasNext and throws on any later call.
 */
package range;

import java.util.NoSuchElementException;

import kotlin.collections.LongIterator;

public final class LongProgressionIterator extends LongIterator {
   private final long step;
   private final long end;
   // true while another element is left
   private boolean hasNext;
   private long next;

   public LongProgressionIterator(long first, long last, long step) {
      this.step = step;
      this.end = last;
      boolean hasElements = true;
      if (step > 0L) {
         if (first > last) {
            hasElements = false;
         }
      } else if (first < last) {
         hasElements = false;
      }

      this.hasNext = hasElements;
      // When empty, next is set to last so that the first nextLong reaches the end check and
      // throws, not returns a value.
      this.next = hasElements ? first : last;
   }

   @Override
   public long nextLong() {
      long value = this.next;
      // For (10, 0, -5) the calls return 10 and 5, then 0, which clears hasNext instead of
      // stepping past last.
      if (value == this.end) {
         if (!this.hasNext) {
            throw new NoSuchElementException();
         }

         this.hasNext = false;
      } else {
         this.next += this.step;
      }

      return value;
   }

   @Override
   public boolean hasNext() {
      return this.hasNext;
   }
}
