/*
 * On click, logs the profile phase click and opens SelectPhaseActivity from the user info edit
 * screen, expecting a result.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.vallenix.android.t.activity.group.SelectPhaseActivity;
import com.vallenix.android.t.activity.portal.UserInfoEditActivity;

public final class PhaseClickListener3 implements View.OnClickListener {
    public final UserInfoEditActivity activity;

    public PhaseClickListener3(UserInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FrogLogger2.getInstance().logClick("UserProfile", "phase");
        Intent intent = new Intent(activity, SelectPhaseActivity.class);
        intent.putExtra("need_update", false);
        // Request code 11 identifies this result when it returns to the activity.
        activity.startActivityForResult(intent, 11);
    }
}
