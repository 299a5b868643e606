/*
 * A CoroutineScope whose implementers supply the context its coroutines use.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public abstract interface ContextProvider extends kotlinx.coroutines.CoroutineScope {
    
    @NotNull()
    public abstract kotlin.coroutines.CoroutineContext getCoroutineContext();
}
