package unnamed;

import com.vallenix.android.t.data.GroupRank;

import java.util.List;

/**
 * Loads a group's rank list (GroupRankListApi) and hands it to onDataLoaded on the main thread.
 * A failed load is handled by the API's own error handling and reaches no onDataLoaded.
 */
public abstract class AbstractDataCallback {
    public final int groupId;

    public AbstractDataCallback(int groupId) {
        this.groupId = groupId;
    }

    /**
     * The list of GroupRank, possibly empty.
     */
    public void onDataLoaded(Object data) {
    }

    public final void call(Navigable page) {
        new GroupRankListApi(groupId) {
            @Override
            protected void onSuccess(List<GroupRank> ranks) {
                super.onSuccess(ranks);
                AbstractDataCallback.this.onDataLoaded(ranks);
            }
        }.call(page);
    }
}
