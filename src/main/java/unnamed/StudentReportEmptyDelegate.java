package unnamed;

import com.vallenix.android.t.ui.group.KeypointCapacityEmptyView;

/**
 * The delegate of the report's empty keypoint view: the page (StudentReportFragment) it is on.
 */
public final class StudentReportEmptyDelegate implements KeypointCapacityEmptyView.KeypointCapacityDelegate {
    public final StudentReportFragment fragment;

    public StudentReportEmptyDelegate(StudentReportFragment fragment) {
        this.fragment = fragment;
    }
}
