/*
 * Wraps a value as a channel-style result, where a Failure instance marks failure and its Closed
 * subclass also carries an optional cause. The static helpers take the raw wrapped object:
 * exceptionOrNull returns the cause only for a Closed, and valueOrNull maps any Failure, Closed
 * included, to null. Closed defines equality by cause, so wrapped Closed values with equal causes
 * compare equal.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Result2<T> {
    @NotNull
    public static final Failure FAILURE = new Failure();
    @Nullable
    public final Object value;

    @Nullable
    public static final Throwable exceptionOrNull(@Nullable Object obj) {
        Closed closed = null;
        if (obj instanceof Closed) {
            closed = (Closed) obj;
        }
        // A Closed with a null cause and a non-Closed object both return null, so a null result
        // does not tell them apart.
        if (closed != null) {
            return closed.cause;
        }
        return null;
    }

    @Nullable
    public static final Object valueOrNull(@Nullable Object obj) {
        if (obj instanceof Failure) {
            return null;
        }
        return obj;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        // Two results are equal when Intrinsics.areEqual holds for their wrapped values.
        return (obj instanceof Result2) && Intrinsics.areEqual(this.value, ((Result2) obj).value);
    }

    @Override
    public final int hashCode() {
        Object obj = this.value;
        if (obj == null) {
            return 0;
        }
        return obj.hashCode();
    }

    @Override
    @NotNull
    public final String toString() {
        Object obj = this.value;
        // A plain FAILURE prints as "Value(Failed)", because only Closed gets its own format.
        if (obj instanceof Closed) {
            return ((Closed) obj).toString();
        }
        return "Value(" + obj + ')';
    }

    public static class Failure {
        @Override
        @NotNull
        public String toString() {
            return "Failed";
        }
    }

    public Result2(Object obj) {
        this.value = obj;
    }

    public static final class Closed extends Failure {
        @Nullable
        public final Throwable cause;

        public Closed(@Nullable Throwable th) {
            this.cause = th;
        }

        @Override
        public final boolean equals(@Nullable Object obj) {
            return (obj instanceof Closed) && Intrinsics.areEqual(this.cause, ((Closed) obj).cause);
        }

        @Override
        public final int hashCode() {
            Throwable th = this.cause;
            if (th == null) {
                return 0;
            }
            return th.hashCode();
        }

        @Override
        @NotNull
        public final String toString() {
            return StringUtils.newBuilder("Closed(").append(this.cause).append(')').toString();
        }
    }
}
