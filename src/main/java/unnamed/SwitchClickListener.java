package unnamed;

import android.view.View;

import com.vallenix.android.t.activity.homework.OutlineExamSettingActivity;
import com.vallenix.android.t.activity.portal.ConfigureTestEnvironmentActivity;
import com.vallenix.android.t.activity.portal.UserPrivacyAgreementActivity;
import com.vallenix.android.t.dialog.PermissionRequestDialog;

import kotlin.Unit;

/**
 * One listener serves several screens; type picks the branch, and target must be of the class that
 * branch casts to.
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
      switch(this.type) {
      case 0: {
         OutlineExamSettingActivity activity = (OutlineExamSettingActivity)this.target;
         int defaultIndex = OutlineExamSettingActivity.defaultIndex;
         Intrinsics.checkNotNullParameter(activity, "this$0");
         activity.loadSpecifications();
         return;
      }
      case 1:
         ConfigureTestEnvironmentActivity.handleClick((ConfigureTestEnvironmentActivity)this.target);
         return;
      case 2:
         UserPrivacyAgreementActivity.handleClick((UserPrivacyAgreementActivity)this.target);
         return;
      // Any type other than 0, 1 or 2, including negatives, lands here.
      default: {
         PermissionRequestDialog dialog = (PermissionRequestDialog)this.target;
         int defaultValue = PermissionRequestDialog.DEFAULT_VALUE;
         Intrinsics.checkNotNullParameter(dialog, "this$0");
         NoArgFunction<Unit> callback = dialog.clickCallback;
         // The click callback is optional.
         if (callback != null) {
            callback.invoke();
         }

         // F0(false, false) runs whether or not a callback was set.
         dialog.F0(false, false);
         return;
      }
      }
   }
}
