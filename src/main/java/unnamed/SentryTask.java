/*
 * Runnable that defers one of two Sentry integration steps, picked by the type given at
 * construction.
 */
package unnamed;

import io.sentry.IHub;
import io.sentry.SendCachedEnvelopeFireAndForgetIntegration;
import io.sentry.SentryOptions;
import io.sentry.android.core.AppLifecycleIntegration;

public final class SentryTask implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public SentryTask(Object obj, Object obj2, int i) {
        this.type = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        // Type 0 passes target and argument to SendCachedEnvelopeFireAndForgetIntegration.a, and
        // every other value goes to AppLifecycleIntegration.a. The target and argument must match
        // the types cast in that branch, or run throws ClassCastException.
        switch (this.type) {
            case 0:
                SendCachedEnvelopeFireAndForgetIntegration.a((SendCachedEnvelopeFireAndForgetIntegration.SendFireAndForget) this.target, (SentryOptions) this.argument);
                return;
            default:
                AppLifecycleIntegration.a((AppLifecycleIntegration) this.target, (IHub) this.argument);
                return;
        }
    }
}
