/*
 * Abstract sink for values of T in Kotlin continuation-passing form. emit takes one value and
 * emitAll drains an iterator; both receive the Continuation to resume.
 */
package unnamed;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class FlowEmitter<T> {
    @Nullable
    public abstract Object emit(T t, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    public abstract Object emitAll(@NotNull Iterator<? extends T> it, @NotNull Continuation<? super Unit> continuation);
}
