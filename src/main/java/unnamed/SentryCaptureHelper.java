/*
 * Static shortcuts over an ISentryClient that fill the scope and the extra object argument with
 * null when the caller omits them, and that build events from a throwable or a plain message. Each
 * returns the id the client gives back, except captureSession, which returns nothing.
 */
package unnamed;

import io.sentry.ISentryClient;
import io.sentry.ITransaction;
import io.sentry.Scope;
import io.sentry.SentryEnvelope;
import io.sentry.SentryEvent;
import io.sentry.SentryLevel;
import io.sentry.Session;
import io.sentry.protocol.Message;
import io.sentry.protocol.SentryId;

import org.jetbrains.annotations.Nullable;

public final class SentryCaptureHelper {

    public static SentryId captureThrowable(ISentryClient client, Throwable throwable, @Nullable Scope scope, @Nullable Object object) {
        // Wraps the throwable in a new SentryEvent and sends it as an event rather than through
        // captureException.
        return client.captureEvent(new SentryEvent(throwable), scope, object);
    }

    public static SentryId captureMessageWithScope(ISentryClient client, String message, SentryLevel level, @Nullable Scope scope) {
        // Builds an event whose message is already formatted text, sets its level, then sends it
        // with the given scope.
        SentryEvent event = new SentryEvent();
        Message sentryMessage = new Message();
        sentryMessage.setFormatted(message);
        event.setMessage(sentryMessage);
        event.setLevel(level);
        return client.captureEvent(event, scope);
    }

    public static SentryId captureEnvelope(ISentryClient client, SentryEnvelope envelope) {
        return client.captureEnvelope(envelope, null);
    }

    public static SentryId captureEvent(ISentryClient client, SentryEvent event) {
        return client.captureEvent(event, null, null);
    }

    public static SentryId captureEventWithScope(ISentryClient client, SentryEvent event, @Nullable Scope scope) {
        return client.captureEvent(event, scope, null);
    }

    public static SentryId captureEventWithObject(ISentryClient client, SentryEvent event, @Nullable Object object) {
        return client.captureEvent(event, null, object);
    }

    public static SentryId captureException(ISentryClient client, Throwable throwable) {
        // The exception variants differ only in which of scope and object is supplied; the rest
        // are null.
        return client.captureException(throwable, null, null);
    }

    public static SentryId captureExceptionWithScope(ISentryClient client, Throwable throwable, @Nullable Scope scope) {
        return client.captureException(throwable, scope, null);
    }

    public static SentryId captureExceptionWithObject(ISentryClient client, Throwable throwable, @Nullable Object object) {
        return client.captureException(throwable, null, object);
    }

    public static SentryId captureMessage(ISentryClient client, String message, SentryLevel level) {
        return client.captureMessage(message, level, null);
    }

    public static void captureSession(ISentryClient client, Session session) {
        client.captureSession(session, null);
    }

    /**
     * Sends the transaction with both extra arguments null.
     */
    public static SentryId captureTransaction(ISentryClient client, ITransaction transaction) {
        return client.captureTransaction(transaction, null, null);
    }
}
