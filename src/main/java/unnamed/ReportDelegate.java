package unnamed;

import com.vallenix.android.t.ui.report.IndividualHomeworkReportHeader;

/**
 * The individual report's delegate for its header (IndividualHomeworkReportHeader): the header
 * reaches the fragment through this$0 to open the completion list.
 */
public final class ReportDelegate extends IndividualHomeworkReportHeader.IndividualReportDelegate {
    public final ReportFragment this$0;

    public ReportDelegate(ReportFragment fragment) {
        this.this$0 = fragment;
    }
}
