/*
 * Logs a school click under UserInfo and, when the session's teacher has a phase, opens the school
 * setting screen with that phase's id.
 */
package unnamed;

import android.view.View;

import com.vallenix.android.t.activity.setting.PersonalInfoActivity;
import com.vallenix.android.t.util.ActivityUtils;

public final class PersonalInfoSchoolClickListener implements View.OnClickListener {
    public final PersonalInfoActivity activity;

    public PersonalInfoSchoolClickListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int requestCode = PersonalInfoActivity.unsetValue;
        FrogLogger2.getInstance().logClick("UserInfo", "school");
        // With no phase set the click is only logged; the phase is read again below and must still
        // be non-null then.
        if (UserSession.getInstance().getTeacherInfo().getPhase() != null) {
            ActivityUtils.startSchoolSetting(this.activity, true, UserSession.getInstance().getTeacherInfo().getPhase().getId());
        }
    }
}
