/*
 * Runnable that, when run, hides the reorder tip view of the given reorder activity through that
 * activity's static accessor.
 */
package unnamed;

import android.view.View;

import com.vallenix.android.t.activity.homework.HomeworkPreviewReorderActivity;

public final class HideProgressTask implements Runnable {
    public final HomeworkPreviewReorderActivity activity;

    public HideProgressTask(HomeworkPreviewReorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        HomeworkPreviewReorderActivity.getReorderTipView(activity).setVisibility(View.GONE);
    }
}
