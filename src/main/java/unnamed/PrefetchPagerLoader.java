/*
 * Loads the page ids for a prefetching pager activity in the background and hands them back to
 * build the pager. doInBackground creates the activity's prefetcher lazily from its prefetch ids,
 * prefetches around the current position and returns the prefetcher's ids. On success the ids are
 * stored and the pager is set up. On failure the activity is finished.
 */
package unnamed;

import com.vallenix.android.t.activity.base.BasePrefetchPagerActivity;
import com.zensazo.android.common.base.activity.YtkActivity;

import java.util.List;

public final class PrefetchPagerLoader extends DataLoaderCallback {
    public final BasePrefetchPagerActivity activity;

    @Override
    public final Class<? extends ApiTask> getTaskClass() {
        return LegacyBaseActivity.class;
    }

    @Override
    public final FragmentHost getPageController() {
        YtkActivity ytkActivity = this.activity;
        return ytkActivity.pageDelegate;
    }

    @Override
    public final Object doInBackground() throws Throwable {
        int[] pageIds = this.activity.getPrefetchIds();
        List pages = null;
        // When the ids are null or empty, the activity is finished and null is returned, and
        // onSuccess then stores that null.
        if (CommonUtils3.isIntArrayEmpty(pageIds)) {
            this.activity.finish();
        } else {
            BasePrefetchPagerActivity basePrefetchPagerActivity = this.activity;
            // An existing prefetcher is reused rather than rebuilt from the ids.
            if (basePrefetchPagerActivity.prefetcher == null) {
                basePrefetchPagerActivity.prefetcher = basePrefetchPagerActivity.createPrefetcher(pageIds);
            }
            // An arrayIndex of -1 means no position was kept, so startIndex is used. For example,
            // with arrayIndex -1 and startIndex 3, prefetching centers on index 3.
            int currentIndex = this.activity.arrayIndex == -1 ? this.activity.startIndex : this.activity.arrayIndex;
            // An index at or past the end skips prefetching, but the ids are still returned.
            if (currentIndex < pageIds.length) {
                this.activity.prefetcher.prefetchAround(currentIndex);
            }
            pages = this.activity.prefetcher.getIds();
        }
        return pages;
    }

    @Override
    public final void onSuccess(Object result) {
        List list = (List) result;
        // The list is stored as-is; it is null when no page ids existed. The pager is then set up
        // over it.
        this.activity.ids = list;
        this.activity.setupPager();
    }

    @Override
    public final void onFailed() {
        this.activity.finish();
    }

    @Override
    public final Object getFallbackData() {
        // Ids restored with the prefetcher after a recreation stand in for a load.
        return this.activity.prefetcher != null ? this.activity.prefetcher.getIds() : null;
    }

    public PrefetchPagerLoader(BasePrefetchPagerActivity basePrefetchPagerActivity) {
        this.activity = basePrefetchPagerActivity;
    }
}
