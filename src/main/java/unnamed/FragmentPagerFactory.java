package unnamed;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The pager adapter of the prefetching pagers (BasePrefetchPagerActivity: a student's answers per
 * question, a student's detail): one PrefetchDataFragment a position, each made by the page's
 * ReportPagerAdapter. Pages out of view are dropped and made again (their state kept).
 */
public class FragmentPagerFactory extends FragmentStatePagerAdapter {

    /**
     * What a pager page supplies: how many pages (getCount, or getItemCount) and the fragment of
     * a position (createFragment, or createPage): each name passes on to the next.
     */
    public abstract static class ReportPagerAdapter {
        public int getCount() {
            return getItemCount();
        }

        public int getItemCount() {
            return 0;
        }

        public PrefetchDataFragment<?> createFragment(int position) {
            return createPage(position);
        }

        public PrefetchDataFragment<?> createPage(int position) {
            return null;
        }
    }

    public final ReportPagerAdapter delegate;
    /** The fragment of the page in view, as the pager last set it. */
    public Fragment currentFragment;

    public FragmentPagerFactory(FragmentManager fragmentManager, ReportPagerAdapter delegate) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.delegate = delegate;
    }

    @Override
    public int getCount() {
        return delegate.getCount();
    }

    @Override
    public Fragment getItem(int position) {
        return delegate.createFragment(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentFragment = (Fragment) object;
    }

    /** The fragment of the pager's current page, or null before the pager has shown one. */
    public Fragment findCurrentFragment(ViewPager viewPager) {
        return currentFragment;
    }

    public Fragment getCurrentFragment(ViewPager viewPager) {
        return findCurrentFragment(viewPager);
    }
}
