/*
 * Wraps the androidx ViewPager so swiping can be switched off. When pagingEnabled is false, both
 * touch hooks return false without reaching the pager, so a drag is neither intercepted nor
 * consumed and pages change only from code; it starts true and setPagingEnabled toggles it.
 */
package com.zensazo.android.common.ui.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import unnamed.AspectRatio;
import unnamed.LogUtils;

public class YtkViewPager extends ViewPager {
    public boolean pagingEnabled;

    public YtkViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pagingEnabled = true;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (pagingEnabled) {
            try {
                // An exception from the pager while intercepting is logged, and the event is then
                // reported as not intercepted, so a child view can still receive it.
                return super.onInterceptTouchEvent(event);
            } catch (Exception e) {
                LogUtils.logException(this, e);
            }
        }
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (pagingEnabled) {
            return super.onTouchEvent(event);
        }
        return false;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    public void setRatio(AspectRatio ratio) {
    }
}
