/*
 * Keeps a horizontally laid-out list from losing its touch stream to a scrolling parent: a press
 * blocks parent interception, and a drag that turns mostly vertical releases it.
 */
package com.vallenix.android.t.ui.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.Nullable;

public class BaseRecyclerView extends RecyclerView {
    /** 保存down事件的x坐标 */
    public float downX;

    /** 保存down事件的y坐标 */
    public float downY;

    /** 标示是否是横向布局 */
    public boolean horizontalLayout = false;

    public BaseRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 横向布局时，按下即禁止父控件拦截事件；纵向滑动距离更大时再交还给父控件。*/
    @Override
    public final boolean dispatchTouchEvent(MotionEvent e) {
        if (horizontalLayout) {
            switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                // Each press resets the reference point, so every gesture is measured from its own
                // start.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_MOVE:
                final float adX = Math.abs(e.getX() - downX);
                final float adY = Math.abs(e.getY() - downY);
                // After a 10-pixel horizontal and 30-pixel vertical move, the parent may intercept
                // again; equal distances keep it blocked.
                if (adY > adX) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;

            default:
                break;
            }
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // Only a LinearLayoutManager whose q equals HORIZONTAL turns the handling on; any other
        // manager, including null, turns it off.
        horizontalLayout = layout instanceof LinearLayoutManager
                && ((LinearLayoutManager) layout).q == HORIZONTAL;
    }
}
