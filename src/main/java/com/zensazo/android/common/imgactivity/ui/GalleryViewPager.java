/*
 * Decides whether a horizontal drag pages the gallery or pans the current zoomed image. Each
 * event's offset is measured from the last ACTION_DOWN point. Pager handling runs when there is no
 * ready image view, when the image is at its minimum scale, or when the drag heads past an edge
 * the image already touches. Otherwise the pager returns false and the image keeps the gesture.
 * Both intercept and touch handling apply the same rules and reach the visible image through
 * GalleryActivity.getCurrentFragment.
 */
package com.zensazo.android.common.imgactivity.ui;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.zensazo.android.common.imgactivity.activity.GalleryActivity;

public class GalleryViewPager extends ViewPager {

	/**
	 * Recorded at each ACTION_DOWN and used as the origin for the offsets of the MOVE and UP
	 * events that follow.
	 */
	public PointF startPoint;

	public GalleryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private TouchImageView getCurrentImageView() {
		// Assumes the hosting context is a GalleryActivity. The result may be null when no image
		// view is ready.
		return ((GalleryActivity) getContext()).getCurrentFragment()
				.getReadyImageView();
	}

	public final boolean onInterceptTouchEvent(MotionEvent arg0) {
		// ACTION_UP is always passed to ViewPager first, so the pager can settle a drag it started
		// even if the image then keeps the event.
		if ((arg0.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
			super.onInterceptTouchEvent(arg0);
		}

		float[] delta = getTouchDelta(arg0);
		TouchImageView iv = getCurrentImageView();
		if (iv == null) {
			return super.onInterceptTouchEvent(arg0);
		}
		if (iv.isAtMinScale()) {
			return super.onInterceptTouchEvent(arg0);
		}
		// The image shows its right edge and the finger moves left; for example, a start x of 300
		// and a current x of 220 give -80, so the pager may turn to the next page.
		if (delta != null && iv.atRightEdge && delta[0] < 0) {
			return super.onInterceptTouchEvent(arg0);
		}
		if (delta != null && iv.atLeftEdge && delta[0] > 0) {
			return super.onInterceptTouchEvent(arg0);
		}
		// For ACTION_DOWN and other non-move actions there is no offset, and touching either edge
		// is enough to let the pager see the event.
		if (delta == null && (iv.atLeftEdge || iv.atRightEdge) ) {
			return super.onInterceptTouchEvent(arg0);
		}
		// Returning false means the pager does not intercept, so the zoomed image receives the
		// drag and pans.
		return false;
	}

	/**
	 * Uses the same rules as interception, so the pager only handles touches it would also have
	 * been allowed to intercept.
	 */
	public final boolean onTouchEvent(MotionEvent arg0) {
		if ((arg0.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
			super.onTouchEvent(arg0);
		}

		float[] delta = getTouchDelta(arg0);
		TouchImageView iv = getCurrentImageView();
		if (iv == null) {
			return super.onTouchEvent(arg0);
		}
		if (iv.isAtMinScale()) {
			return super.onTouchEvent(arg0);
		}
		if (delta != null && iv.atRightEdge && delta[0] < 0) {
			return super.onTouchEvent(arg0);
		}
		if (delta != null && iv.atLeftEdge && delta[0] > 0) {
			return super.onTouchEvent(arg0);
		}
		if (delta == null && (iv.atLeftEdge || iv.atRightEdge) ) {
			return super.onTouchEvent(arg0);
		}
		return false;
	}

	/**
	 * Returns the x and y offset of the first pointer from startPoint for MOVE and UP events. It
	 * returns null for DOWN, after recording the new origin, and for every other action.
	 */
	public final float[] getTouchDelta(MotionEvent arg0) {
		int action = arg0.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
		// 手指压下屏幕
		case MotionEvent.ACTION_DOWN:
			startPoint = new PointF(arg0.getX(0), arg0.getY(0));
			break;
		// 手指在屏幕上移动，该事件会被不断触发
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			PointF currentPoint = new PointF(arg0.getX(0), arg0.getY(0));
			return new float[] { currentPoint.x - startPoint.x,
					currentPoint.y - startPoint.y };
		}
		return null;
	}
}
