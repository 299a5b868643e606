/*
 * Immutable pair of an int index and a value, with value-based equals and hashCode and a readable
 * toString.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class IndexedValue<T> {
    public final int index;

    public final T value;

    @Override
    @NotNull
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        // Example output: IndexedValue(index=1, value=a).
        sb.append("IndexedValue(index=").append(this.index).append(", value=").append(this.value).append(')');
        return sb.toString();
    }

    public IndexedValue(int n, T value) {
        this.index = n;
        this.value = value;
    }

    @Override
    public final boolean equals(@Nullable final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IndexedValue)) {
            return false;
        }
        final IndexedValue indexedValue = (IndexedValue) o;
        // Values are compared null-safely, so two entries with the same index and null values are
        // equal.
        return this.index == indexedValue.index && Intrinsics.areEqual(this.value, indexedValue.value);
    }

    @Override
    public final int hashCode() {
        final int index = this.index;
        final T value = this.value;
        int hashCode;
        if (value == null) {
            hashCode = 0;
        } else {
            hashCode = value.hashCode();
        }
        // A null value hashes as 0; for example, index 2 with a value hash of 5 gives 2*31+5 = 67.
        return index * 31 + hashCode;
    }
}
