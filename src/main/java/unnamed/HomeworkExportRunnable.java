/*
 * Runnable bound to a homework preview activity that, when run, shows that activity's localized
 * export-failed string as styled text through CommonUtils4.
 */
package unnamed;

import com.vallenix.android.t.activity.homework.HomeworkPreviewActivity;
import com.vallenix.android.teacher.R;

public final class HomeworkExportRunnable
implements Runnable {
    public final HomeworkPreviewActivity activity;

    public HomeworkExportRunnable(HomeworkPreviewActivity homeworkPreviewActivity) {
        this.activity = homeworkPreviewActivity;
    }

    @Override
    public final void run() {
        CommonUtils4.showStyledText(this.activity.getString(R.string.export_failed), false);
    }
}
