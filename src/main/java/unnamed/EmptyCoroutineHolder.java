/*
 * Singleton context provider whose coroutine context is always Kotlin's empty context, so it
 * carries no job, dispatcher or other element.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.jetbrains.annotations.NotNull;

public final class EmptyCoroutineHolder
implements ContextProvider {
    @NotNull
    public static final EmptyCoroutineHolder INSTANCE = new EmptyCoroutineHolder();

    @Override
    @NotNull
    public final CoroutineContext getCoroutineContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
