package unnamed;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.t.activity.group.StudentDetailActivity;
import com.vallenix.android.t.api.group.GetCapacityGroupCurveApi;
import com.vallenix.android.t.api.group.GetStudentCapacitiesApi;
import com.vallenix.android.t.data.CapacityCollection;
import com.vallenix.android.t.data.CapacityGroupCurve;
import com.vallenix.android.t.data.homework.KeypointTree;
import com.vallenix.android.t.data.homework.SHRWithHomeworkMeta;
import com.vallenix.android.t.exception.NotLoginException;
import com.vallenix.android.t.logic.KeypointLogic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The student report's data (StudentDetailActivity): one CapacityCollection a student, fetched
 * around the page in view. Each holds the student's and the group's weekly capacity curves, the
 * student's recent homework and, once the teacher has set the outlines up, the student's
 * capacities on the keypoints of the course book (sync) and of the quiz or syllabus (review).
 * The reports are filled one at a time (report): the student's curves (CapacityCurveCallback) and
 * recent homework (RecentHomeworkCallback) are stored into it, each marking its part loaded.
 */
public final class ReportDataPrefetcher extends PrefetchManager<CapacityCollection, StudentDetailActivity> {

    /** The parts that make a report loaded, as bits 1 << part: 3 the recent homework, 4 the curves. */
    public static final int LOADED = 1 << 3 | 1 << 4;

    public final int groupId;
    /** The group's curve, fetched with the first reports and shared by all of them. */
    public CapacityGroupCurve groupCurve;
    /** {outlineId, filterId} of the sync and of the review keypoints; null until chosen. */
    public int[] syncOutline;
    public int[] reviewOutline;
    /** The report being filled, and the parts of each page's report that came, by page index. */
    public CapacityCollection report;
    public final HashMap<Integer, Integer> loadedParts = new HashMap<Integer, Integer>();

    public ReportDataPrefetcher(StudentDetailActivity activity, int groupId, int[] studentIds,
                                CapacityCollection[] reports) {
        super(activity, studentIds, reports);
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

    public final CapacityCollection getReport() {
        return report;
    }

    public final CapacityCollection getReportData() {
        return report;
    }

    /** The index of a student's page. */
    public final int getKey(int studentId) {
        return toArrayIndex(studentId);
    }

    public final int findItem(int studentId) {
        return toArrayIndex(studentId);
    }

    /** Marks a part of the report of the page (index) loaded. */
    public static void markLoaded(ReportDataPrefetcher owner, int index, int part) {
        Integer parts = owner.loadedParts.get(index);
        owner.loadedParts.put(index, (parts != null ? parts : 0) | 1 << part);
    }

    public static void notifyLoaded(ReportDataPrefetcher owner, int index, int part) {
        markLoaded(owner, index, part);
    }

    @Override
    public final synchronized CapacityCollection[] fetchRemote(int[] studentIds) throws ApiException, RequestAbortedException {
        int teacherId;
        try {
            teacherId = UserSession.getInstance().getUserIdOrThrow();
        } catch (NotLoginException e) {
            throw new ApiException(e);
        }
        if (groupCurve == null) {
            groupCurve = (CapacityGroupCurve) new GetCapacityGroupCurveApi(groupId).syncCall(container, false);
        }
        CapacityCollection[] reports = new CapacityCollection[studentIds.length];
        for (int i = 0; i < studentIds.length; i++) {
            int studentId = studentIds[i];
            int[] ids = {studentId};
            report = new CapacityCollection();
            CapacityCurveCallback curves = new CapacityCurveCallback(this, groupId, ids, ids);
            curves.onSuccess(curves.syncCall(container, false));
            RecentHomeworkCallback homework = new RecentHomeworkCallback(this, teacherId, groupId, studentId, ids);
            homework.onSuccess(recentHomework(homework));
            if (syncOutline != null) {
                KeypointTree tree = capacities(studentId, syncOutline, 0);
                report.setCourseBookKeypointList(tree != null ? tree.getKeypoints() : null);
            }
            if (reviewOutline != null) {
                KeypointTree tree = capacities(studentId, reviewOutline, 1);
                report.setQuizkeypointList(tree != null ? tree.getKeypoints() : null);
            }
            reports[i] = Integer.valueOf(LOADED).equals(loadedParts.remove(toArrayIndex(studentId))) ? report : null;
        }
        return reports;
    }

    /** The student's latest homework; none when the student has left the group (410). */
    @SuppressWarnings("unchecked")
    public final List<SHRWithHomeworkMeta> recentHomework(RecentHomeworkCallback api)
            throws ApiException, RequestAbortedException {
        try {
            return (List<SHRWithHomeworkMeta>) api.syncCall(container, false);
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
                .syncCall(container, false);
        KeypointLogic.getInstance().putKeypointTree(StudentReportFragment.keypointKey(groupId, studentId, tab), tree);
        return tree;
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
        prefetchAround(Math.max(0, container.getCurrentPageIndex()));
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
