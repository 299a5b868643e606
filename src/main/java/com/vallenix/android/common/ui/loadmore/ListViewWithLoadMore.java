/*
 * Swipe-menu list that shows a load-more footer and asks a LoadMoreListener for more rows when the
 * user scrolls to the end. The list registers itself as its own scroll listener. The overridden
 * setOnScrollListener only stores an outside listener, which onScroll and onScrollStateChanged
 * forward to. setLoading creates the footer lazily, setAdapter makes sure the footer exists first,
 * and header views are tracked so they never raise the list's context menu.
 */
package com.vallenix.android.common.ui.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.zensazo.android.common.loadmore.LoadMoreView;

import java.util.WeakHashMap;

import unnamed.LoadMoreListener;
import unnamed.OnLoadMoreClickListener;

public class ListViewWithLoadMore
        extends SwipeMenuListView
        implements AbsListView.OnScrollListener {
    public static final Object headerMarker = new Object();

    public LoadMoreView loadMoreView;
    public LoadMoreListener loadMoreListener;
    public AbsListView.OnScrollListener scrollListener;
    public boolean loadMoreEnabled = true;
    /**
     * Weak keys let removed headers be collected; only the key set is read, and the marker value
     * is a placeholder.
     */
    public WeakHashMap<View, Object> headerViews = new WeakHashMap<View, Object>();

    public ListViewWithLoadMore(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Calls the superclass setter directly, because the override below would only store this
        // as the forwarded listener.
        super.setOnScrollListener(this);
    }

    public ListViewWithLoadMore(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    @Override
    public final void addHeaderView(View v, Object data, boolean isSelectable) {
        super.addHeaderView(v, data, isSelectable);
        headerViews.put(v, headerMarker);
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // The end counts as reached once the visible window covers the last position, e.g. first
        // 10 + visible 5 >= total 15. Nothing here marks the footer as loading, so the listener
        // should call setLoading(true); otherwise every later scroll callback at the end fires
        // onLoadMore again.
        boolean needLoadMore = loadMoreEnabled
                && firstVisibleItem + visibleItemCount >= totalItemCount;
        if (needLoadMore) {
            LoadMoreView loadMoreView = getLoadMoreView();
            if (loadMoreView != null && !loadMoreView.isLoading() && loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        }
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    public void setLoading(boolean loading) {
        LoadMoreView loadMoreView = getLoadMoreView();
        // The first call inflates the footer, attaches it with a click listener and starts it
        // loading; the flag below then keeps or clears that state.
        if (loadMoreView == null) {
            loadMoreView = LoadMoreView
                    .inflate(LayoutInflater.from(getContext()));
            if (getLoadMoreView() != null) {
                removeLoadMoreView();
            }
            this.loadMoreView = loadMoreView;
            addFooterView(loadMoreView);
            loadMoreView.setOnClickListener(new OnLoadMoreClickListener(this));
            loadMoreView.setLoading(true);
        }
        if (loading) {
            boolean isAlreadyLoading = getLoadMoreView() != null &&
                    getLoadMoreView().isLoading();
            if (!isAlreadyLoading) {
                getLoadMoreView().setLoading(true);
            }
        } else {
            boolean isLoading = getLoadMoreView() != null &&
                    getLoadMoreView().isLoading();
            if (isLoading) {
                getLoadMoreView().setLoading(false);
            }
        }
    }

    public final void removeLoadMoreView() {
        LoadMoreView loadMoreView = getLoadMoreView();
        if (loadMoreView != null) {
            final ListAdapter adapter = getAdapter();
            // With no adapter, or one already wrapped for headers and footers, the footer is
            // removed in place; otherwise the adapter is detached and re-set around the removal.
            // Re-setting goes through the setAdapter override, which finds no footer and builds a
            // new one via setLoading(false).
            if (adapter == null || adapter instanceof HeaderViewListAdapter) {
                removeFooterView(loadMoreView);
                this.loadMoreView = null;
            } else {
                setAdapter(null);
                removeFooterView(loadMoreView);
                this.loadMoreView = null;
                setAdapter(adapter);
            }
        }
    }

    public LoadMoreView getLoadMoreView() {
        return loadMoreView;
    }

    @Override
    public final boolean showContextMenuForChild(View originalView) {
        boolean headerContextMenu = false;
        for (View header : headerViews.keySet()) {
            // A child counts as header content when looking up its id inside a header returns that
            // same view. Views without an id never match, so they still get the normal context
            // menu.
            if (header.findViewById(originalView.getId()) == originalView) {
                headerContextMenu = true;
                break;
            }
        }

        if (!headerContextMenu) {
            return super.showContextMenuForChild(originalView);
        } else {
            return false;
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Ensures the footer exists, in the not-loading state, before the adapter reaches
        // ListView.
        if (getLoadMoreView() == null) {
            setLoading(false);
        }
        super.setAdapter(adapter);
    }

    public void setOnLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
