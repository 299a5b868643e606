/*
 * Pairs a Throwable with a CoroutineContext and forwards fold, get, minusKey and plus to the
 * wrapped context, so lookups behave as in that context while the throwable is kept alongside.
 * Because plus and minusKey return the wrapped context's own results, the contexts they produce no
 * longer carry the throwable.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ThrowableContext implements kotlin.coroutines.CoroutineContext {
    public final kotlin.coroutines.CoroutineContext context;
    @NotNull
    public final Throwable throwable;

    public ThrowableContext(@NotNull Throwable throwable, @NotNull kotlin.coroutines.CoroutineContext context) {
        this.throwable = throwable;
        this.context = context;
    }

    @Override
    public final <R> R fold(R initial, @NotNull BiFunctionCallback<? super R, ? super kotlin.coroutines.CoroutineContext.Element, ? extends R> operation) {
        return this.context.fold(initial, operation);
    }

    @Override
    @Nullable
    public final <E extends kotlin.coroutines.CoroutineContext.Element> E get(@NotNull kotlin.coroutines.CoroutineContext.Key<E> key) {
        // Elements are found only in the wrapped context; the throwable itself is not an element
        // and is never returned by a key lookup.
        return this.context.get(key);
    }

    @Override
    @NotNull
    public final kotlin.coroutines.CoroutineContext minusKey(@NotNull kotlin.coroutines.CoroutineContext.Key<?> key) {
        return this.context.minusKey(key);
    }

    @Override
    @NotNull
    public final kotlin.coroutines.CoroutineContext plus(@NotNull kotlin.coroutines.CoroutineContext context) {
        // The argument shadows the field, so this.context is needed to reach the wrapped context
        // rather than the one being added.
        return this.context.plus(context);
    }
}
