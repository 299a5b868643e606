package unnamed;

import android.net.Uri;

/**
 * A UriHandler placed in front of a SchemeRouter; subclasses decide how a URI reaches it.
 */
public abstract class DelegatingRouter implements UriHandler {

    public final SchemeRouter delegate;

    public DelegatingRouter(SchemeRouter delegate) {
        this.delegate = delegate;
    }

    public abstract String getSchemeName();

    public abstract boolean handle(IntentHandler intentHandler, Uri uri);

    @Override
    public final boolean handleUri(IntentHandler intentHandler, Uri uri) {
        return handle(intentHandler, uri);
    }
}
