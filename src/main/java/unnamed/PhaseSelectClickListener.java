/*
 * Click handler that opens SelectPhaseActivity from PersonalInfoActivity with the need_update
 * extra set to true, and expects a result under request code 11.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.vallenix.android.t.activity.group.SelectPhaseActivity;
import com.vallenix.android.t.activity.setting.PersonalInfoActivity;

public final class PhaseSelectClickListener implements View.OnClickListener {
    public final PersonalInfoActivity activity;

    @Override
    public final void onClick(final View view) {
        final Intent intent = new Intent(activity, SelectPhaseActivity.class);
        intent.putExtra("need_update", true);
        // PersonalInfoActivity sees request code 11 in onActivityResult when the phase screen
        // returns, and uses it to tell this result apart from others.
        activity.startActivityForResult(intent, 11);
    }

    public PhaseSelectClickListener(final PersonalInfoActivity activity) {
        this.activity = activity;
    }
}
