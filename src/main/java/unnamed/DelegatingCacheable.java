/*
 * Abstract Cacheable base that keeps one non-null wrapped Cacheable, set once at construction;
 * subclasses supply the behaviour.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public abstract class DelegatingCacheable implements Cacheable {

    @NotNull
    public final Cacheable delegate;

    public DelegatingCacheable(@NotNull Cacheable delegate) {
        this.delegate = delegate;
    }
}
