/*
 * Click listener on the personal info screen that logs the tap and opens the password edit screen.
 */
package unnamed;

import android.view.View;

import com.vallenix.android.t.activity.setting.EditPasswordActivity;
import com.vallenix.android.t.activity.setting.PersonalInfoActivity;
import com.vallenix.android.t.util.ActivityUtils;

public final class PersonalInfoPasswordListener implements View.OnClickListener {

    public final PersonalInfoActivity activity;

    @Override
    public final void onClick(View view) {
        FrogLogger2 logger = FrogLogger2.getInstance();
        // The click is logged under "UserInfo"/"changePassword" before the screen changes.
        logger.logClick("UserInfo", "changePassword");
        ActivityUtils.startActivity(this.activity, EditPasswordActivity.class);
    }

    public PersonalInfoPasswordListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }
}
