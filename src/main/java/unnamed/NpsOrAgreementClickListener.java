/*
 * Serves two rows of AboutActivity with one class, the constructor's mode picking which: for 0,
 * onClick logs the click and starts NpsActivity; otherwise it hands off to
 * AboutActivity.openAgreement.
 */
package unnamed;

import android.view.View;

import com.vallenix.android.t.activity.setting.AboutActivity;
import com.vallenix.android.t.activity.setting.NpsActivity;
import com.vallenix.android.t.util.ActivityUtils;

/**
 * Mode 0 opens the rating page (NPS); any other mode opens the user agreement, clearing its red
 * dot.
 */
public final class NpsOrAgreementClickListener implements View.OnClickListener {

    public final AboutActivity activity;
    public final int mode;

    public NpsOrAgreementClickListener(AboutActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                FrogLogger2.getInstance().logClick("About", "nps");
                ActivityUtils.startActivity(this.activity, NpsActivity.class);
                break;
            // Only the rating case logs a click here; any mode other than 0, such as 1, falls
            // through to the agreement.
            default:
                AboutActivity.openAgreement(this.activity);
        }
    }
}
