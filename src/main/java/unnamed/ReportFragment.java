package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.t.data.homework.BaseHomeworkReport;
import com.vallenix.android.t.data.homework.IndividualHomeworkReport;
import com.vallenix.android.t.ui.report.CapacityGroup;
import com.vallenix.android.t.ui.report.CapacityItem;
import com.vallenix.android.t.ui.report.HomeworkReportFooter;
import com.vallenix.android.t.ui.report.IndividualHomeworkReportHeader;
import com.vallenix.android.teacher.R;

import java.util.Map;

/**
 * Report page of every homework that is not a pick homework (the 1v1 homework): the header with
 * the basic info, then each chapter with how many students stand at each capacity level, and the
 * publish and delete footer while the homework is not published yet.
 */
public class ReportFragment extends HomeworkReportFragment {

    @ViewId(R.id.report_header)
    private IndividualHomeworkReportHeader reportHeader;
    @ViewId(R.id.report_info_container)
    private View infoContainer;
    @ViewId(R.id.container)
    private LinearLayout chapterContainer;
    @ViewId(R.id.report_footer)
    private HomeworkReportFooter footer;

    public IndividualHomeworkReport report;

    @Override
    public final Class<? extends BaseHomeworkReport> getReportClass() {
        return IndividualHomeworkReport.class;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_homework_individual_report;
    }

    @Override
    public final void initReportViews() {
        reportHeader.setDelegate(new ReportDelegate(this));
    }

    @Override
    public final void showErrorTip() {
        super.showErrorTip();
        infoContainer.setVisibility(View.GONE);
    }

    @Override
    public final void hideErrorTip() {
        super.hideErrorTip();
        infoContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onReportLoaded(BaseHomeworkReport baseHomeworkReport) {
        if (!(baseHomeworkReport instanceof IndividualHomeworkReport)) {
            return;
        }
        report = (IndividualHomeworkReport) baseHomeworkReport;
        reportHeader.bindData(report, homework);
        bindChapters();
        // Publish and delete belong to a homework that is not published yet.
        boolean unpublished = homework.getStatus() == 0;
        footer.setPublishVisible(unpublished);
        footer.setVisibility(unpublished ? View.VISIBLE : View.GONE);
    }

    /**
     * One row a chapter: its name, and once published, the students at capacity levels 0 to 5,
     * each bar as high as its share of the largest count.
     */
    private void bindChapters() {
        chapterContainer.removeAllViews();
        if (report.getChapterReports() == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (IndividualHomeworkReport.IndividualChapterReport chapter : report.getChapterReports()) {
            View row = inflater.inflate(R.layout.view_individual_chapter_report, chapterContainer, false);
            ((TextView) row.findViewById(R.id.text_name)).setText(chapter.getName());
            CapacityGroup group = (CapacityGroup) row.findViewById(R.id.capacity_group);
            if (homework.getStatus() == 0) {
                group.setVisibility(View.GONE);
            } else {
                Map<Integer, Integer> counts = chapter.getCapacityMap();
                int max = 0;
                for (int count : counts.values()) {
                    max = Math.max(max, count);
                }
                for (int level = 0; level < group.items.length; level++) {
                    Integer count = counts.get(level);
                    int n = count == null ? 0 : count;
                    CapacityItem item = group.items[level];
                    item.setCapacityData(level, n, max == 0 ? 0 : group.maxHeight * n / max);
                }
            }
            chapterContainer.addView(row);
        }
    }
}
