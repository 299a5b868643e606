/*
 * Lets a gallery pager share horizontal drags with the zoomable image on its current page. Both
 * touch callbacks record the down point in lastTouchPoint and measure each move or up against it.
 * They pass an event to the pager only when the image is at minimum scale or already at the edge
 * the finger pulls away from. Otherwise they return false and the image keeps the gesture.
 */
package com.vallenix.android.t.ui.image;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.vallenix.android.common.ui.FbViewPager;
import com.vallenix.android.t.activity.addon.GalleryImageActivity;

import unnamed.GalleryImageFragment;

public class GalleryImageViewPager extends FbViewPager {
    private PointF lastTouchPoint;

    public GalleryImageViewPager(Context context) {
        super(context);
    }

    public GalleryImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Offset from the touch-down point for up and move events, null otherwise.
    private float[] computeTouchDelta(MotionEvent ev) {
        float[] delta = null;
        int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case (MotionEvent.ACTION_DOWN):
                // Move and up deltas are measured from this point, using only the first pointer.
                lastTouchPoint = new PointF(ev.getX(0), ev.getY(0));
                break;
            case (MotionEvent.ACTION_UP):
            case (MotionEvent.ACTION_MOVE):
                PointF touchPoint = new PointF(ev.getX(0), ev.getY(0));
                // Example: a down at x=100 followed by a move to x=60 gives delta[0] = -40, a
                // leftward drag.
                delta = new float[] { touchPoint.x - lastTouchPoint.x,
                        touchPoint.y - lastTouchPoint.y };
                break;
        }
        return delta;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean ret = false;

        int action = ev.getAction();
        // The up event always reaches the pager here, so it can end a drag even when the checks
        // below withhold the event.
        if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            super.onTouchEvent(ev);
        }
        float[] delta = computeTouchDelta(ev);
        TouchImageView imageView = getCurrentImageView();
        if (imageView == null) {
            ret = super.onTouchEvent(ev);
        } else if (imageView.isAtMinimumScale()) {
            ret = super.onTouchEvent(ev);
        } else {
            // At the right edge, a leftward drag is a request for the next page, so the pager
            // takes it. At the left edge, a rightward drag is a request for the previous page.
            if (delta != null && imageView.reachedRightEdge && delta[0] < 0) {
                ret = super.onTouchEvent(ev);
            } else if (delta != null && imageView.reachedLeftEdge && delta[0] > 0) {
                ret = super.onTouchEvent(ev);
            } else if (delta == null && (imageView.reachedLeftEdge || imageView.reachedRightEdge)) {
                ret = super.onTouchEvent(ev);
            }
        }

        return ret;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean ret = false;

        int action = ev.getAction();
        if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            super.onInterceptTouchEvent(ev);
        }
        float[] delta = computeTouchDelta(ev);
        TouchImageView imageView = getCurrentImageView();
        if (imageView == null) {
            ret = super.onInterceptTouchEvent(ev);
        } else if (imageView.isAtMinimumScale()) {
            ret = super.onInterceptTouchEvent(ev);
        } else {
            if (delta != null && imageView.reachedRightEdge && delta[0] < 0) {
                ret = super.onInterceptTouchEvent(ev);
            } else if (delta != null && imageView.reachedLeftEdge && delta[0] > 0) {
                ret = super.onInterceptTouchEvent(ev);
            } else if (delta == null && (imageView.reachedLeftEdge || imageView.reachedRightEdge)) {
                ret = super.onInterceptTouchEvent(ev);
            }
        }

        return ret;
    }

    private TouchImageView getCurrentImageView() {
        // The view must live in a GalleryImageActivity. A null fragment or imageView makes callers
        // fall back to plain pager handling.
        GalleryImageActivity activity = (GalleryImageActivity) getContext();
        GalleryImageFragment fragment = (GalleryImageFragment) activity.pagerAdapter
                .instantiateItem(activity.viewPager, activity.viewPager.getCurrentItem());
        if (fragment == null) {
            return null;
        }
        return fragment.imageView;
    }
}
