package unnamed;

import android.content.Intent;
import android.view.View;

import com.vallenix.android.t.activity.setting.NickEditActivity;
import com.vallenix.android.t.activity.setting.PersonalInfoActivity;

/**
 * Opens the nickname editor; request code 7 is how PersonalInfoActivity refreshes the nickname
 * when it returns.
 */
public final class NickNameClickListener implements View.OnClickListener {

    public final PersonalInfoActivity activity;

    public NickNameClickListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FrogLogger2.getInstance().logClick("UserInfo", "nickname");
        this.activity.startActivityForResult(new Intent(this.activity, NickEditActivity.class), 7);
    }
}
