/*
 * Handles a tap on the avatar in PersonalInfoActivity: it records a "UserInfo"/"avatar" click
 * event, opens AvatarPickerDialog through the activity's page delegate and wires the activity's
 * listener into that dialog.
 */
package unnamed;

import android.view.View;

import com.vallenix.android.t.activity.setting.PersonalInfoActivity;

public final class AvatarClickListener2 implements View.OnClickListener {

    public final PersonalInfoActivity activity;

    public AvatarClickListener2(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FrogLogger2.getInstance().logClick("UserInfo", "avatar");
        AvatarPickerDialog dialog = activity.pageDelegate.showDialog(AvatarPickerDialog.class, null);
        dialog.listener = activity.listener;
    }
}
