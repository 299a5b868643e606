package unnamed;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.t.activity.homework.HomeworkPreviewActivity;
import com.vallenix.android.t.data.preview.Sheet;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Starts the PDF export of a preview's sheet. The server answers with the export task's token;
 * the page then polls the task every second (ExportHomeworkPdfTask) until the PDF is ready, and
 * shares it by the chosen channel (0 My Computer, 1 QQ, 3 WeChat) under the sheet's name.
 */
public final class HomeworkExportRequest extends PdfExportApi {
    public static final long POLL_INTERVAL_MS = 1000L;

    public final HomeworkPreviewActivity activity;
    public final int exportMode;
    public final Sheet namedSheet;

    public HomeworkExportRequest(HomeworkPreviewActivity activity, int teacherId, Sheet sheet, int exportMode,
            Sheet namedSheet) {
        super(teacherId, sheet);
        this.activity = activity;
        this.exportMode = exportMode;
        this.namedSheet = namedSheet;
    }

    @Override
    public final void onSuccess(String token) {
        if (activity.executor == null) {
            activity.executor = new ScheduledThreadPoolExecutor(1);
        }
        // A new export replaces an earlier one still being polled.
        activity.cancelScheduledTask();
        activity.pendingTask = new ExportHomeworkPdfTask(activity, token, exportMode, namedSheet.getName());
        activity.pendingFuture = activity.executor.scheduleWithFixedDelay(activity.pendingTask,
                POLL_INTERVAL_MS, POLL_INTERVAL_MS, TimeUnit.MILLISECONDS);
    }

    @Override
    public final void onFailed(ApiException e) {
        HomeworkPreviewActivity.showExportError(activity, e);
    }
}
