/*
 * Opens cached HTML in the privacy agreement activity when a link is clicked.
 */
package unnamed;

import com.vallenix.android.t.activity.portal.UserPrivacyAgreementActivity;
import com.vallenix.android.t.util.ActivityUtils;

import java.util.List;

public final class PrivacyAgreementCallback implements HtmlLinks.LinkListener {

    public final UserPrivacyAgreementActivity activity;

    @Override
    public final void onLinksClicked(List list) {
        UserPrivacyAgreementActivity activity = this.activity;
        // Uses only the first list entry, cast to String; a null list passes null instead.
        ActivityUtils.loadCachedHtml(activity, list != null ? (String) list.get(0) : null);
    }

    public PrivacyAgreementCallback(UserPrivacyAgreementActivity activity) {
        this.activity = activity;
    }
}
