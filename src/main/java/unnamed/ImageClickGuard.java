/*
 * Click listener tied to an ImageActivity; attaching it gives a view a handler that takes no
 * action on click.
 */
package unnamed;

import android.view.View;

import com.zensazo.android.common.imgactivity.activity.ImageActivity;

public final class ImageClickGuard implements View.OnClickListener {
    public final ImageActivity activity;

    public ImageClickGuard(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Clicks are swallowed without further handling.
    }
}
