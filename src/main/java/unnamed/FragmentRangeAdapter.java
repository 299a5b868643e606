/*
 * Pager adapter with one page per index in the inclusive range start..end. It builds each page by
 * asking the factory for the fragment at start plus the pager position.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class FragmentRangeAdapter extends SwitcherFragmentAdapter {
    public int end;
    public PageFragmentFactory factory;
    public int start;

    public FragmentRangeAdapter(FragmentManager fragmentManager, int n, int n2, PageFragmentFactory pageFragmentFactory) {
        super(fragmentManager);
        this.start = n;
        this.end = n2;
        this.factory = pageFragmentFactory;
    }

    @Override
    public final int getCount() {
        // The range includes both ends: start 3 and end 7 give 7 - 3 + 1 = 5 pages. An end of
        // start - 1 gives 0.
        return this.end - this.start + 1;
    }

    @Override
    public final Fragment getItem(int n) {
        // Position 0 maps to index start. With start 3, position 4 asks the factory for index 7.
        return this.factory.createFragment(this.start + n);
    }

    public interface PageFragmentFactory {
        QuestionFragment<?> createFragment(int index);
    }
}
