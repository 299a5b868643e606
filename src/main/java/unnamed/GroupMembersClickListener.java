/*
 * On click, logs a "members" click for the group info page. It then opens GroupMemberListActivity
 * and passes the page's group, serialized as JSON, under the extra key "group".
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.vallenix.android.t.activity.group.GroupInfoActivity;
import com.vallenix.android.t.activity.group.GroupMemberListActivity;
import com.zensazo.android.common.data.BaseData;

public final class GroupMembersClickListener implements View.OnClickListener {
    public final GroupInfoActivity groupInfoActivity;

    public GroupMembersClickListener(GroupInfoActivity groupInfoActivity) {
        this.groupInfoActivity = groupInfoActivity;
    }

    @Override
    public final void onClick(View view) {
        FrogLogger2.getInstance().logClick(this.groupInfoActivity.getPageName(), "members");
        Activity activity = this.groupInfoActivity;
        // The group is read when the click happens, not at construction, so the current value is
        // sent. A null group throws NullPointerException at writeJson.
        BaseData baseData = this.groupInfoActivity.group;
        Intent intent = new Intent(activity, GroupMemberListActivity.class);
        intent.putExtra("group", baseData.writeJson());
        activity.startActivity(intent);
    }
}
