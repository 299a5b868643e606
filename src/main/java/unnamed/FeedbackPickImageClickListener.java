/*
 * When clicked, opens an image picker from the feedback submit activity, but only if canAddImage
 * allows it. If no picker app is installed, nothing happens.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.zensazo.android.common.feedback.activity.FeedbackSubmitActivity;

public final class FeedbackPickImageClickListener implements View.OnClickListener {
    public final FeedbackSubmitActivity activity;

    public FeedbackPickImageClickListener(FeedbackSubmitActivity submitActivity) {
        this.activity = submitActivity;
    }

    @Override
    public final void onClick(View view) {
        if (FeedbackSubmitActivity.canAddImage(this.activity)) {
            FeedbackSubmitActivity submitActivity = this.activity;
            // The string is the standard Intent.ACTION_PICK action, limited to any image type.
            Intent intent = new Intent("android.intent.action.PICK");
            intent.setType("image/*");
            try {
                // The activity's result callback must check for request code 1 to receive the
                // chosen image.
                submitActivity.startActivityForResult(intent, 1);
            } catch (ActivityNotFoundException e) {
                // No app can pick an image; nothing to do.
            }
        }
    }
}
