package unnamed;

import android.view.View;

import com.zensazo.android.common.imgactivity.activity.ImageActivity;

/**
 * A tap on the full-screen image closes the viewer.
 */
public final class ImageTapListener implements View.OnClickListener {
    public final ImageActivity activity;

    public ImageTapListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
