/*
 * Wraps an int whose 32 bits are read as an unsigned value for ordering, printing and equality.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class UnsignedInt implements Comparable
{
    public final int data;

    @Override
    public final int compareTo(final Object o) {
        // Flipping the sign bit maps unsigned order onto signed order: -1 becomes
        // Integer.MAX_VALUE and 1 becomes MIN_VALUE + 1, so -1 sorts above 1.
        return Intrinsics.compare(this.data ^ Integer.MIN_VALUE, ((UnsignedInt) o).data ^ Integer.MIN_VALUE);
    }

    @Override
    @NotNull
    public final String toString() {
        // Widening to long and masking the low 32 bits prints -1 as 4294967295.
        return String.valueOf(this.data & 0xFFFFFFFFL);
    }

    @Override
    public final int hashCode() {
        return this.data;
    }

    @Override
    public final boolean equals(final Object o) {
        return o instanceof UnsignedInt && this.data == ((UnsignedInt)o).data;
    }

    public UnsignedInt(final int data) {
        this.data = data;
    }
}
