/*
 * Takes app-scheme links whose host is web and whose url parameter is not empty, and starts
 * GeneralShareWebAppActivity with that url and title.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.vallenix.android.t.web.GeneralShareWebAppActivity;
import com.vallenix.android.teacher.R;

/**
 * "scheme://web?url=...&title=...": opens the page in the app's web view.
 */
public final class WebPageRoute implements SchemeRouter {

    @Override
    public String getSchemeName() {
        return MainThreadUtils.getAppContext().getString(R.string.app_scheme);
    }

    @Override
    public boolean canHandle(Uri uri) {
        // The scheme is matched ignoring case and the host exactly; a link with no url, or an
        // empty one, is left for other routes.
        return getSchemeName().equalsIgnoreCase(uri.getScheme()) && "web".equals(uri.getHost())
                && CommonUtils4.isNotEmpty(uri.getQueryParameter("url"));
    }

    @Override
    public void handle(IntentHandler intentHandler, Uri uri) {
        Intent intent = new Intent(MainThreadUtils.getAppContext(), GeneralShareWebAppActivity.class);
        intent.putExtra("url", uri.getQueryParameter("url"));
        intent.putExtra("title", uri.getQueryParameter("title"));
        intentHandler.handleIntent(intent);
    }
}
