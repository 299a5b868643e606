/*
 * Static shortcut that stores a Sentry envelope in an envelope cache with a null second argument.
 */
package unnamed;

import io.sentry.SentryEnvelope;
import io.sentry.cache.IEnvelopeCache;

public final class SentryEnvelopeCacheHelper {
    public SentryEnvelopeCacheHelper() {
    }

    public static void storeEnvelope(IEnvelopeCache cache, SentryEnvelope envelope) {
        cache.store(envelope, null);
    }
}
