package unnamed;

import android.view.View;

import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;
import com.zensazo.android.common.loadmore.LoadMoreView;

/**
 * A tap on the swipe list's load-more footer asks the list's listener for the next page, unless a
 * page is already loading.
 */
public final class OnLoadMoreClickListener implements View.OnClickListener {
    public final ListViewWithLoadMore listView;

    public OnLoadMoreClickListener(ListViewWithLoadMore listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        LoadMoreView footer = listView.getLoadMoreView();
        if (footer != null && !footer.isLoading() && listView.loadMoreListener != null) {
            listView.loadMoreListener.onLoadMore();
        }
    }
}
