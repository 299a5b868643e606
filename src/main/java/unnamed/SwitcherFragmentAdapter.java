/*
 * Finds fragments that FragmentPagerAdapter has already added, by rebuilding its tag
 * "android:switcher:<pager id>:<item id>" with the position as the item id.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

public abstract class SwitcherFragmentAdapter extends FragmentPagerAdapter {
    public final FragmentManager fragmentManager;

    public final Fragment findFragment(ViewPager viewPager, int position) {
        // Returns null when the fragment at this position has not been created yet.
        return this.fragmentManager.findFragmentByTag(StringUtils.startBuilder("android:switcher:").append(viewPager.getId()).append(":").append(position).toString());
    }

    public final Fragment findCurrentFragment(ViewPager viewPager) {
        return this.findFragment(viewPager, viewPager.getCurrentItem());
    }

    public SwitcherFragmentAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
    }
}
