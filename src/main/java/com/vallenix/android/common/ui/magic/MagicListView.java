/*
 * Reports the scroll direction of a ListView to a ScrollTracker by comparing each onScroll
 * callback with the previous first visible position, which is kept in offsetMarker.
 */
package com.vallenix.android.common.ui.magic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import unnamed.ScrollTracker;

public class MagicListView extends ListView {

    public ScrollTracker scrollTracker;
    /**
     * Starts at -5, below any real position, so the first onScroll always counts as scrollUp.
     */
    int offsetMarker = -5;

    public MagicListView(Context context) {
        super(context);
        init();
    }

    public MagicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MagicListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        this.scrollTracker = new ScrollTracker();
        setOnScrollListener(new OnScrollListener() {
            @Override
            public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int offset;
                int offset2 = offsetMarker;
                View firstChild = view.getChildAt(0);
                if (firstChild == null) {
                    offset = 0;
                } else {
                    // Pixel distance of the first child's top from the padding edge, which turns
                    // negative once that row is partly scrolled off; an empty list counts as 0.
                    offset = firstChild.getTop() - view.getPaddingTop();
                }
                // Example: a previous position of 3 and a new one of 4 gives scrollUp, while
                // staying at 4 with offset -10 gives scrollDown.
                if (firstVisibleItem > offset2 || (firstVisibleItem == offset2 && offset >= 0)) {
                    MagicListView.this.scrollTracker.scrollUp();
                } else {
                    MagicListView.this.scrollTracker.scrollDown();
                }
                offsetMarker = firstVisibleItem;
            }

            @Override
            public final void onScrollStateChanged(AbsListView view, int scrollState) {
            }
        });
    }
}
