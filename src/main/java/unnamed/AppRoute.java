package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.vallenix.android.t.activity.portal.WelcomeActivity;
import com.vallenix.android.teacher.R;

/**
 * "scheme://home": opens the app at its entry screen, which goes on to the screen the user's
 * state calls for.
 */
public final class AppRoute implements SchemeRouter {

    @Override
    public String getSchemeName() {
        return MainThreadUtils.getAppContext().getString(R.string.app_scheme);
    }

    @Override
    public boolean canHandle(Uri uri) {
        return getSchemeName().equalsIgnoreCase(uri.getScheme()) && "home".equals(uri.getHost());
    }

    @Override
    public void handle(IntentHandler intentHandler, Uri uri) {
        intentHandler.handleIntent(new Intent(MainThreadUtils.getAppContext(), WelcomeActivity.class));
    }
}
