/*
 * Inclusive int range with step 1, empty when the start exceeds the end; EMPTY is 1..0. All empty
 * ranges are equal and hash to -1, so equals and hashCode agree whatever their bounds.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class IntRange extends mz {
    @NotNull
    public static final Companion Companion = new Companion();
    @NotNull
    public static final IntRange EMPTY = new IntRange(1, 0);

    @NotNull
    public final Integer getStart() {
        return a;
    }

    public static final class Companion {
    }

    public IntRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }

    public final boolean contains(int value) {
        boolean result;
        // Both bounds count: for 3..5, contains(5) is true and contains(6) false; an empty range
        // contains nothing, since no value sits between a start above the end.
        if (a <= value) {
            if (value <= b) {
                result = true;
                return result;
            }
        }

        result = false;
        return result;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        // Two empty ranges are equal whatever their bounds, so 5..1 equals 1..0; non-empty ranges
        // need the same start and end.
        return other instanceof IntRange && (this.isEmpty() && ((IntRange)other).isEmpty() || a == ((IntRange)other).a && b == ((IntRange)other).b);
    }

    @Override
    public final int hashCode() {
        // For 2..7 the hash is 2*31+7 = 69; every empty range gives -1, matching equals.
        return this.isEmpty() ? -1 : a * 31 + b;
    }

    @Override
    @NotNull
    public final String toString() {
        // Empty ranges print their raw bounds, so EMPTY prints "1..0".
        return a + ".." + b;
    }

    @Override
    public final boolean isEmpty() {
        return a > b;
    }
}
