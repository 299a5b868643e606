/*
 * Singleton coroutine context element that serves as its own key, so a lookup with INSTANCE finds
 * INSTANCE. The element operations other than fold delegate to the standard Element defaults.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EmptyCoroutineContext2 implements CoroutineContext.Element, CoroutineContext.Key<EmptyCoroutineContext2> {
    @NotNull
    public static final EmptyCoroutineContext2 INSTANCE = new EmptyCoroutineContext2();

    @Override
    public final <R> R fold(R r, @NotNull BiFunctionCallback<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        // As a single element, fold applies the operation once, to the initial value and this.
        return operation.invoke(r, this);
    }

    @Override
    @Nullable
    public final <E extends CoroutineContext.Element> E get(@NotNull CoroutineContext.Key<E> key) {
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override
    @NotNull
    public final CoroutineContext.Key<?> getKey() {
        return this;
    }

    @Override
    @NotNull
    public final CoroutineContext minusKey(@NotNull CoroutineContext.Key<?> key) {
        // With the default, removing this element's own key leaves an empty context, and any other
        // key leaves this element.
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }

    @Override
    @NotNull
    public final CoroutineContext plus(@NotNull CoroutineContext context) {
        return CoroutineContext.Element.DefaultImpls.plus(this, context);
    }
}
