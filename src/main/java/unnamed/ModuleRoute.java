/*
 * Routes app-scheme uris whose host is feedbackSubmit: canHandle checks the scheme and host, and
 * handle builds the feedback form intent and passes it to the given IntentHandler.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.vallenix.android.teacher.R;
import com.zensazo.android.common.feedback.activity.FeedbackSubmitActivity;

/**
 * Screens of the shared modules, by host: "scheme://feedbackSubmit" opens the feedback form.
 */
public final class ModuleRoute implements SchemeRouter {

    @Override
    public String getSchemeName() {
        return MainThreadUtils.getAppContext().getString(R.string.app_scheme);
    }

    @Override
    public boolean canHandle(Uri uri) {
        // The scheme matches ignoring case, while the host must match exactly; a uri with no
        // scheme fails, because equalsIgnoreCase returns false for null.
        return getSchemeName().equalsIgnoreCase(uri.getScheme()) && "feedbackSubmit".equals(uri.getHost());
    }

    @Override
    public void handle(IntentHandler intentHandler, Uri uri) {
        intentHandler.handleIntent(new Intent(MainThreadUtils.getAppContext(), FeedbackSubmitActivity.class)
                .putExtra(FeedbackSubmitActivity.EXTRA_IS_UPDATE, false));
    }
}
