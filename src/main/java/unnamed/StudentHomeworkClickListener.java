/*
 * On click, asks StudentRecentHomeworkListActivity to load homeworks starting from its
 * lastPublishTime. The clicked view is ignored.
 */
package unnamed;

import android.view.View;

import com.vallenix.android.t.activity.group.StudentRecentHomeworkListActivity;

public final class StudentHomeworkClickListener implements View.OnClickListener {
    public final StudentRecentHomeworkListActivity activity;

    public StudentHomeworkClickListener(StudentRecentHomeworkListActivity studentRecentHomeworkListActivity) {
        this.activity = studentRecentHomeworkListActivity;
    }

    @Override
    public final void onClick(View view) {
        // lastPublishTime is read at click time, so each click uses whatever value the activity
        // holds at that moment.
        this.activity.loadHomeworks(this.activity.lastPublishTime);
    }
}
