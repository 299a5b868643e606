/*
 * Scroll listener that asks the MagicListView's scroll tracker to recheck visible items once the
 * first child's top edge has moved far enough since the last check.
 */
package unnamed;

import android.widget.AbsListView;

import com.zensazo.android.common.ui.magic.MagicListView;

public final class MagicListScrollListener implements AbsListView.OnScrollListener {
    public final MagicListView listView;

    public MagicListScrollListener(MagicListView listView) {
        this.listView = listView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // An empty list counts as top 0. Example: with lastScrollPos 0, a top of -3 is ignored,
        // while -5 is stored and triggers a check. Because the stored position only changes on a
        // check, small moves add up until they reach 5.
        int topPos = listView.getChildCount() > 0
                ? listView.getChildAt(0).getTop() : 0;

        // only react once the first child moved by at least 5 px
        if (Math.abs(topPos - listView.lastScrollPos) >= 5) {
            listView.lastScrollPos = topPos;
            listView.scrollTracker.checkVisibleItems();
        }
    }
}
