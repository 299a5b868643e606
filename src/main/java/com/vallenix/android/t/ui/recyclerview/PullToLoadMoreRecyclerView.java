/*
 * Wraps a RecyclerView in PullToRefreshBase so that pulling down on the header loads more items,
 * and relabels the header for that use. createRefreshableView builds the list and stores it in
 * recyclerView, which isReadyForLoadMore reads, so that field is null until createRefreshableView
 * has run.
 */
package com.vallenix.android.t.ui.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.t.ui.refresh.LoadingLayout;
import com.vallenix.android.t.ui.refresh.PullToRefreshBase;
import com.vallenix.android.teacher.R;

public class PullToLoadMoreRecyclerView extends
        PullToRefreshBase<RecyclerView> {
    public RecyclerView recyclerView;

    public PullToLoadMoreRecyclerView(Context context,
                                      AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToLoadMoreRecyclerView(Context context,
                                      AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void onPullBegin() {
    }

    @Override
    public final boolean isReadyForLoadMore() {
        // Reports ready when there is no adapter, no items or no attached children. Otherwise the
        // first attached child must not start above the list top, and its adapter position must
        // be 0.
        boolean result = true;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && adapter.getItemCount() != 0 && recyclerView.getChildCount() != 0) {
            if (recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0)) != 0 || recyclerView.getChildAt(0).getTop() < 0) {
                result = false;
            }
        }
        return result;
    }

    @Override
    public final View createRefreshableView(Context context) {
        setLastUpdatedLabel("");
        final LoadingLayout layout = getHeaderLoadingLayout();
        // When the base class provides no header layout, the label texts for the pull, release and
        // loading states are skipped.
        if(layout != null) {
            layout.setPullLabel("下拉加载更多");
            layout.setReleaseLabel("松开加载更多");
            layout.setRefreshingLabel("正在加载");
        }

        RecyclerView recyclerView = new RecyclerView(context, null);
        this.recyclerView = recyclerView;
        // Overscroll effects are turned off for the inner list.
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        recyclerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_026));
        // A default LinearLayoutManager lays items out vertically, which fits the top-of-list
        // check in isReadyForLoadMore, since that check uses adapter position 0 and the first
        // child's top.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        return recyclerView;
    }
}
