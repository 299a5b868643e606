package unnamed;

import com.vallenix.android.t.ui.report.PickHomeworkReportInfo;

/**
 * The pick report's delegate for its report view (PickHomeworkReportInfo): the view reaches the
 * fragment through this$0 to open the homework's questions, the completion list and a
 * question's report.
 */
public final class ReportInfoDelegate implements PickHomeworkReportInfo.PickReportDelegate {
    public final PickHomeworkReportFragment this$0;

    public ReportInfoDelegate(PickHomeworkReportFragment fragment) {
        this.this$0 = fragment;
    }
}
