/*
 * Loads a group's students and their capacity reports off the main thread for
 * GroupMemberListActivity. onPreExecute shows a loading dialog. doInBackground fetches the
 * students into the activity, then fetches a map of reports keyed by student id and copies its
 * values onto each student. onPostExecute hides the dialog and either refreshes the list or shows
 * a load failure. The activity's students list is the state shared between the background step and
 * the main-thread steps.
 */
package unnamed;

import android.os.AsyncTask;

import com.vallenix.android.t.activity.group.GroupMemberListActivity;
import com.vallenix.android.t.api.group.GetCapacityStudentReportApi;
import com.vallenix.android.t.data.CapacityReport;
import com.vallenix.android.t.data.Student;
import com.zensazo.android.common.base.activity.YtkActivity;

import java.util.List;
import java.util.Map;

public final class GroupMemberLoadTask extends AsyncTask
{
    public final GroupMemberListActivity activity;

    /**
     * Changes the student objects in place. A null or empty student list, or a null map, leaves
     * them untouched.
     */
    public final void updateCapacities(Map<Integer, CapacityReport> map) {
        if (CommonUtils3.isCollectionEmpty(this.activity.students) || map == null) {
            return;
        }
        for (final Student student : this.activity.students) {
            if (student == null) {
                continue;
            }
            if (map.containsKey(student.getStudentId())) {
                final CapacityReport capacityReport = map.get(student.getStudentId());
                double capacity;
                // A null report stored under the student's id is treated like a missing entry:
                // both values become -1.0.
                if (capacityReport == null) {
                    capacity = -1.0;
                }
                else {
                    capacity = capacityReport.getCapacity();
                }
                student.setCapacity(capacity);
                double lastWeekCapacity;
                if (capacityReport == null) {
                    lastWeekCapacity = -1.0;
                }
                else {
                    lastWeekCapacity = capacityReport.getLastWeekCapacity();
                }
                student.setLastWeekCapacity(lastWeekCapacity);
            }
            else {
                // A student absent from the map gets -1.0 for both the current and last-week
                // capacity.
                student.setCapacity(-1.0);
                student.setLastWeekCapacity(-1.0);
            }
        }
    }

    @Override
    public final Object doInBackground(final Object[] array) {
        try {
            final int id = this.activity.group.getId();
            final GroupMemberListActivity activity = this.activity;
            // The student list must be replaced before the capacity call, because updateCapacities
            // reads it.
            activity.students = (List<Student>)new GetGroupStudentsApi(String.valueOf(id)).execute(activity, true);
            final GroupMemberListActivity activity2 = this.activity;
            this.updateCapacities((Map<Integer, CapacityReport>)new GetCapacityStudentReportApi(id).execute(activity2, true));
            return Boolean.TRUE;
        }
        catch (Exception ex) {
            // A failure in either call is logged and returned as FALSE, so onPostExecute shows the
            // failure state.
            LogUtils.logException(this.activity, ex);
            return Boolean.FALSE;
        }
    }

    @Override
    public final void onPostExecute(final Object o) {
        final Boolean b = (Boolean)o;
        super.onPostExecute(b);
        final YtkActivity obj = this.activity;
        final int d = GroupMemberListActivity.DEFAULT;
        // The dialog is hidden in both outcomes before the result is acted on.
        obj.pageDelegate.hideDialog(LegacyBaseActivity.class);
        if (b) {
            this.activity.refreshList();
        }
        else {
            GroupMemberListActivity.showLoadFailed(this.activity);
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        final YtkActivity obj = this.activity;
        final int d = GroupMemberListActivity.DEFAULT;
        obj.pageDelegate.showDialog(LegacyBaseActivity.class);
    }

    public GroupMemberLoadTask(final GroupMemberListActivity activity) {
        this.activity = activity;
    }
}
