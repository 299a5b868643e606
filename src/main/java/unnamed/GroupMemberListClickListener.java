/*
 * Click listener that loads the group members of its activity by starting a fresh
 * GroupMemberLoadTask on the shared thread pool executor.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;

import com.vallenix.android.t.activity.group.GroupMemberListActivity;

import java.util.Objects;

public final class GroupMemberListClickListener implements View.OnClickListener {
    public final GroupMemberListActivity activity;

    public GroupMemberListClickListener(GroupMemberListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final GroupMemberListActivity activity = this.activity;
        final int n = GroupMemberListActivity.defaultValue;
        Objects.requireNonNull(activity);
        // A new task is built per click because an AsyncTask runs only once; repeated clicks can
        // run several loads in parallel on this executor.
        new GroupMemberLoadTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
}
