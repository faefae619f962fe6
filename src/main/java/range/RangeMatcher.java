/*
 * A test of whether a Comparable value falls inside some range.
 */
package range;

public interface RangeMatcher {
   boolean contains(Comparable value);
}
