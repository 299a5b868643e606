package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.t.activity.setting.MessageListActivity;

/**
 * Scroll listener of the message list: when the user's scroll comes to rest at the top of the
 * list and older messages may still exist (pulling is still on), the older page is loaded, as a
 * pull there would.
 */
public final class MessageListRecyclerListener extends RecyclerView.OnScrollListener {
    public final MessageListActivity activity;

    public MessageListRecyclerListener(MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)
                && this.activity.getPullToLoadMoreRecyclerView().isPullRefreshEnabled()) {
            this.activity.loadMessages();
        }
    }
}
