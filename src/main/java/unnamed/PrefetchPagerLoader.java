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
        return ytkActivity.fragmentHost;
    }

    /**
     * With no page ids the activity is finished and null is returned.
     */
    @Override
    public final Object doInBackground() throws Throwable {
        int[] pageIds = this.activity.getPageIds();
        List pages = null;
        if (CommonUtils3.isIntArrayEmpty(pageIds)) {
            this.activity.finish();
        } else {
            BasePrefetchPagerActivity basePrefetchPagerActivity = this.activity;
            // The page controller is created once and reused on later loads.
            if (basePrefetchPagerActivity.pageController == null) {
                basePrefetchPagerActivity.pageController = basePrefetchPagerActivity.createPageController(pageIds);
            }
            int currentIndex = this.activity.currentIndex;
            // Prefetch only when the current index lies inside the page ids. Pages are still read
            // either way.
            if (currentIndex < pageIds.length) {
                this.activity.pageController.prefetch(currentIndex);
            }
            pages = this.activity.pageController.getPages();
        }
        return pages;
    }

    @Override
    public final void onSuccess(Object result) {
        List list = (List) result;
        // The list is stored as-is; it is null when no page ids existed.
        this.activity.pages = list;
    }

    @Override
    public final void onFailed() {
        this.activity.onPrefetchFailed();
    }

    @Override
    public final Object getFallbackData() {
        return this.activity.getFallbackData();
    }

    public PrefetchPagerLoader(BasePrefetchPagerActivity basePrefetchPagerActivity) {
        this.activity = basePrefetchPagerActivity;
    }
}
