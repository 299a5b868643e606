package com.vallenix.android.t.activity.setting;

import androidx.viewpager.widget.ViewPager;

/**
 * All callbacks are empty, so this listener has no effect on paging.
 */
public final class PreviewPageChangeListener implements ViewPager.h
{
    @Override
    public void e(final int n) {
    }

    @Override
    public void i(final int n) {
    }

    @Override
    public void o(final int n, final float n2) {
    }
}
