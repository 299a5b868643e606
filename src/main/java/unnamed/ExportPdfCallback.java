/*
 * Builds a request from a preview id, an email address, an expiry day count and a sheet, then
 * reports the outcome on the homework preview activity. A failure is logged against the activity
 * and shows the export-failed text. A success shows the export-succeeded text; each message goes
 * through the same styled-text helper.
 */
package unnamed;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.t.activity.homework.HomeworkPreviewActivity;
import com.vallenix.android.t.api.homework.EmailHomeworkPdfApi;
import com.vallenix.android.t.data.preview.Sheet;
import com.vallenix.android.teacher.R;

public final class ExportPdfCallback extends EmailHomeworkPdfApi {
    public final HomeworkPreviewActivity activity;

    public ExportPdfCallback(HomeworkPreviewActivity homeworkPreviewActivity, int previewId, String email, Integer expiredDay, Sheet sheet) {
        super(previewId, email, expiredDay, sheet);
        this.activity = homeworkPreviewActivity;
    }

    @Override
    public final void onFailure(ApiException apiException) {
        LogUtils.logException(activity, apiException);
        CommonUtils4.showStyledText(activity.getString(R.string.export_failed), false);
    }

    @Override
    public final void onSuccess(Object o) {
        // The result carries no data, so only the arrival of the callback matters.
        Void aVoid = (Void) o;
        CommonUtils4.showStyledText(activity.getString(R.string.export_succeeded), true);
    }
}
