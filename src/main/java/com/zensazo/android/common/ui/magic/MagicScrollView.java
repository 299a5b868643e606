/*
 * ScrollView that asks its UbbViewManager to check visible items whenever the vertical scroll
 * offset has moved at least 5 pixels since the last check.
 */
package com.zensazo.android.common.ui.magic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import unnamed.UbbViewManager;

public class MagicScrollView extends ScrollView {
    /**
     * Starting at -5 lets the first change qualify even at offset 0, because |0 - (-5)| = 5.
     */
    public int lastScrollPos = -5;
    public UbbViewManager scrollTracker = new UbbViewManager(3);

    public MagicScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MagicScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void onScrollChanged(int l, int t,
                                      int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With a last check at 100, offsets 101 to 104 are skipped and 105 triggers a check and
        // becomes the new reference.
        if (Math.abs(getScrollY() - lastScrollPos) >= 5) {
            lastScrollPos = getScrollY();
            scrollTracker.checkVisibleItems();
        }
    }
}
