/*
 * Immutable record of a resumed continuation: a result plus an optional cancel handler,
 * cancellation callback, idempotent-resume token and cancel cause. One constructor takes all five
 * values. A mask constructor nulls chosen optional fields, and copy builds a variant that keeps
 * chosen fields from an existing instance. equals and hashCode both cover all five fields, so two
 * records match only when every field matches.
 */
package unnamed;

import java.util.Objects;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CompletedContinuation {

    @Nullable
    public final Object result;

    @Nullable
    public final CancelHandler cancelHandler;

    @Nullable
    public final UnaryFunction<Throwable, Unit> onCancellation;

    @Nullable
    public final Object idempotentResume;

    @Nullable
    public final Throwable cancelCause;

    public CompletedContinuation(@Nullable Object obj, @Nullable CancelHandler h, @Nullable UnaryFunction<? super Throwable, Unit> onCancellation, @Nullable Object idempotentResume, @Nullable Throwable cancelCause) {
        this.result = obj;
        this.cancelHandler = h;
        // The wildcard callback type is narrowed by an unchecked cast; the object is only stored
        // here, never invoked.
        this.onCancellation = (UnaryFunction<Throwable, Unit>) onCancellation;
        this.idempotentResume = idempotentResume;
        this.cancelCause = cancelCause;
    }

    @Override
    @NotNull
    public final String toString() {
        StringBuilder sb = StringUtils.newBuilder("CompletedContinuation(result=");
        sb.append(this.result);
        sb.append(", cancelHandler=");
        sb.append(this.cancelHandler);
        sb.append(", onCancellation=");
        sb.append(this.onCancellation);
        sb.append(", idempotentResume=");
        sb.append(this.idempotentResume);
        sb.append(", cancelCause=");
        sb.append(this.cancelCause);
        sb.append(')');
        return sb.toString();
    }

    /**
     * Mask bits 2, 4, 8 and 16 force cancelHandler, onCancellation, idempotentResume and
     * cancelCause to null, whatever was passed; bit 1 is not tested, so result always comes from
     * obj. Example: mask 6 keeps the given token and cause but nulls the handler and callback.
     */
    public CompletedContinuation(Object obj, CancelHandler h, UnaryFunction unaryFunction, Object obj3, Throwable throwable, int mask) {
        CancelHandler h2 = ((mask & 2) != 0 ? null : h);
        UnaryFunction unaryFunction2 = ((mask & 4) != 0 ? null : unaryFunction);
        Object obj4 = ((mask & 8) != 0 ? null : obj3);
        Throwable throwable2 = ((mask & 16) != 0 ? null : throwable);
        this.result = obj;
        this.cancelHandler = h2;
        this.onCancellation = unaryFunction2;
        this.idempotentResume = obj4;
        this.cancelCause = throwable2;
    }

    /**
     * Bits here have the opposite sense: a set bit copies that field from obj. A clear bit takes h
     * for the handler, throwable for the cause, and null for result, callback and token. Example:
     * mask 29 (1+4+8+16) copies everything except cancelHandler, which becomes h.
     */
    public static CompletedContinuation copy(CompletedContinuation obj, CancelHandler h, Throwable throwable, int mask) {
        Object result = ((mask & 1) != 0 ? obj.result : null);
        CancelHandler cancelHandler = ((mask & 2) != 0 ? obj.cancelHandler : h);
        UnaryFunction internalHandler = ((mask & 4) != 0 ? obj.onCancellation : null);
        Object idempotentResume = ((mask & 8) != 0 ? obj.idempotentResume : null);
        Throwable cancelCause = ((mask & 16) != 0 ? obj.cancelCause : throwable);
        Objects.requireNonNull(obj);
        return new CompletedContinuation(result, cancelHandler, internalHandler, idempotentResume, cancelCause);
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CompletedContinuation)) {
            return false;
        }
        CompletedContinuation completedContinuation = (CompletedContinuation) obj;
        // Fields are compared in declaration order, and the first mismatch returns false.
        if (!Intrinsics.areEqual(this.result, completedContinuation.result)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cancelHandler, completedContinuation.cancelHandler)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.onCancellation, completedContinuation.onCancellation)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.idempotentResume, completedContinuation.idempotentResume)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cancelCause, completedContinuation.cancelCause)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object object = this.result;
        int i = 0;
        int result = object == null ? 0 : object.hashCode();
        CancelHandler cancelHandler = this.cancelHandler;
        int cancelHandler2 = cancelHandler == null ? 0 : cancelHandler.hashCode();
        UnaryFunction function1 = this.onCancellation;
        int int1 = function1 == null ? 0 : function1.hashCode();
        Object object2 = this.idempotentResume;
        int result6 = object2 == null ? 0 : object2.hashCode();
        Throwable cause = this.cancelCause;
        if (cause != null) {
            i = cause.hashCode();
        }
        // A 31-multiplier chain over the same five fields that equals compares, with null counted
        // as 0; a record whose fields are all null hashes to 0.
        return (((((result * 31 + cancelHandler2) * 31 + int1) * 31 + result6) * 31) + i);
    }
}
