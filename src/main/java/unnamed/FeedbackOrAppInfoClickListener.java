package unnamed;

import android.view.View;

import com.vallenix.android.t.activity.setting.AboutActivity;
import com.vallenix.android.t.util.ActivityUtils;
import com.zensazo.android.common.feedback.activity.FeedbackListActivity;

/**
 * Mode 0 opens the feedback list (whose new-reply dot the about page shows); any other mode opens
 * the page about the app (its filing and developer information).
 */
public final class FeedbackOrAppInfoClickListener implements View.OnClickListener {

    public final AboutActivity activity;
    public final int mode;

    public FeedbackOrAppInfoClickListener(AboutActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                FrogLogger2.getInstance().logClick("About", "feedback");
                ActivityUtils.startActivity(this.activity, FeedbackListActivity.class);
                break;
            default:
                UrlRouter.INSTANCE.openUrl(this.activity,
                        ApiConfig.getXystUrl() + "/h5/solar-web-pages/app-info.html#/ytk-teacher");
        }
    }
}
