/*
 * Callback that stores the loaded list on the group info activity as its rank list. It shows the
 * rank section only when the list has elements, and logs a share-button event each time it is
 * shown.
 */
package unnamed;

import android.view.View;

import com.vallenix.android.t.activity.group.GroupInfoActivity;

import java.util.List;

public final class ShareVisibilityCallback extends AbstractDataCallback {

    public final GroupInfoActivity activity;

    public ShareVisibilityCallback(GroupInfoActivity groupInfoActivity, int vipLevel) {
        super(vipLevel);
        activity = groupInfoActivity;
    }

    @Override
    public final void onDataLoaded(Object o) {
        // The loaded data is assumed to be a List, and the cast fails for anything else.
        List lst = (List) o;
        super.onDataLoaded(lst);
        activity.rankList = lst;
        // A null or empty list hides the section and logs nothing.
        final boolean show = !CommonUtils3.isCollectionEmpty(lst);
        if (show) {
            FrogLogger2.getInstance().logEvent(activity.getPageName(), "showShareButton");
            GroupInfoActivity.getRankSectionView(activity).setVisibility(View.VISIBLE);
        } else {
            GroupInfoActivity.getRankSectionView(activity).setVisibility(View.GONE);
        }
    }
}
