package unnamed;

import android.content.Intent;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.t.activity.group.StudentDetailActivity;
import com.vallenix.android.t.api.group.GetCapacityGroupCurveApi;
import com.vallenix.android.t.api.group.GetCapacityUserCurvesApi;
import com.vallenix.android.t.api.group.GetStudentCapacitiesApi;
import com.vallenix.android.t.data.CapacityCollection;
import com.vallenix.android.t.data.CapacityGroupCurve;
import com.vallenix.android.t.data.CapacityUserCurve;
import com.vallenix.android.t.data.homework.KeypointTree;
import com.vallenix.android.t.data.homework.SHRWithHomeworkMeta;
import com.vallenix.android.t.exception.NotLoginException;
import com.vallenix.android.t.logic.BaseDataPrefetcher;
import com.vallenix.android.t.logic.KeypointLogic;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The student report's data (StudentDetailActivity): one CapacityCollection a student, fetched
 * around the page in view. Each holds the student's and the group's weekly capacity curves, the
 * student's recent homework and, once the teacher has set the outlines up, the student's
 * capacities on the keypoints of the course book (sync) and of the quiz or syllabus (review).
 */
public final class ReportDataPrefetcher extends BaseDataPrefetcher<CapacityCollection> {

    public final StudentDetailActivity activity;
    public final int groupId;
    /** The group's curve, fetched with the first reports and shared by all of them. */
    public CapacityGroupCurve groupCurve;
    /** {outlineId, filterId} of the sync and of the review keypoints; null until chosen. */
    public int[] syncOutline;
    public int[] reviewOutline;

    public ReportDataPrefetcher(StudentDetailActivity activity, int groupId, int[] studentIds,
                                CapacityCollection[] reports) {
        super(studentIds, new int[studentIds.length], reports);
        this.activity = activity;
        this.groupId = groupId;
    }

    /** The reports are read through the prefetcher's own lists; nothing else follows them. */
    @Override
    public final void onLoaded(CapacityCollection[] objects) {
    }

    /** Nothing is kept on the device between visits. */
    @Override
    public final CapacityCollection[] loadCached(int[] ids) {
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final CapacityCollection[] fetchRemote(int[] studentIds) throws ApiException, RequestAbortedException {
        int teacherId;
        try {
            teacherId = UserSession.getInstance().getUserIdOrThrow();
        } catch (NotLoginException e) {
            throw new ApiException(e);
        }
        if (groupCurve == null) {
            groupCurve = (CapacityGroupCurve) new GetCapacityGroupCurveApi(groupId).syncCall(activity, false);
        }
        Map<Integer, CapacityUserCurve> userCurves = (Map<Integer, CapacityUserCurve>)
                new GetCapacityUserCurvesApi(groupId, studentIds).syncCall(activity, false);
        CapacityCollection[] reports = new CapacityCollection[studentIds.length];
        for (int i = 0; i < studentIds.length; i++) {
            int studentId = studentIds[i];
            CapacityCollection report = new CapacityCollection();
            report.setCapacityGroupCurve(groupCurve);
            report.setCapacityUserCurve(userCurves != null ? userCurves.get(studentId) : null);
            report.setRecentHomeworkList(recentHomework(teacherId, studentId));
            if (syncOutline != null) {
                KeypointTree tree = capacities(studentId, syncOutline, 0);
                report.setCourseBookKeypointList(tree != null ? tree.getKeypoints() : null);
            }
            if (reviewOutline != null) {
                KeypointTree tree = capacities(studentId, reviewOutline, 1);
                report.setQuizkeypointList(tree != null ? tree.getKeypoints() : null);
            }
            reports[i] = report;
        }
        return reports;
    }

    /** The student's latest homework; none when the student has left the group (410). */
    @SuppressWarnings("unchecked")
    public final List<SHRWithHomeworkMeta> recentHomework(int teacherId, int studentId)
            throws ApiException, RequestAbortedException {
        try {
            return (List<SHRWithHomeworkMeta>) new StudentRecentHomeworkApi(teacherId, groupId, studentId, 0L) {
                @Override
                public void onResourceGone() {
                }
            }.syncCall(activity, false);
        } catch (HttpStatusException e) {
            if (e.getStatusCode() != 410) {
                throw e;
            }
            return new ArrayList<SHRWithHomeworkMeta>();
        }
    }

    /** The keypoint tree of the outline with the student's capacities, kept for the page's tab. */
    public final KeypointTree capacities(int studentId, int[] outline, int tab) throws ApiException, RequestAbortedException {
        KeypointTree tree = (KeypointTree) new GetStudentCapacitiesApi(groupId, studentId, outline[0], outline[1])
                .syncCall(activity, false);
        KeypointLogic.getInstance().putKeypointTree(StudentReportFragment.keypointKey(groupId, studentId, tab), tree);
        return tree;
    }

    /**
     * Fetches in the background; each page whose data came is told by the "got.prefetch.data"
     * broadcast with its index.
     */
    @Override
    public final void requestFetch(final int[] studentIds) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final CapacityCollection[] fetched = fetchRemote(studentIds);
                    storeFetched(studentIds, fetched);
                    MainThreadUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            for (int studentId : studentIds) {
                                Intent intent = new Intent("got.prefetch.data");
                                intent.putExtra("arrayIndex", indexOfId(studentId));
                                LocalBroadcast.getInstance(activity).sendBroadcast(intent);
                            }
                        }
                    });
                } catch (Exception e) {
                    LogUtils.logException(ReportDataPrefetcher.this, e);
                }
            }
        }, "ReportDataPrefetcher").start();
    }

    /**
     * Drops the reports of these students and fetches them again around the page in view, as after
     * the teacher changed a setting that they depend on (courseBook: the course book's outline).
     */
    public final void reload(int[] studentIds, boolean courseBook) {
        writeLock.lock();
        try {
            if (studentIds != null) {
                for (int studentId : studentIds) {
                    int index = indexOfId(studentId);
                    if (index >= 0) {
                        datas.set(index, null);
                    }
                    requestTimes.remove(studentId);
                    KeypointLogic.getInstance().putKeypointTree(
                            StudentReportFragment.keypointKey(groupId, studentId, courseBook ? 0 : 1), null);
                }
            }
        } finally {
            writeLock.unlock();
        }
        prefetchAround(Math.max(0, activity.getCurrentPageIndex()));
    }

    /**
     * Sets the outline and filter of the course book's keypoints (courseBook) or of the review
     * keypoints, then reloads the reports with them.
     */
    public final void reloadWithFilter(int[] studentIds, boolean courseBook, int outlineId, int filterId) {
        if (courseBook) {
            syncOutline = new int[]{outlineId, filterId};
        } else {
            reviewOutline = new int[]{outlineId, filterId};
        }
        reload(studentIds, courseBook);
    }
}
