/*
 * Pages through a list of items, one fragment per page, with data held by a BaseDataPrefetcher.
 * onCreate reads the start index and any saved page index. When restoring, it rebuilds the
 * prefetcher from the saved state, then starts loader 5 with a PrefetchPagerLoader. setupPager
 * attaches the adapter and listeners: selecting a page prefetches around it, and each return to
 * idle scrolling posts a checkWhat message to PageHandler. onSaveInstanceState stores the
 * prefetcher state and the current page index for the next restore.
 */
package com.vallenix.android.t.activity.base;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.t.logic.BaseDataPrefetcher;
import com.vallenix.android.t.ui.FbViewPager;
import com.vallenix.android.teacher.R;
import com.google.gson.reflect.TypeToken;
import com.zensazo.android.common.json.IJsonable;

import java.util.List;
import java.util.Random;

import unnamed.CommonUtils3;
import unnamed.FragmentPagerFactory;
import unnamed.LogUtils;
import unnamed.PrefetchDataFragment;
import unnamed.PrefetchPagerLoader;
import unnamed.ViewId;

public abstract class BasePrefetchPagerActivity<T extends IJsonable> extends BaseActivity {

    /**
     * Comes from the "index" extra (default 0) and is used only when no saved page index exists.
     */
    public int startIndex;
    @ViewId(R.id.pager)
    public FbViewPager viewPager;
    // if restore state, this is not -1
    public int arrayIndex = -1;

    public List<Integer> ids;

    public FragmentPagerFactory pagerFactory;
    public BaseDataPrefetcher<T> prefetcher;
    public int currentPage;
    /**
     * The message codes start from a random int, and renderWhat is the next one, e.g. 41 and 42.
     * At Integer.MAX_VALUE the +1 wraps to Integer.MIN_VALUE.
     */
    public int checkWhat = new Random().nextInt();
    public int renderWhat = checkWhat + 1;

    public PageHandler<T> handler = new PageHandler<T>(this);
    public final static int DEFAULT_VALUE = 0;

    public void readArguments(Bundle savedInstanceState) {
        try {
            startIndex = getIntent().getIntExtra("index", 0);

            if (savedInstanceState != null) {
                arrayIndex = savedInstanceState.getInt("arrayIndex", -1);
            }
        } catch (Exception e) {
            // A failure while reading the extras or the saved state is logged and closes the page.
            LogUtils.logException(this, e);
            finish();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.buildLogTag(this);
        if (prefetcher != null) {
            prefetcher.saveState(outState);
        }
        // Saves -1 when the current fragment is not a PrefetchDataFragment, and a restore then
        // treats -1 as no saved index.
        outState.putInt("arrayIndex", getCurrentPageIndex());
    }

    public abstract FragmentPagerFactory.ReportPagerAdapter createPagerAdapter();

    public abstract int[] getPrefetchIds();

    public abstract BaseDataPrefetcher<T> createPrefetcher(int[] prefetchIds);

    public abstract TypeToken<List<T>> createTypeToken();

    /**
     * The prefetch is posted so it runs after the current page change has been handled. Any error,
     * including a null prefetcher, is logged and not thrown.
     */
    public void prefetchAround(final int position) {
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                try {
                    int p = position;
                    prefetcher.prefetchAround(p);
                } catch (Throwable e) {
                    LogUtils.logException(this, e);
                }
            }
        });
    }

    public void setupPager() {
        // A null or empty id list leaves the pager without an adapter or listeners.
        if (CommonUtils3.isCollectionEmpty(getIdList())) {
            return;
        }

        pagerFactory = new FragmentPagerFactory(
                getSupportFragmentManager(),
                createPagerAdapter()
                );

        viewPager.setAdapter(pagerFactory);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int position) {
                // Although named position, this argument is the scroll state, so currentPage holds
                // 0 (idle), 1 (dragging) or 2 (settling). PageHandler tests it against 0.
                currentPage = position;
                // Scroll state 0 (idle) schedules a check 100 ms later. PageHandler renders only if
                // the pager is still idle then.
                if (position == 0) {
                    handler.sendMessageDelayed(handler.obtainMessage(checkWhat), 100);
                }
            }

            @Override
            public void onPageSelected(int state) {
                prefetchAround(state);
            }
        });
        // Posted so the jump runs after the new adapter is set. A restored index takes precedence
        // over startIndex.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(arrayIndex == -1 ? startIndex : arrayIndex);
            }
        });
    }
    /**
     * Before the pager is set up, this returns the saved index or 0. After setup, it returns the
     * current item only if that fragment is a PrefetchDataFragment, otherwise -1.
     */
    public final int getCurrentPageIndex() {
        if (pagerFactory == null) {
            return arrayIndex == -1 ? 0 : arrayIndex;
        }
        if (pagerFactory.findCurrentFragment(viewPager) instanceof PrefetchDataFragment) {
            return viewPager.getCurrentItem();
        } else {
            return -1;
        }
    }

    public final void setPagingEnabled(boolean enabled) {
        viewPager.setPagingEnabled(enabled);
    }

    public final void selectPage(int index) {
        int size = getIdList() != null ? getIdList().size() : DEFAULT_VALUE;
        // Indexes outside 0 to size-1 are ignored. With 3 ids, index 3 does nothing; with no id
        // list, the size is 0 and every index is ignored.
        if (!(index < 0) && !(index >= size)) {
            viewPager.setCurrentItem(index);
        }
    }

    public final List<Integer> getIdList() {
        // Caches the prefetcher's ids on the first call that finds a prefetcher; while there is
        // none, it returns null and tries again on the next call.
        if (ids == null) {
            ids = prefetcher != null ? prefetcher.getIds() : null;
        }
        return ids;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments(savedInstanceState);

        if (savedInstanceState != null) {
            // On restore, the prefetcher is built with null ids and then filled from the saved
            // bundle, using the subclass's TypeToken to read back the List<T>.
            prefetcher = createPrefetcher(null);
            TypeToken<List<T>> type = createTypeToken();
            prefetcher.restoreState(savedInstanceState, type);
        }

        getSupportLoaderManager().initLoader(5, savedInstanceState,
                new PrefetchPagerLoader(this));
    }

    public final T getDataAt(int index) {
        // Needs prefetcher to be set, either restored here or by the loader.
        return prefetcher.getAt(index);
    }
}
