/*
 * A ListView that acts as its own scroll listener so it can ask for more data when the end of the
 * list is visible, while passing every scroll event on to a listener stored through
 * setOnScrollListener. A LoadMoreView footer is created lazily by setLoading, which setAdapter
 * also triggers, and the footer's visible loading state decides whether another load request may
 * fire. Header views are kept in a weak map so that context menus requested for views inside
 * headers are refused.
 */
package com.zensazo.android.common.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.WeakHashMap;

import unnamed.FooterClickListener;
import unnamed.LoadMoreListener;

public class ListViewWithLoadMore extends ListView implements AbsListView.OnScrollListener {

    /**
     * One shared marker value: headerViews uses only its keys, as a weak set of header views.
     */
    public final static Object headerToken = new Object();
    public LoadMoreView footerView;
    public LoadMoreListener loadMoreListener;
    public OnScrollListener scrollListener;
    /**
     * Weak keys, so a header view referenced nowhere else can be collected without being removed
     * here.
     */
    public WeakHashMap<View, Object> headerViews = new WeakHashMap<View, Object>();
    /**
     * Checked only in onScroll; nothing in this class changes it.
     */
    public boolean autoLoadEnabled = true;

    public ListViewWithLoadMore(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Registers this directly with ListView, because the overridden setOnScrollListener below
        // only records the outer listener.
        super.setOnScrollListener(this);
    }

    public ListViewWithLoadMore(final Context context,
            final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
    }

    /**
     * Final: each header added this way is also recorded for showContextMenuForChild.
     */
    @Override
    public final void addHeaderView(final View view, final Object data,
            final boolean isSelectable) {
        super.addHeaderView(view, data, isSelectable);
        headerViews.put(view, headerToken);
    }

    public LoadMoreView getLoadMoreView() {
        return footerView;
    }

    /**
     * Fires when the last visible row reaches the item count: first 10 plus 5 visible against 15
     * items gives 15 >= 15. Nothing here marks the footer as loading, so later callbacks keep
     * calling onLoadMore until setLoading(true) shows the progress bar.
     */
    @Override
    public final void onScroll(final AbsListView lv, final int firstVisibleItem,
            final int visibleItemCount, final int totalItemCount) {
        if (autoLoadEnabled
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            LoadMoreView loadMoreView = getLoadMoreView();
            if (loadMoreView != null && !loadMoreView.isLoading()) {
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
            }
        }
        // The outer listener receives every event, whether or not a load was requested.
        if (scrollListener != null) {
            scrollListener.onScroll(lv, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
    }

    @Override
    public final void onScrollStateChanged(final AbsListView view,
            final int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * The first call builds and attaches the footer and shows it as loading. A call with false
     * then sees it loading and flips it to the retry state, so setAdapter leaves a new footer
     * idle. Later calls change the footer only when the requested state differs from the current
     * one.
     */
    public void setLoading(boolean loading) {
        if (getLoadMoreView() == null) {
            final LoadMoreView view = LoadMoreView.inflate(LayoutInflater
                    .from(getContext()));
            final LoadMoreView oldView = getLoadMoreView();
            if (oldView != null) {
                ListAdapter adapter = getAdapter();
                if (adapter != null
                        && !(adapter instanceof HeaderViewListAdapter)) {
                    setAdapter(null);
                    removeFooterView(oldView);
                    footerView = null;
                    setAdapter(adapter);
                } else {
                    removeFooterView(oldView);
                    footerView = null;
                }
            }
            footerView = view;
            addFooterView(view);
            view.setOnClickListener(new FooterClickListener(this));
            view.setLoading(true);
        }

        if (loading) {
            final LoadMoreView currentView = getLoadMoreView();
            boolean isloading = false;
            if (currentView != null && currentView.isLoading()) {
                isloading = true;
            }

            if (!isloading) {
                getLoadMoreView().setLoading(true);
            }
        } else {
            final LoadMoreView currentView = getLoadMoreView();
            boolean isloading = false;
            if (currentView != null && currentView.isLoading()) {
                isloading = true;
            }

            if (isloading) {
                getLoadMoreView().setLoading(false);
            }
        }
    }

    public void setOnLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Returns false, so no menu is shown, when any recorded header contains a view with the same
     * id that is the very same instance.
     */
    @Override
    public final boolean showContextMenuForChild(final View originalView) {
        boolean isHeader = false;

        for (View view : headerViews.keySet()) {
            if (view.findViewById(originalView.getId()) == originalView) {
                isHeader = true;
                break;
            }
        }

        if (isHeader) {
            return false;
        } else {
            return super.showContextMenuForChild(originalView);
        }
    }

    /**
     * Ensures the footer exists before ListView receives the adapter, so it is included when the
     * adapter is wrapped.
     */
    @Override
    public void setAdapter(final ListAdapter adapter) {
        if (getLoadMoreView() == null) {
            setLoading(false);
        }
        super.setAdapter(adapter);
    }

    /**
     * Stores the listener for forwarding instead of replacing this view's own registration.
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        this.scrollListener = l;
    }

}
