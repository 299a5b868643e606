/*
 * A VerticalViewPager that pages through zoomable images. Each touch is given either to the pager
 * or to the current TouchImageView, which the ImageViewProvider supplies. shouldHandleTouch lets
 * the pager take an event when the image is at min scale, or when it is scrolled to its vertical
 * limit and the finger moves past it. A slide-fade transformer keeps visible pages opaque and
 * hides off-screen ones.
 */
package com.zensazo.android.common.imgactivity.ui;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class VerticalGalleryViewPager extends VerticalViewPager {
    public PointF downPoint;
    /**
     * With no provider set, the pager takes every event.
     */
    public ImageViewProvider imageViewProvider;

    public void setDelegate(ImageViewProvider imageViewProvider) {
        this.imageViewProvider = imageViewProvider;
    }

    private TouchImageView getCurrentImageView() {
        return imageViewProvider != null ? imageViewProvider.getImageView() : null;
    }

    public VerticalGalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 设置页面切换效果，并使用反向绘制顺序
        SlideFadeTransformer transformer = new SlideFadeTransformer();
        // populate is called only when no transformer was set before.
        boolean needsPopulate = pageTransformer == null;
        pageTransformer = transformer;
        setChildrenDrawingOrderEnabledCompat(true);
        drawingOrder = 2;
        if (needsPopulate) {
            populate();
        }
    }

    /**
     * 判断当前触摸事件是否交给ViewPager处理
     *
     * @param event
     * @return
     */
    public final boolean shouldHandleTouch(MotionEvent event) {
        // 手指抬起时总是交给ViewPager处理
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP)
            return true;

        PointF currentPoint;
        float[] scrollVector = null;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The down point is the origin for the scroll vector of later moves; a negative y
                // component means the finger moved up.
                downPoint = new PointF(event.getX(0), event.getY(0));
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                currentPoint = new PointF(event.getX(0), event.getY(0));
                scrollVector = new float[] { currentPoint.x - downPoint.x, currentPoint.y - downPoint.y };
                break;
            default:
                break;
        }

        TouchImageView currentImageView = getCurrentImageView();
        if (currentImageView == null)
            return true;

        // At min scale the image cannot pan, so a swipe pages instead.
        if (currentImageView.isAtMinScale())
            return true;

        // 图片已滑到底部且手指向上滑动时，交给ViewPager处理
        if (scrollVector != null && currentImageView.isAtTop() && scrollVector[1] < 0)
            return true;

        // 图片已在顶部且手指向下滑动时，交给ViewPager处理
        if (scrollVector != null && -currentImageView.translateY < 10 && scrollVector[1] > 0)
            return true;

        // Events with no scroll vector, such as a down, go to the pager only when the image is at
        // either vertical limit.
        return (scrollVector == null && (currentImageView.isAtTop() || -currentImageView.translateY < 10));
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Both intercepting and handling require shouldHandleTouch, so rejected events stay with
        // the child image view.
        return shouldHandleTouch(event) && super.onInterceptTouchEvent(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return shouldHandleTouch(event) && super.onTouchEvent(event);
    }

    /**
     * 页面切换效果：可见范围内的页面不透明，范围外的页面透明
     */
    public final class SlideFadeTransformer implements ViewPager.PageTransformer {
        @Override
        public final void transformPage(View view, float position) {
            if (position < -1)  // [-INFINITY,-1)
            {
                // 页面在屏幕外，将它的alpha值设为0
                view.setAlpha(0);

            }
            else if (position <= 1) // [-1,1]
            {
                if (position < 0) {
                    // Position is measured in pages, so this shift is at most one pixel; the page
                    // stays fully opaque.
                    view.setTranslationY(position);
                } else {
                    view.setTranslationY(-position);
                }

                view.setAlpha(1);
            } else // (1,+Infinity]
            {
                // 页面在屏幕外
                view.setAlpha(0);
            }
        }
    }

    /**
     * 提供当前显示的TouchImageView
     */
    public interface ImageViewProvider {
        TouchImageView getImageView();
    }
}
