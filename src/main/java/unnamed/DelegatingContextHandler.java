/*
 * Wraps another plugin module and forwards preload, listener and callback setup, release, id
 * lookup and show to it unchanged, while reporting itself available on any context.
 */
package unnamed;

import android.content.Context;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DelegatingContextHandler implements PluginModule {
    @NotNull
    public final PluginModule delegate;

    /**
     * Answers true without asking the delegate, so the wrapper counts as available even where the
     * wrapped module might not.
     */
    @Override
    public final boolean isAvailable(@NotNull Context context) {
        return true;
    }

    @Override
    public final void preload(@NotNull Context context) {
        delegate.preload(context);
    }

    @Override
    public final void setListener(@NotNull PushTokenListener listener) {
        delegate.setListener(listener);
    }

    @Override
    public final void release(@NotNull Context context) {
        // Of these forwarding methods only release checks its argument before passing it on; the
        // others hand theirs straight through.
        Intrinsics.checkParameterIsNotNull(context, "context");
        delegate.release(context);
    }

    @Override
    public final void setCallback(@Nullable ContextEventListener listener) {
        delegate.setCallback(listener);
    }

    @Override
    public final int getId() {
        return delegate.getId();
    }

    @Override
    public final void show(@NotNull Context context, boolean force) {
        delegate.show(context, force);
    }

    public DelegatingContextHandler(@NotNull PluginModule delegate) {
        this.delegate = delegate;
    }
}
