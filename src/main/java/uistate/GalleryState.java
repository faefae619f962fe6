/*
 * Immutable value holding a gallery's visible item index and scroll offset, for storage in a
 * StateRegistry. equals, hashCode and toString all use both fields.
 */
package uistate;

public final class GalleryState implements StateRegistry.StateItem {
    private final int scrollOffset;
    private final int visibleItemIndex;

    /**
     * Argument order is index first, then offset, the reverse of the field declarations.
     */
    public GalleryState(int visibleItemIndex, int scrollOffset) {
        this.visibleItemIndex = visibleItemIndex;
        this.scrollOffset = scrollOffset;
    }

    public final int getScrollOffset() {
        return this.scrollOffset;
    }

    public final int getVisibleItemIndex() {
        return this.visibleItemIndex;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Also rejects null, since null is never an instance.
        if (!(obj instanceof GalleryState)) {
            return false;
        }
        GalleryState galleryState = (GalleryState) obj;
        if (this.visibleItemIndex != galleryState.visibleItemIndex) {
            return false;
        }
        return this.scrollOffset == galleryState.scrollOffset;
    }

    @Override
    public int hashCode() {
        // E.g. index 2 and offset 5 give 2*31+5 = 67; equal states hash alike because equals
        // compares the same two fields.
        return (this.visibleItemIndex * 31) + this.scrollOffset;
    }

    @Override
    public String toString() {
        return "GalleryState(visibleItemIndex=" + this.visibleItemIndex + ", scrollOffset=" + this.scrollOffset + ")";
    }
}
