package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.t.data.CapacityCollection;
import com.vallenix.android.t.data.Keypoint;
import com.vallenix.android.t.data.Student;
import com.vallenix.android.t.data.homework.KeypointTree;
import com.vallenix.android.t.logic.KeypointLogic;
import com.vallenix.android.t.ui.group.KeypointCapacityEmptyView;
import com.vallenix.android.t.ui.group.StudentCapacityHeaderView;
import com.vallenix.android.teacher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One student's page of the student report (StudentDetailActivity's pager): the header with the
 * student's capacity, its weekly curve against the group's, the recent homework and the two
 * keypoint tabs (0 the course book's sync keypoints, 1 the review keypoints of the quiz), then the
 * keypoints of the selected tab; without any, the tip that leads to setting them up.
 */
public class StudentReportFragment extends PrefetchDataFragment<CapacityCollection> {

    /**
     * The pager's side of a page: the report data by page index and the pager's state, which the
     * page reads as its data provider.
     */
    @SuppressWarnings("rawtypes")
    public abstract static class StudentReportListener extends PrefetchDataFragment.PrefetchDataProvider {
        public abstract int getSelectedIndex();

        public abstract int getInitialIndex();

        public abstract void prefetch(int index);

        public abstract void schedulePrefetch(int index);

        public abstract void onDataLoaded(boolean dataLoaded);

        public abstract void scrollToOffset(int offset);

        public abstract int getGroupId();

        public abstract Student getStudent(int position);

        public abstract boolean isDragging();

        @Override
        public final int getCurrentIndex() {
            return getSelectedIndex();
        }

        @Override
        public final void requestLoad(int index) {
            prefetch(index);
        }

        @Override
        public final void notifyRendered(int index) {
            schedulePrefetch(index);
        }

        /** A page waits while the pages are dragged. */
        @Override
        public final int getPendingCount() {
            return isDragging() ? 1 : 0;
        }

        @Override
        public final boolean hasMore() {
            return getStudent(getSelectedIndex() + 1) != null;
        }

        /** A fetch already sent is not taken back; the pages it no longer serves ignore it. */
        @Override
        public final void cancelLoad(int index) {
        }

        /** Paused pages hold the pager still. */
        @Override
        public final void setPaused(boolean paused) {
            onDataLoaded(!paused);
        }
    }

    public StudentReportListener listener;
    public StudentCapacityHeaderView studentInfoView;
    public KeypointCapacityEmptyView emptyView;
    /** The report shown, once loaded. */
    public CapacityCollection studentReport;
    public int currentTab;
    /** The keypoint tree with the student's capacities for the selected tab, when loaded. */
    public KeypointTree keypointTree;
    public KeypointAdapter adapter;

    @ViewId(R.id.list_view)
    private ListView listView;

    /** The key of the keypoint tree of a student's tab, as the prefetcher keeps it. */
    public static String keypointKey(int groupId, int studentId, int tab) {
        return KeypointLogic.buildTreeKey("student_capacity_" + groupId + "_" + studentId + "_" + tab, -1);
    }

    public static String getKeypointKey(StudentReportFragment fragment) {
        Student student = fragment.listener.getStudent(fragment.arrayIndex);
        return keypointKey(fragment.listener.getGroupId(), student != null ? student.getStudentId() : 0,
                fragment.currentTab);
    }

    @Override
    @SuppressWarnings("unchecked")
    public PrefetchDataProvider<CapacityCollection> getProvider() {
        return listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_student_report;
    }

    @Override
    public void onPreLoad(Bundle argument) {
        studentInfoView = new StudentCapacityHeaderView(getActivity());
        studentInfoView.setDelegate(new StudentReportDelegate(this));
        listView.addHeaderView(studentInfoView, null, false);
        emptyView = new KeypointCapacityEmptyView(getActivity());
        emptyView.setDelegate(new StudentReportEmptyDelegate(this));
        emptyView.setVisibility(View.GONE);
        listView.addFooterView(emptyView, null, false);
        adapter = new KeypointAdapter(getActivity());
        listView.setAdapter(adapter);
        studentInfoView.bindStudent(listener.getStudent(arrayIndex));
        studentInfoView.selectTab(currentTab);
    }

    @Override
    public void onDataReady(CapacityCollection data) {
        if (view != null && view.findViewById(R.id.ytkprogress_view) != null) {
            view.findViewById(R.id.ytkprogress_view).setVisibility(View.GONE);
        }
        studentReport = data;
        studentInfoView.setCurves(data.getCapacityGroupCurve(), data.getCapacityUserCurve());
        studentInfoView.setRecentHomework(data.getRecentHomeworkList());
        keypointTree = KeypointLogic.getInstance().getKeypointTree(getKeypointKey(this));
        refreshView();
        listener.onDataLoaded(true);
    }

    /**
     * Shows the keypoints of the selected tab (the loaded tree, else the report's list), or the
     * tip to set them up.
     */
    public final void refreshView() {
        if (studentReport == null || adapter == null) {
            return;
        }
        List<Keypoint> keypoints = keypointTree != null && keypointTree.getKeypoints() != null
                ? keypointTree.getKeypoints()
                : currentTab == 0 ? studentReport.getCourseBookKeypointList() : studentReport.getQuizkeypointList();
        List<Keypoint> rows = new ArrayList<Keypoint>();
        flatten(keypoints, rows);
        adapter.setItems(rows);
        adapter.notifyDataSetChanged();
        if (rows.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.updateTip(UserSession.getInstance().getTeacherInfo().getCourseBook() != null);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /** The keypoints in tree order, each parent before its children. */
    public static void flatten(List<Keypoint> keypoints, List<Keypoint> rows) {
        if (keypoints == null) {
            return;
        }
        for (Keypoint keypoint : keypoints) {
            if (keypoint != null) {
                rows.add(keypoint);
                flatten(keypoint.getChildren(), rows);
            }
        }
    }

    /** A keypoint row: its name, indented by its level. */
    public static final class KeypointAdapter extends BaseListAdapter<Keypoint> {
        public KeypointAdapter(Context context) {
            super(context);
        }

        @Override
        public View newItemView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.adapter_student_keypoint, parent, false);
        }

        @Override
        public void bindView(int position, View view) {
            Keypoint keypoint = getItem(position);
            TextView name = (TextView) view.findViewById(R.id.name);
            name.setText(keypoint.getName());
            view.setPadding(DensityUtils.dpToPx(16 + 16 * Math.max(0, keypoint.getLevel())), view.getPaddingTop(),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }
}
