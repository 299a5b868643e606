/*
 * A ViewPager with a switch. While pagingEnabled is false, both touch hooks return false, so
 * swipes are neither intercepted nor handled and the pages stay put. While it is true,
 * interception goes to ViewPager, except that an exception there is logged and treated as not
 * intercepting. A page-change listener keeps dragging in step with the scroll state.
 */
package com.vallenix.android.t.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import unnamed.AspectRatio;
import unnamed.LogUtils;

public class FbViewPager extends ViewPager {

    public boolean pagingEnabled = true;
    /** True while the user drags the pages. */
    public boolean dragging;

    public FbViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // dragging is true only from SCROLL_STATE_DRAGGING until the next state change,
                // such as settling or idle.
                dragging = state == SCROLL_STATE_DRAGGING;
            }
        });
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setRatio(AspectRatio ratio) {

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (pagingEnabled) {
            try {
                // Any exception from ViewPager's interception is logged and answered with false,
                // letting the gesture continue to the children.
                return super.onInterceptTouchEvent(event);
            } catch (Exception e) {
                LogUtils.logException(this, e);
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pagingEnabled) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }


}
