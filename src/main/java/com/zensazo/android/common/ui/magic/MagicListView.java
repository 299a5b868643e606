/*
 * ListView that installs a MagicListScrollListener built with this view. It also exposes the same
 * public scroll-tracking fields as MagicScrollView: a last scroll position starting at -5 and a
 * UbbViewManager built with 3.
 */
package com.zensazo.android.common.ui.magic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import unnamed.UbbViewManager;
import unnamed.MagicListScrollListener;

public class MagicListView extends ListView {
    public int lastScrollPos = -5;
    public UbbViewManager scrollTracker = new UbbViewManager(3);

    public MagicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A later setOnScrollListener call would replace this listener, because a ListView keeps
        // one scroll listener.
        setOnScrollListener(new MagicListScrollListener(this));
    }

    public MagicListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnScrollListener(new MagicListScrollListener(this));
    }
}
