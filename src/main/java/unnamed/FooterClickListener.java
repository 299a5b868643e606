package unnamed;

import android.view.View;

import com.zensazo.android.common.loadmore.ListViewWithLoadMore;
import com.zensazo.android.common.loadmore.LoadMoreView;

/**
 * A tap on the list's load-more footer (shown with its retry icon after a page failed or before
 * the next page) asks the list's listener for the next page, unless a page is already loading.
 */
public final class FooterClickListener implements View.OnClickListener {
    public final ListViewWithLoadMore listView;

    public FooterClickListener(ListViewWithLoadMore listView) {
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
