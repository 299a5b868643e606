/*
 * UriHandler that passes a URI's string form to UriRouter. canHandle accepts the URI when
 * UriRouter can open or route it, and handleUri opens it, ignoring the intent handler.
 */
package unnamed;

import android.net.Uri;

import org.jetbrains.annotations.NotNull;

public final class UriMatcher implements UriHandler {
    @Override
    public final boolean handleUri(@NotNull IntentHandler intentHandler, @NotNull Uri uri) {
        return UriRouter.open(uri.toString(), uri.toString());
    }

    @Override
    public final boolean canHandle(@NotNull Uri uri) {
        return UriRouter.canOpen(uri.toString()) || UriRouter.canRoute(uri.toString());
    }
}
