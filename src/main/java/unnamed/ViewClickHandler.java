/*
 * A single click listener shared by several screens. actionType chooses the behavior, and target
 * must be the type that case casts it to. A mismatched pair fails with ClassCastException when the
 * view is clicked.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.vallenix.android.t.activity.portal.ConfigureTestEnvironmentActivity;
import com.vallenix.android.t.activity.portal.HomeVisitorModeActivity;
import com.vallenix.android.t.activity.portal.UserPrivacyAgreementActivity;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.fragment.SingleImageFragment;
import com.vallenix.android.t.util.ActivityUtils;

public final class ViewClickHandler implements View.OnClickListener {
    public final Object target;
    public final int actionType;

    /**
     * The target object comes first and the action code second.
     */
    public ViewClickHandler(Object obj, int i) {
        this.actionType = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0: {
                ConfigureTestEnvironmentActivity activity = (ConfigureTestEnvironmentActivity) target;
                activity.selectHostButton(view);
                return;
            }
            // Visitor-mode screen: opens the privacy agreement and closes itself.
            case 1: {
                HomeVisitorModeActivity activity = (HomeVisitorModeActivity) target;
                ActivityUtils.startUserPrivacyAgreement(activity);
                activity.finish();
                return;
            }
            // Choosing visitor mode stores is.visitor.mode as true and marks the privacy agreement
            // as not accepted, then replaces this screen with the visitor home. Each flag is
            // committed in its own editor pass.
            case 2: {
                UserPrivacyAgreementActivity activity = (UserPrivacyAgreementActivity) target;
                PrefTable commonPrefs = UniPrefStore.getInstance().getCommonPrefs();
                commonPrefs.ensureEditor();
                PrefTable.PrefsEditor editor = commonPrefs.editor;
                editor.putBoolean("is.visitor.mode", true);
                editor.commit();
                PrefTable agreementPrefs = UniPrefStore.getInstance().getCommonPrefs();
                agreementPrefs.ensureEditor();
                PrefTable.PrefsEditor agreementEditor = agreementPrefs.editor;
                agreementEditor.putBoolean("key.is.user.privacy.agreement.accept", false);
                agreementEditor.commit();
                activity.startActivity(new Intent(activity, HomeVisitorModeActivity.class));
                activity.finish();
                return;
            }
            // Any actionType other than 0, 1 or 2 treats target as a SingleImageFragment and
            // triggers its download.
            default:
                ((SingleImageFragment) target).onDownloadClick();
                return;
        }
    }
}
