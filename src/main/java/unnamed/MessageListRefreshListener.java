package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.t.activity.setting.MessageListActivity;
import com.vallenix.android.t.ui.refresh.PullToRefreshBase;

/**
 * Pull-to-refresh listener tied to the message list activity passed in at construction.
 */
public final class MessageListRefreshListener implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {
    public final MessageListActivity activity;

    public MessageListRefreshListener(MessageListActivity messageListActivity) {
        this.activity = messageListActivity;
    }

    /**
     * A pull at the top of the list loads the page of messages older than the first one shown.
     */
    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        this.activity.loadMessages();
    }
}
