/*
 * Byte wrapper that orders and prints values as unsigned numbers from 0 to 255.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class UnsignedByte implements Comparable<UnsignedByte> {
    public final byte value;

    public UnsignedByte(byte value) {
        this.value = value;
    }

    @Override
    public final int compareTo(UnsignedByte b) {
        byte a = value;
        byte b2 = b.value;
        // Masking with 255 maps byte -1 to 255, so it sorts above 127 instead of below 0.
        return m11.k(a & 255, b2 & 255);
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof UnsignedByte) && value == ((UnsignedByte) obj).value;
    }

    @Override
    @NotNull
    public final String toString() {
        // Byte -1 prints as "255".
        return String.valueOf(value & 255);
    }

    @Override
    public final int hashCode() {
        int hashCode = value;
        return hashCode;
    }
}
