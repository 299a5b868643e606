/*
 * Page-change listener for the image preview pager. All three callbacks are empty, so changing
 * pages triggers nothing here.
 */
package com.vallenix.android.t.activity.setting;

import androidx.viewpager.widget.ViewPager;

public final class PreviewPageChangeListener implements ViewPager.OnPageChangeListener
{
    @Override
    public void onPageSelected(final int n) {
    }

    @Override
    public void onPageScrollStateChanged(final int n) {
    }

    @Override
    public void onPageScrolled(final int n, final float n2, final int n3) {
    }
}
