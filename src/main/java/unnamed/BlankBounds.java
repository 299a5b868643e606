/*
 * Holds a mutable rectangle as left, top, width and height in floats, with a point test and value
 * equality.
 */
package unnamed;

public final class BlankBounds {
    public float left;
    public float top;
    public float width;
    public float height;

    public BlankBounds(float left, float top, float width, float height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public BlankBounds() {
        this(0.0F, 0.0F, 0.0F, 0.0F);
    }

    /**
     * The left and top edges are inclusive, the right and bottom exclusive. With left 10 and width
     * 20, x 10 is inside and x 30 is outside.
     */
    public final boolean contains(float x, float y) {
        return x >= this.left && y >= this.top && x < this.left + this.width && y < this.top + this.height;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof BlankBounds)) {
            return false;
        } else {
            BlankBounds otherBounds = (BlankBounds) other;
            // Float.compare treats NaN as equal to NaN, and 0.0 and -0.0 as different.
            return Float.compare(this.left, otherBounds.left) == 0 && Float.compare(this.top, otherBounds.top) == 0 && Float.compare(this.width, otherBounds.width) == 0 && Float.compare(this.height, otherBounds.height) == 0;
        }
    }

    @Override
    public final int hashCode() {
        // Computed in float and truncated to int, so equal bounds give equal hashes, and very
        // large sums clamp at the int limits.
        return (int) ((((527.0F + this.left) * 31.0F + this.top) * 31.0F + this.width) * 31.0F + this.height);
    }
}
