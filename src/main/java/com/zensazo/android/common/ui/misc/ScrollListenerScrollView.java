/*
 * A ScrollView that tells a single listener each time its scroll position changes. The callback
 * carries no offsets, so the listener gets no positions from it.
 */
package com.zensazo.android.common.ui.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollListenerScrollView extends ScrollView {
    /**
     * Holds at most one listener: setOnScrollListener replaces it, and null stops notifications.
     */
    public OnScrollListener listener;

    public ScrollListenerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollListenerScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrolled();
        }
    }

    public interface OnScrollListener {
        void onScrolled();
    }
}
