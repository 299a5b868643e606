/*
 * Coroutine context element that carries one mutable boolean flag and is registered under a single
 * shared key, so a context lookup with KEY finds it.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

public final class FlagCoroutineElement extends CoroutineElementBase {
    @NotNull
    public static final ElementKey KEY = new ElementKey();

    public boolean enabled;

    public FlagCoroutineElement() {
        super(KEY);
    }

    public static final class ElementKey implements CoroutineContext.Key<FlagCoroutineElement> {
    }
}
