/*
 * Route registered for "/visitorModeSwitch" that opens the user privacy agreement screen through
 * the intent handler and ignores the URI's contents.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.vallenix.android.t.activity.portal.UserPrivacyAgreementActivity;

import org.jetbrains.annotations.NotNull;

public final class VisitorModeSwitchRoute extends AbstractNamedEntry {
    @Override
    public final void handle(@NotNull IntentHandler intentHandler, @NotNull Uri uri) {
        // The intent is built on the application context.
        Intent intent = new Intent(MainThreadUtils.getAppContext(), UserPrivacyAgreementActivity.class);
        intentHandler.handleIntent(intent);
    }

    public VisitorModeSwitchRoute() {
        super("/visitorModeSwitch");
    }
}
