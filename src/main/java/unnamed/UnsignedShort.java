/*
 * Wraps a short read as an unsigned 16-bit value. Ordering and text use the value masked with
 * 0xFFFF, while equals and hashCode use the raw bits, which match one-to-one.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class UnsignedShort implements Comparable {
    public final short value;

    public UnsignedShort(short value) {
        this.value = value;
    }

    @Override
    public final int compareTo(Object other) {
        short otherValue = ((UnsignedShort) other).value;
        // Masking makes (short)-1 into 65535 before m11.k compares the two, so it sorts above 1
        // instead of below.
        return m11.k(value & 65535, otherValue & 65535);
    }

    @Override
    public final boolean equals(Object other) {
        short value = this.value;
        boolean result;
        if (other instanceof UnsignedShort) {
            if (value == ((UnsignedShort) other).value) {
                result = true;
                return result;
            }
        }

        result = false;
        return result;
    }

    @Override
    public final int hashCode() {
        // The raw signed value serves as the hash; equal objects have identical bits, so hashing
        // agrees with equals.
        return this.value;
    }

    @Override
    @NotNull
    public final String toString() {
        // The mask turns the signed value into its unsigned form, so (short)-1 prints as "65535".
        return String.valueOf(this.value & '\uffff');
    }
}
