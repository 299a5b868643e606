/*
 * Immutable value pairing a nullable result with a non-null cancellation handler. Equality is
 * value-based: two instances are equal when both fields match via Equality.areEqual, and hashCode
 * combines the same two fields.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A result paired with the handler to invoke on cancellation.
 */
public final class CompletedWithCancellation {
    @Nullable
    public final Object result;
    @NotNull
    public final UnaryFunction<Throwable, UnitResult> onCancellation;

    public CompletedWithCancellation(@Nullable final Object result, @NotNull final UnaryFunction<? super Throwable, UnitResult> onCancellation) {

        this.result = result;
        // The unchecked cast narrows the declared ? super Throwable handler to
        // UnaryFunction<Throwable, UnitResult>. A function that accepts any supertype of Throwable
        // also accepts a Throwable, so calls through the field stay type-correct.
        this.onCancellation = (UnaryFunction<Throwable, UnitResult>) onCancellation;
    }

    @NotNull
    public String toString() {
        return StringUtils.builderOf("CompletedWithCancellation(result=").append(result).append(", onCancellation=")
                .append(onCancellation).append(')').toString();
    }

    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof CompletedWithCancellation)) {
            return false;
        } else {
            CompletedWithCancellation other = (CompletedWithCancellation) o;
            if (!Equality.areEqual(this.result, other.result)) {
                return false;
            } else {
                return Equality.areEqual(this.onCancellation, other.onCancellation);
            }
        }
    }

    public int hashCode() {
        Object result = this.result;
        // A null result contributes 0. For example, a null result and a handler hash of 7 give 0 *
        // 31 + 7 = 7.
        int hash = (result == null ? 0 : result.hashCode()) * 31;
        // onCancellation is dereferenced without a null check, so a null handler throws here.
        return hash + this.onCancellation.hashCode();
    }
}
