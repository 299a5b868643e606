/*
 * A coroutine that owns innerChannel as its send side. getChannel returns the coroutine itself,
 * normal completion closes the channel, and a failure closes it with the throwable.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

public final class ScopedCoroutine<E> extends AbstractCoroutine2 implements ChannelProducerScope<E> {

    public ScopedCoroutine(@NotNull CoroutineContext context, @NotNull CoroutineChannel channel) {
        super(context, channel);
    }

    @Override
    public boolean isActive() {
        return super.isActive();
    }

    @Override
    public void handleUncaught(@NotNull Throwable throwable, boolean isCallHandler) {
        // close returns false when the channel was already closed; only then, and only when
        // isCallHandler is false, is the throwable reported through Coroutines.handleException.
        if (!innerChannel.close(throwable)) {
            if (!isCallHandler) {
                Coroutines.handleException(context, throwable);
            }
        }
    }

    @Override
    public void cancelOnResult(Object obj) {
        SendPort.Defaults.close(innerChannel, null, 1, null);
    }

    @Override
    public SendPort getChannel() {
        return this;
    }
}
