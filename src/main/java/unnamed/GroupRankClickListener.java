/*
 * Click handler for the group info screen. When the activity's rank list is non-empty, it logs a
 * "clickRankList" click under the page name. It then stores the list in the UniMemStore singleton
 * and opens GroupRankListActivity. An empty list does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.vallenix.android.t.activity.group.GroupInfoActivity;
import com.vallenix.android.t.activity.group.GroupRankListActivity;
import com.vallenix.android.t.data.GroupRank;
import com.vallenix.android.t.datasource.UniMemStore;

import java.util.List;

public final class GroupRankClickListener implements View.OnClickListener {
    public final GroupInfoActivity activity;

    @Override
    public final void onClick(View v) {
        if (!CommonUtils3.isCollectionEmpty(this.activity.rankList)) {
            String[] tempParams = new String[]{"clickRankList"};
            FrogLogger2.getInstance().logClick(this.activity.getPageName(), tempParams[0]);

            Activity activity = this.activity;
            List<GroupRank> rankList = this.activity.rankList;
            Intent intent = new Intent(activity, GroupRankListActivity.class);

            // The list is handed over through the UniMemStore singleton rather than as an Intent
            // extra, and it is stored before startActivity is called.
            UniMemStore.getInstance().groupRanks = rankList;
            activity.startActivity(intent);

        }
    }

    public GroupRankClickListener(GroupInfoActivity activity) {
        this.activity = activity;
    }
}
