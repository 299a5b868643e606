/*
 * Sentry before-send callback. It sets the event's user id to the owner's cached token, adds a
 * fixed GitHash tag, and adds a vendor tag from ChannelHelper. It then returns the event, so the
 * event is still sent.
 */
package unnamed;

import io.sentry.Hint;
import io.sentry.SentryEvent;
import io.sentry.SentryOptions;
import io.sentry.protocol.User;

public final class SentryUserEnricher implements SentryOptions.BeforeSendCallback {
    public final CachedToken owner;

    public SentryUserEnricher(CachedToken owner) {
        this.owner = owner;
    }

    @Override
    public final SentryEvent execute(SentryEvent event, Hint hint) {
        CachedToken owner = this.owner;

        User tempUser = new User();
        tempUser.setId(owner.token);

        event.setUser(tempUser);
        event.setTag("GitHash", "8824cc81");
        event.setTag("vendor", ChannelHelper.getChannel());
        return event;
    }
}
