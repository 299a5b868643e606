package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Implementations must return a non-null context.
 */
public abstract interface ContextProvider {
    
    @NotNull()
    public abstract kotlin.coroutines.a getCoroutineContext();
}
