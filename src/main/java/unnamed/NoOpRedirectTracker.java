/*
 * Redirect tracker whose followed and failed callbacks both do nothing.
 */
package unnamed;

public final class NoOpRedirectTracker
extends RedirectTracker {
    @Override
    public final void onRedirectFailed() {
    }

    @Override
    public final void onRedirectFollowed() {
    }
}
