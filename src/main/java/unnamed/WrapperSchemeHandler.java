package unnamed;

import android.net.Uri;

/**
 * Lets through only the "native" links that the route validator accepts (UriRouter.validator);
 * links of other schemes go to the wrapped handler as they are.
 */
public final class WrapperSchemeHandler implements UriHandler {

    public final UriHandler inner;

    public WrapperSchemeHandler(UriHandler inner) {
        this.inner = inner;
    }

    @Override
    public boolean canHandle(Uri uri) {
        if ("native".equalsIgnoreCase(uri.getScheme()) && !UriRouter.validator.isValid(uri.toString())) {
            return false;
        }
        return inner.canHandle(uri);
    }

    @Override
    public boolean handleUri(IntentHandler intentHandler, Uri uri) {
        return inner.handleUri(intentHandler, uri);
    }
}
