/*
 * Outer ViewPager that leaves horizontal swipes to a nested ViewPager until the nested one is at
 * its edge in the swipe direction. onInterceptTouchEvent stores the X of ACTION_DOWN. On each
 * ACTION_MOVE it asks canScroll about the whole distance since then. ViewPager's own canScroll
 * walks the children under the touch and calls this override for each nested pager.
 */
package com.vallenix.android.t.fragment.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import unnamed.LogUtils;

/**
 * 外层 ViewPager：内部嵌套的 ViewPager 还能继续翻页时，不拦截水平滑动手势
 */
public class PagerFragmentViewPager extends ViewPager {
    /**
     * X of the last ACTION_DOWN. Every move measures dx from here, not from the previous move.
     */
    public float lastTouchX = 0f;

    public PagerFragmentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * ViewPager的canScroll方法主要用于判断使ViewPager内部的View滚动。
     * 如果view非当前View，则会调用view的canScrollHorizontally方法由view自身判断自身是否处于可滚动状态，
     * 若返回true，则ViewPager不会处理水平滚动手势。
     *
     * 当view为内部的ViewPager时：已在最后一页且向左滑，或已在第一页且向右滑，返回false；否则返回true。
     */
    @Override
    public final boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v != this && v instanceof ViewPager) {
            ViewPager vp = (ViewPager) v;
            if (null == vp.getAdapter())
                return  false;
            int current = vp.getCurrentItem();
            // With dx < 0 the finger moves left, toward the next page. For example, count 5,
            // current 4 and dx -40 give false, so this pager may take the swipe. A dx of 0 always
            // gives true.
            int lastPosition = vp.getAdapter().getCount() - 1;
            if( (current == lastPosition && dx < 0) || (current == 0 && dx > 0)){
                LogUtils.buildLogTag(this);
                return false;
            }else{
                LogUtils.buildLogTag(this);
                return true;
            }
        }
        return super.canScroll(v, checkV, dx, x, y);
    }


    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchX = ev.getX();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (canScroll(this, false, (int)(ev.getX() - lastTouchX), (int)ev.getX(), (int)ev.getY())){
                return false;
            }
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            LogUtils.logException(this, e);
        }

        // A caught exception counts as not intercepting, which leaves the event to the children.
        return false;
    }

}
