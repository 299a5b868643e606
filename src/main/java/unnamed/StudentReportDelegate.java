package unnamed;

import com.vallenix.android.t.ui.group.StudentCapacityHeaderView;

/**
 * The report header's delegate: the page (StudentReportFragment) that the header belongs to.
 */
public final class StudentReportDelegate extends StudentCapacityHeaderView.StudentCapacityDelegate {
    public final StudentReportFragment fragment;

    public StudentReportDelegate(StudentReportFragment fragment) {
        this.fragment = fragment;
    }
}
