/*
 * Sends a Sentry envelope through the given transport with a null hint and propagates any
 * IOException.
 */
package unnamed;

import io.sentry.SentryEnvelope;
import io.sentry.transport.ITransport;

import java.io.IOException;

public final class SentryTransports {

    public static void send(ITransport itransport, SentryEnvelope sentryenvelope) throws IOException {
        itransport.send(sentryenvelope, null);
    }
}
