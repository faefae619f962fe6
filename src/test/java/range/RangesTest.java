/*
 * Checks the Ranges builders and the progression iterators. rangeTo and downTo include their end
 * and until excludes it; reversed or NaN bounds give an empty range. Steps stop at the last
 * reachable element, and coercion clamps values or rejects bad bounds.
 */
package range;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import kotlin.collections.CollectionsKt;
import org.junit.Test;

public class RangesTest {

  @Test
  public void floatRangeContainsItsBoundsAndIsEmptyWhenReversedOrNaN() {
    RangeMatcher range = Ranges.rangeTo(1f, 2f);
    // contains takes any numeric type, here a double 2.0 and an int 1, and the upper bound counts
    // as inside.
    assertTrue(range.contains(2.0));
    assertTrue(range.contains(1));
    assertFalse(range.contains(2.5f));
    assertFalse(((FloatRange) range).containsValue(Float.NaN));
    assertTrue(((FloatRange) Ranges.rangeTo(2f, 1f)).isEmpty());
    assertTrue(((FloatRange) Ranges.rangeTo(Float.NaN, 1f)).isEmpty());
    // Both ranges are empty, and empty float ranges are equal whatever their bounds.
    assertEquals(Ranges.rangeTo(3f, 1f), Ranges.rangeTo(5f, 0f));
  }

  @Test
  public void progressionIteratorsStepToTheLastElementThenStop() {
    // Stepping from 1 by 3 gives 1, 4, 7; then nextInt throws, since 10 is past the end.
    IntProgressionIterator ints = new IntProgressionIterator(1, 7, 3);
    List<Integer> values = new ArrayList<>();
    ints.forEachRemaining(values::add);
    assertEquals(List.of(1, 4, 7), values);
    assertThrows(NoSuchElementException.class, ints::nextInt);

    LongProgressionIterator longs = new LongProgressionIterator(10, 4, -3);
    assertEquals(10, longs.nextLong());
    assertEquals(7, longs.nextLong());
    assertEquals(4, longs.nextLong());
    assertFalse(longs.hasNext());

    // A step whose sign points away from the end gives no elements.
    assertFalse(new IntProgressionIterator(5, 1, 1).hasNext());
    assertThrows(NoSuchElementException.class, () -> new LongProgressionIterator(1, 5, -1).nextLong());
  }

  @Test
  public void rangesStepDownToSumAndCoerce() {
    assertEquals(List.of(0, 3, 6, 9), CollectionsKt.toList(Ranges.step(Ranges.until(0, 10), 3)));
    assertTrue(Ranges.until(4, 4).isEmpty());
    assertEquals(List.of(5, 3, 1), CollectionsKt.toList(Ranges.step(Ranges.downTo(5, 0), 2)));
    // The squares are summed over 1, 2, 3, because until leaves 4 out; an empty range sums to 0.
    assertEquals(1 + 4 + 9, Ranges.sumOf(Ranges.until(1, 4), value -> (Integer) value * (Integer) value));
    assertEquals(0, Ranges.sumOf(Ranges.downTo(0, 1), value -> 1));
    assertThrows(IllegalArgumentException.class, () -> Ranges.step(Ranges.until(0, 3), 0));
    assertEquals(5, Ranges.coerceInInt(9, 1, 5));
    assertEquals(2.5f, Ranges.coerceAtLeastFloat(1f, 2.5f), 0f);
    assertEquals(-3L, Ranges.coerceAtMostLong(4L, -3L));
    // A minimum above the maximum is rejected rather than clamped.
    assertThrows(IllegalArgumentException.class, () -> Ranges.coerceInLong(0L, 5L, 1L));
  }
}
