/*
 * Stores references by integer position in an AtomicReferenceArray. When a write lands past the
 * end, the array is replaced by a larger copy. Reads beyond the current length return null instead
 * of throwing. size reports the backing capacity, not the number of filled slots.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GrowableReferenceArray<T> {
    @NotNull
    private volatile AtomicReferenceArray<T> array;

    public GrowableReferenceArray(int capacity) {
        this.array = new AtomicReferenceArray<>(capacity);
    }

    @Nullable
    public final T get(int position) {
        AtomicReferenceArray<T> current = this.array;
        // A negative position passes this check, and the atomic array then throws
        // IndexOutOfBoundsException.
        if (position < current.length()) {
            return current.get(position);
        }
        return null;
    }

    public final void set(int position, @Nullable T holder) {
        AtomicReferenceArray<T> current = this.array;
        int length = current.length();

        if (position < length) {
            current.set(position, holder);
            return;
        }

        // Grow to at least position + 1, doubling when that is larger
        int required = position + 1;
        // With length 4, position 5 gives required 6 and doubled 8, so 8 slots. Position 20 gives
        // required 21, which wins.
        int doubled = length * 2;
        AtomicReferenceArray<T> grown = new AtomicReferenceArray<>(Math.max(required, doubled));
        for (int index = 0; index < length; index++) {
            grown.set(index, current.get(index));
        }
        grown.set(position, holder);

        // Assigning the volatile field publishes the filled copy, so later reads see the new array
        // and its contents.
        this.array = grown;
    }

    public final int size() {
        return this.array.length();
    }
}
