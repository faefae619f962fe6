/*
 * Iterates first, first+step, and so on, stopping only when the current value equals last exactly,
 * so last must be first plus a whole number of steps. The constructor settles emptiness from the
 * step's sign, and nextInt then yields last once, clears hasNext and throws on any later call.
 */
package range;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntProgressionIterator extends IntIterator {
   private final int step;
   private final int end;
   // true while another element is left
   private boolean hasNext;
   private int next;

   public IntProgressionIterator(int first, int last, int step) {
      this.step = step;
      this.end = last;
      boolean hasElements = true;
      if (step > 0) {
         if (first > last) {
            hasElements = false;
         }
      } else if (first < last) {
         hasElements = false;
      }

      this.hasNext = hasElements;
      // When empty, next is set to last so that the first nextInt reaches the end check and
      // throws, not returns a value.
      this.next = hasElements ? first : last;
   }

   @Override
   public int nextInt() {
      int value = this.next;
      // For (1, 7, 3) the calls return 1 and 4, then 7, which clears hasNext instead of stepping
      // past last, so the value never overflows beyond it.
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
