/*
 * A coroutine context element that wraps a continuation through intercept and can release it
 * later. The Key singleton is this element's lookup key in a CoroutineContext. INITIAL is set once
 * from beginInitial, which returns 0.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

public interface CoroutineInterceptor extends CoroutineContext.Element {
    @NotNull
    <T> Continuation<T> intercept(@NotNull Continuation<? super T> continuation);

    void releaseContinuation(@NotNull Continuation<?> continuation);

    int INITIAL = beginInitial();

    final class Key implements CoroutineContext.Key<CoroutineInterceptor> {
        public static final CoroutineInterceptor.Key INSTANCE = new CoroutineInterceptor.Key();
    }
    static int beginInitial() {
        return 0;
    }
}
