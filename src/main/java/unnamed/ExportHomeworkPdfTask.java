/*
 * One polling step of a homework PDF export. It reads the export status synchronously and, while
 * the status is EXPORTING, leaves the scheduled polling running. On SUCCESS it starts the share
 * task asynchronously and stops polling. Any other status, a null result, a failed call or an
 * exception reports an error through the activity and also stops polling.
 */
package unnamed;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.t.activity.homework.HomeworkPreviewActivity;
import com.vallenix.android.t.api.homework.PdfTaskVO;

public final class ExportHomeworkPdfTask implements Runnable {
    public final HomeworkPreviewActivity activity;
    public final String taskId;
    public final int exportMode;
    public final String fileName;

    @Override
    public final void run() {
        // Polling stops unless the export is still running
        boolean finished = true;
        try {
            int userId = UserSession.getInstance().getUserId();
            // Runs synchronously, so this Runnable must be scheduled off the main thread.
            ApiResult statusResult = new ExecutionRunner(new PdfTaskStatusApi(userId, taskId)).runSync(activity);
            if (statusResult.success) {
                Object result = statusResult.result;
                if (result != null) {
                    int exportStatus = ((PdfTaskVO) result).getStatus();
                    if (exportStatus == PdfTaskVO.Status.EXPORTING.getCode()) {
                        finished = false;
                    } else if (exportStatus == PdfTaskVO.Status.SUCCESS.getCode()) {
                        // The user id is read again here rather than reused from the status
                        // request.
                        int currentUserId = UserSession.getInstance().getUserId();
                        // Sharing runs asynchronously, so polling is cancelled below without
                        // waiting for it.
                        new ExecutionRunner(new HomeworkShareTask(activity, currentUserId, taskId, fileName, exportMode))
                                .runAsync(activity);
                    } else {
                        HomeworkPreviewActivity.showExportError(activity, new Exception("ExportHomeworkPdfStatus Failed "
                                + exportStatus));
                    }
                } else {
                    HomeworkPreviewActivity.showExportError(activity,
                            new Exception("ExportHomeworkPdfStatus Failed, result is null"));
                }
            } else {
                ApiException exception = statusResult.apiException;
                HomeworkPreviewActivity.showExportError(activity,
                        new Exception("ExportHomeworkPdfStatus Failed", exception));
            }
        } catch (Exception e) {
            HomeworkPreviewActivity.showExportError(activity, e);
        }
        // Reached after every outcome except EXPORTING, including errors caught above.
        if (finished) {
            activity.cancelScheduledTask();
        }
    }

    public ExportHomeworkPdfTask(HomeworkPreviewActivity activity, String taskId, int exportMode, String fileName) {
        this.activity = activity;
        this.taskId = taskId;
        this.exportMode = exportMode;
        this.fileName = fileName;
    }
}
