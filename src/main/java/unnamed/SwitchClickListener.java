/*
 * Dispatches a click to one of several screen actions, chosen by an integer type given at
 * construction. The target is cast only when a click arrives, so a target of the wrong class fails
 * with ClassCastException at that point, not when the listener is built. Each branch either calls
 * one method on the target or finishes a screen, sometimes starting another one before or after.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.vallenix.android.t.activity.homework.OutlineTextbookSettingActivity;
import com.vallenix.android.t.activity.portal.ConfigureTestEnvironmentActivity;
import com.vallenix.android.t.activity.portal.HomeVisitorModeActivity;
import com.vallenix.android.t.activity.portal.UserPrivacyAgreementActivity;
import com.vallenix.android.t.activity.portal.WelcomeActivity;
import com.vallenix.android.t.dialog.PermissionRequestDialog;
import com.vallenix.android.t.fragment.SingleImageFragment;

import com.vallenix.android.t.ui.homework.OutlineChoiceEntryView;
import com.vallenix.android.t.util.ActivityUtils;

/**
 * One listener serves several screens; type picks the branch, and target must be of the class that
 * branch casts to. Ids 0 to 5 have their own cases; any other id goes to the choice-entry delegate.
 */
public final class SwitchClickListener implements View.OnClickListener {
   public final int type;
   public final Object target;

   public SwitchClickListener(Object target, int type) {
      this.type = type;
      this.target = target;
   }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                // Type 0 hands the click to the textbook-setting screen's own action handler.
                OutlineTextbookSettingActivity activity = (OutlineTextbookSettingActivity) this.target;
                activity.onActionClicked();
                return;
            }
            case 1: {
                ConfigureTestEnvironmentActivity activity = (ConfigureTestEnvironmentActivity) this.target;
                // Type 1 passes the clicked view itself to selectHostButton.
                activity.selectHostButton(view);
                return;
            }
            case 2: {
                HomeVisitorModeActivity activity = (HomeVisitorModeActivity) this.target;
                // Type 2 starts the privacy-agreement screen first and then finishes the
                // visitor-mode screen.
                ActivityUtils.startUserPrivacyAgreement(activity);
                activity.finish();
                return;
            }
            case 3: {
                UserPrivacyAgreementActivity activity = (UserPrivacyAgreementActivity) this.target;
                // Type 3 finishes the agreement screen and starts WelcomeActivity with
                // FLAG_ACTIVITY_CLEAR_TOP (67108864). If a WelcomeActivity is already in the task,
                // the activities above it are cleared. The exit-application extra is set to true.
                activity.finish();
                Intent intent = new Intent(activity, WelcomeActivity.class);
                intent.addFlags(67108864);
                intent.putExtra("com.zensazo.android.common.app.exit.application", true);
                activity.startActivity(intent);
                return;
            }
            case 4: {
                PermissionRequestDialog dialog = (PermissionRequestDialog) this.target;
                // Type 4 runs the confirm callback before dismissing the dialog with both flags
                // false.
                dialog.onConfirm.invoke();
                dialog.dismissDialog(false, false);
                return;
            }
            case 5: {
                Fragment fragment = (SingleImageFragment) this.target;
                // Type 5 finishes the host activity of the image fragment. getActivity returns
                // null once the fragment is detached, hence the check.
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
                return;
            }
            default: {
                // Every other type, negative ones included, treats the target as a choice-entry
                // delegate.
                OutlineChoiceEntryView.ChoiceEntryDelegate delegate = (OutlineChoiceEntryView.ChoiceEntryDelegate) this.target;
                delegate.onSetClick();
                return;
            }
        }
    }
}
