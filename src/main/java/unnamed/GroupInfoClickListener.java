/*
 * Click handler on the group info screen. It logs a click labelled history under the page name,
 * then opens the exercise list screen and passes the current group, serialized as JSON, under the
 * extra key group.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.vallenix.android.t.activity.group.ExerciseListActivity;
import com.vallenix.android.t.activity.group.GroupInfoActivity;
import com.zensazo.android.common.data.BaseData;

public final class GroupInfoClickListener
        implements View.OnClickListener {
    public final GroupInfoActivity activity;

    public GroupInfoClickListener(GroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FrogLogger2.getInstance().logClick(this.activity.getPageName(), "history");
        Activity context = this.activity;
        // The group is read at click time, so the latest value is sent. It must be non-null,
        // because writeJson is called on it.
        BaseData group = this.activity.group;
        Intent intent = new Intent(context, ExerciseListActivity.class);
        intent.putExtra("group", group.writeJson());
        context.startActivity(intent);
    }
}
