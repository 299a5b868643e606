package unnamed;

import com.vallenix.android.t.ui.question.ImageQuestionReportInfoItem;
import com.vallenix.android.t.ui.question.QuestionReportInfoView;

import java.util.List;

/**
 * Defers one image item's render. The arguments are fixed at construction, but reportView.maxCount
 * is read only when run executes.
 */
public final class ImageReportRunnable implements java.lang.Runnable {
    public final QuestionReportInfoView reportView;
    public final ImageQuestionReportInfoItem imageItem;
    public final int position;
    public final List items;
    public final int index;
    
    @java.lang.Override()
    public final void run() {
        imageItem.bindCount(position, items, index, reportView.maxCount);
    }

    public ImageReportRunnable(QuestionReportInfoView reportView, ImageQuestionReportInfoItem imageItem, int position, List items, int index) {
        this.reportView = reportView;
        this.imageItem = imageItem;
        this.position = position;
        this.items = items;
        this.index = index;
    }
}
