/*
 * Checks whether a URI is supported and handles it with an intent handler.
 */
package unnamed;

import android.net.Uri;

import org.jetbrains.annotations.NotNull;

public interface UriHandler {

    boolean canHandle(@NotNull Uri uri);

    boolean handleUri(IntentHandler context, @NotNull Uri uri);
}
