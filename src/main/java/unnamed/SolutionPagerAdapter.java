package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.vallenix.android.t.activity.solution.BaseSolutionActivity;
import com.vallenix.android.t.favorate.data.Favorite;

import java.util.ArrayList;
import java.util.List;

/**
 * The outer pager of a solution screen: one page (a SolutionPageFragment) per question, or per
 * run of consecutive questions sharing a material, which that page shows under the material.
 */
public final class SolutionPagerAdapter extends SwitcherFragmentAdapter {

    /** The questions start..end (inclusive) of one page. */
    public static final class PageRange {
        public final int start;
        public final int end;

        public PageRange(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    /** What the pages ask of their screen. */
    public abstract static class PageCallbackBase {
        public BaseSolutionActivity host;

        public abstract Favorite getFavorite(int index);
    }

    public final PageCallbackBase callback;
    public PageRange[] ranges;

    public SolutionPagerAdapter(FragmentManager fragmentManager, PageCallbackBase callback) {
        super(fragmentManager);
        this.callback = callback;
        this.ranges = buildRanges(callback.host);
    }

    /**
     * Consecutive questions of the same material form one range; every other question is a
     * range of its own.
     */
    public static PageRange[] buildRanges(BaseSolutionActivity host) {
        List<PageRange> ranges = new ArrayList<>();
        int count = host == null ? 0 : host.getQuestionCount();
        int start = 0;
        while (start < count) {
            int material = host.dataPrefetcher == null ? 0 : host.dataPrefetcher.getMaterialIdAt(start);
            int end = start;
            while (material != 0 && end + 1 < count && host.dataPrefetcher.getMaterialIdAt(end + 1) == material) {
                end++;
            }
            ranges.add(new PageRange(start, end));
            start = end + 1;
        }
        return ranges.toArray(new PageRange[0]);
    }

    /** The screen's questions changed: the pages are grouped again. */
    public final void resetItems() {
        ranges = buildRanges(callback.host);
    }

    @Override
    public final int getCount() {
        return ranges.length;
    }

    @Override
    public final Fragment getItem(int position) {
        PageRange range = ranges[position];
        SolutionPageFragment fragment = new SolutionPageFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("arrayIndex", range.start);
        arguments.putInt("endIndex", range.end);
        fragment.setArguments(arguments);
        return fragment;
    }
}
