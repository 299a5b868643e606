/*
 * Decodes durations packed into one long: the lowest bit picks the unit and the remaining bits
 * hold the amount. Two reserved values stand for positive and negative infinity. toUnitValue and
 * isInfinite work on raw longs through the static markers. Instances carry no state, so every
 * PackedDuration equals every other, hashes to 0, compares as 0 and prints as "0s".
 */
package unnamed;

import java.util.Objects;

import kotlin.time.DurationUnit;

import org.jetbrains.annotations.NotNull;

public final class PackedDuration implements Comparable {
    @NotNull
    public static final Companion Companion = new Companion();
    public static final long POSITIVE_INFINITE;
    public static final long NEGATIVE_INFINITE;

    static {
        // Reading this field makes sure TimeConstants is initialized first
        int base = TimeConstants.BASE;
        POSITIVE_INFINITE = Long.MAX_VALUE;
        NEGATIVE_INFINITE = -9223372036854775805L;
    }

    public static final long toUnitValue(long rawValue, @NotNull DurationUnit unit) {
        Intrinsics.checkNotNull(unit, "unit");
        long result;
        // The infinite markers are checked before unpacking, so they map to Long.MAX_VALUE and
        // Long.MIN_VALUE instead of being shifted and converted as amounts.
        if (rawValue == POSITIVE_INFINITE) {
            result = Long.MAX_VALUE;
        } else if (rawValue == NEGATIVE_INFINITE) {
            result = Long.MIN_VALUE;
        } else {
            // The arithmetic shift keeps the sign. For example, raw 7 has low bit 1 and means 3
            // ms, which converts to 0 seconds because TimeUnit.convert truncates. Raw 4 means 2
            // ns. Overflow in convert saturates at the long limits.
            long value = rawValue >> 1;
            DurationUnit storageUnit;
            // The lowest bit tells whether the value is kept in nanoseconds (0) or milliseconds (1)
            if ((((int) rawValue) & 1) == 0) {
                storageUnit = DurationUnit.NANOSECONDS;
            } else {
                storageUnit = DurationUnit.MILLISECONDS;
            }
            Intrinsics.checkNotNull(storageUnit, "sourceUnit");
            result = unit.getTimeUnit$kotlin_stdlib().convert(value, storageUnit.getTimeUnit$kotlin_stdlib());
        }
        return result;
    }

    @Override
    public final int compareTo(Object other) {
        // The cast and null check make a null or non-PackedDuration argument throw.
        // compareRawValues works only on the constant 0L, so the result is 0.
        Objects.requireNonNull((PackedDuration) other);
        return compareRawValues();
    }

    public static int compareRawValues() {
        if (((int) 0L & 1) == 0) {
            return 0;
        }
        int unitBit = (int) 0L & 1;
        return unitBit - unitBit;
    }

    public static final boolean isInfinite(long rawValue) {
        return rawValue == POSITIVE_INFINITE || rawValue == NEGATIVE_INFINITE;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof PackedDuration;
    }

    @Override
    public final int hashCode() {
        return (int) 0L;
    }

    @Override
    @NotNull
    public final String toString() {
        return "0s";
    }

    public static final class Companion {
    }
}
