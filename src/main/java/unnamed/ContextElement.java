/*
 * Coroutine context element that derives a state from a context and receives one back through
 * onResult.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

public abstract interface ContextElement<S>
extends CoroutineContext.Element {
    public S resolve(@NotNull CoroutineContext context);

    public void onResult(Object state);
}
