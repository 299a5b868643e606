package unnamed;

import android.net.Uri;

/**
 * A route reached through one URI scheme.
 */
public interface SchemeRouter {

    String getSchemeName();

    boolean canHandle(Uri uri);

    void handle(IntentHandler intentHandler, Uri uri);
}
