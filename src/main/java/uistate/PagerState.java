/*
 * Immutable value holding a pager's current page index for storage in a StateRegistry; two states
 * are equal exactly when their indexes match.
 */
package uistate;

public final class PagerState implements StateRegistry.StateItem {
    private final int currentPageIndex;

    public PagerState(int currentPageIndex) {
        this.currentPageIndex = currentPageIndex;
    }

    public final int getCurrentPageIndex() {
        return this.currentPageIndex;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // A null argument fails the instanceof test and yields false.
            return (obj instanceof PagerState) && this.currentPageIndex == ((PagerState) obj).currentPageIndex;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The index itself is the hash, e.g. page 3 hashes to 3.
        return this.currentPageIndex;
    }

    @Override
    public String toString() {
        return "PagerState(currentPageIndex=" + this.currentPageIndex + ")";
    }
}
