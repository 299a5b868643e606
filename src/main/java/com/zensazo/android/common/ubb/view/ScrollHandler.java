/*
 * Polls a UbbScrollView to tell when scrolling has stopped. Each message compares the current
 * scrollY with the position saved in counter: when they match, the view's ScrollChangedListener is
 * notified; otherwise the new position is saved and another check is posted 10 ms later.
 */
package com.zensazo.android.common.ubb.view;

import android.os.Handler;
import android.os.Message;

public final class ScrollHandler
        extends Handler
{
    public ScrollHandler(UbbScrollView scrollview)
    {
        scrollView = scrollview;
    }

    public final void handleMessage(Message msg)
    {
        int scrollY = scrollView.getScrollY();
        // position unchanged since the last check: scrolling has stopped
        if (scrollY == ((UbbScrollView)scrollView).counter)
        {
            if (((UbbScrollView)scrollView).scrollChangedListener != null)
            {
                UbbScrollView.ScrollChangedListener l = ((UbbScrollView)scrollView).scrollChangedListener;
                l.onScrollChanged();
            }
        }
        else
        {
            ((UbbScrollView)scrollView).handler.sendMessageDelayed(((UbbScrollView)scrollView).handler.obtainMessage(((UbbScrollView)scrollView).random.nextInt()), 10L);
            ((UbbScrollView)scrollView).counter = scrollY;
        }
    }

    public final UbbScrollView scrollView;

}
