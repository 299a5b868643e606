/*
 * An ImageView that draws its bitmap through one shared Matrix, which handles fit-to-view,
 * double-tap zoom, pinch zoom, panning and fling. onMeasure fits and centres the bitmap and works
 * out the content size, margins and pan limits. ImageTouchListener and ScaleListener change the
 * matrix through the public fields, and translate keeps each pan inside the limits. onDraw renders
 * the attached overlays and advances any fling one step per draw. A single click is delayed
 * through a Timer, ClickTimeoutTask and ClickHandler, so that a double tap can cancel it.
 * onMeasure divides by the bitmap size set in setImageBitmap.
 */
package com.zensazo.android.common.imgactivity.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.zensazo.android.common.imgactivity.data.GalleryAttachment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 支持双击缩放、捏合缩放和拖动的ImageView
 */
public class TouchImageView extends ImageView implements GalleryAttachment.BindCallback
{
    private static final long DEFAULT_CLICK_TIMEOUT = 700L;
    private static final long DOUBLE_CLICK_INTERVAL = 600L;

    //
    // Handlers
    //
    public static final class ClickHandler extends Handler
    {
        /**
         * The view is held weakly, so a pending message does not keep it alive; if it has been
         * collected, the message is dropped.
         */
        public final WeakReference<TouchImageView> viewRef;

        public ClickHandler(TouchImageView imageView)
        {
            viewRef = new WeakReference<TouchImageView>(imageView);
        }

        @Override
        public final void handleMessage(Message msg)
        {
            TouchImageView view = viewRef.get();
            if (view == null)
                return;
            // The stored listener is called here because the overridden setOnClickListener never
            // passes it to View, so performClick alone would not reach it.
            view.performClick();
            if (view.clickListener != null)
            {
                view.clickListener.onClick(view);
            }
        }
    }

    //
    // Scale Listener
    //
    public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
    {
        @Override
        public final boolean onScaleBegin(ScaleGestureDetector detector)
        {
            // Pinch mode stops ACTION_MOVE in the touch listener from panning while two fingers
            // scale.
            touchMode = PINCH;
            return true;
        }

        @Override
        public final boolean onScale(ScaleGestureDetector detector)
        {
            // 限制单次缩放比例在0.95~1.05之间，使缩放平稳
            float scaleFactor = (float) Math.min(Math.max(0.95F, detector.getScaleFactor()), 1.05);
            // prevScale lets a clamped step be recomputed to land exactly on the bound. Example:
            // 2.9 × 1.05 = 3.045 > maxScale 3, so scale becomes 3 and the factor becomes 3 / 2.9 ≈
            // 1.034.
            float prevScale = scale;

            scale = scale * scaleFactor;

            // scale保证在要求的范围内
            if (scale > maxScale)
            {
                scale = maxScale;
                scaleFactor = maxScale / prevScale;
            }
            else if (scale < minScale)
            {
                scale = minScale;
                scaleFactor = minScale / prevScale;
            }

            // 每次缩放后重新计算最大平移量
            maxTranslateX = viewWidth * scale - viewWidth - 2 * marginX * scale;
            maxTranslateY = viewHeight * scale - viewHeight - 2 * marginY * scale;

            float focusX = detector.getFocusX();
            float focusY = detector.getFocusY();


            // 如果某个维度上图片不超出视图，该维度以视图中心为缩放中心
            // 否则在detector.getFocusX()/getFocusY()上进行缩放
            if (contentWidth * scale <= viewWidth || contentHeight * scale <= viewHeight)
            {
                // If the scaled content still fits the view on an axis, scaling about the view
                // centre keeps it centred on that axis.
                float transX = (float) (contentWidth * scale <= viewWidth
                        ? viewWidth / 2
                        : focusX);
                float transY = (float) (contentHeight * scale <= viewHeight
                        ? viewHeight / 2
                        : focusY);

                matrix.postScale(scaleFactor, scaleFactor, transX, transY);
                // Only shrinking can pull an edge inside the view, so corrections are needed only
                // when scaleFactor < 1.
                if (scaleFactor < 1)
                {
                    updateMatrixValues();
                    // 图片宽度小于视图宽度时只修正竖直方向，否则只修正水平方向
                    if (Math.round(contentWidth * scale) < viewWidth)
                    {
                        // translateY > 0 means the top edge has moved below the view's top.
                        // translateY < -maxTranslateY means the bottom edge has moved above the
                        // view's bottom. Each correction moves the image back onto the bound.
                        if (translateY < -maxTranslateY)
                            matrix.postTranslate(0, -(translateY + maxTranslateY));
                        else if (translateY > 0)
                            matrix.postTranslate(0, -translateY);
                    }
                    else
                    {
                        if (translateX < -maxTranslateX)
                            matrix.postTranslate(-(translateX + maxTranslateX), 0);
                        else if (translateX > 0)
                            matrix.postTranslate(-translateX, 0);
                    }

                }
            }
            else
            {
                matrix.postScale(scaleFactor, scaleFactor, focusX, focusY);

                // The translation is refreshed after postScale because the corrections below read
                // translateX/translateY.
                updateMatrixValues();

                if (scaleFactor < 1)
                {
                    if (translateX < -maxTranslateX)
                        matrix.postTranslate(-(translateX + maxTranslateX), 0);
                    else if (translateX > 0)
                        matrix.postTranslate(-translateX, 0);

                    if (translateY < -maxTranslateY)
                        matrix.postTranslate(0, -(translateY + maxTranslateY));
                    else if (translateY > 0)
                        matrix.postTranslate(0, -translateY);
                }
            }

            return true;
        }
    }

    //
    // Click Timer Task
    //
    public final class ClickTimeoutTask extends TimerTask
    {
        @Override
        public final void run()
        {
            // The Timer runs on its own thread, so the click is posted to ClickHandler instead of
            // being called directly. The one-shot timer is then cancelled.
            clickHandler.sendEmptyMessage(0);
            timer.cancel();
        }
    }

    //
    // MEMBERS
    //

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int PINCH = 2;

    /**
     * matrix is the live transform given to ImageView, and savedMatrix is a snapshot the touch
     * listener takes at gesture starts. touchMode uses 0 none, 1 drag and 2 pinch, and the
     * listener writes these as literals.
     */
    public Matrix matrix = new Matrix();
    public Matrix savedMatrix = new Matrix();
    public int touchMode = NONE;

    public int touchSlop;
    public int maxFlingVelocity;

    public PointF last = new PointF();
    public PointF midPoint = new PointF();
    public PointF downPoint = new PointF();

    /**
     * The scale is relative to the fit-to-view size from onMeasure, not to the bitmap's pixel
     * size.
     */
    public float scale = 1F;
    public float minScale = 1F;
    public float maxScale = 3F;

    public float pinchDistance = 1F;
    public long lastClickTime = 0;
    public boolean flinging = false;
    public float flingVelocityX = 0.0F;
    public float flingVelocityY = 0.0F;

    /**
     * marginX/marginY hold the empty space on each side of the image at scale 1.
     */
    public float marginX;
    public float marginY;
    public float bitmapWidth;
    public float bitmapHeight;
    /**
     * These are cached from the matrix by updateMatrixValues and are stale until it is called.
     */
    public float translateX;
    public float translateY;

    public float[] matrixValues;
    public Timer timer;

    // 单击回调
    public View.OnClickListener clickListener;
    public ClickHandler clickHandler = null;

    public ScaleGestureDetector scaleDetector;
    public VelocityTracker velocityTracker;
    public int activePointerId = -1;

    // 图片在缩放比例为1时显示的宽高
    public float contentWidth;
    public float contentHeight;

    /**
     * The pan range is [-maxTranslate, 0]. The value can be negative, for example -2·marginX at
     * scale 1 when the image is narrower than the view.
     */
    public float maxTranslateX;
    public float maxTranslateY;

    public float viewWidth;
    public float viewHeight;

    /**
     * 是否支持双击缩放
     */
    public boolean doubleClickEnabled = false;

    /**
     * Both flags are set only by translate.
     */
    public boolean atLeftEdge = false;
    public boolean atRightEdge = false;

    /**
     * The list is created lazily by getAttachmentDataList.
     */
    public ArrayList attachmentDataList;

    private List<GalleryAttachment.Renderer> getAttachmentDataList()
    {
        if (attachmentDataList == null)
            attachmentDataList = new ArrayList<GalleryAttachment.Renderer>();

        return attachmentDataList;
    }

    public final void addAttachment(GalleryAttachment.Renderer renderer)
    {
        getAttachmentDataList().add(renderer);
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bmp)
    {
        super.setImageBitmap(bmp);
        // A null bitmap leaves both sizes at zero, which onMeasure then divides by.
        if (bmp == null)
        {
            bitmapWidth = 0F;
            bitmapHeight = 0F;
        }
        else
        {
            bitmapWidth = bmp.getWidth();
            bitmapHeight = bmp.getHeight();
        }
    }

    public TouchImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        super.setClickable(true);

        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();

        configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

        clickHandler = new ClickHandler(this);
        // This translation is only a placeholder; onMeasure replaces it with setScale.
        matrix.setTranslate(1F, 1F);
        matrixValues = new float[9];
        setImageMatrix(matrix);
        // MATRIX scale type makes ImageView draw with the matrix given to setImageMatrix.
        setScaleType(ScaleType.MATRIX);

        // 注册捏合缩放监听
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());

        setOnTouchListener(new ImageTouchListener(this));
    }

    /**
     * 保存单击监听，在单击计时结束后调用
     *
     * @param onClickListener
     */
    @Override
    public void setOnClickListener(View.OnClickListener onClickListener)
    {
        // super is never called, so the listener is reached only through ClickHandler once the
        // click timeout ends.
        clickListener = onClickListener;
    }

    /**
     * Returns the distance between pointers 0 and 1, so the event must have two pointers. Example:
     * dx 3, dy 4 gives 5.
     */
    public static float spacing(TouchImageView imageView, MotionEvent event)
    {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 根据当前缩放比例更新最大平移量
     */
    public final void updateMaxTranslate()
    {
        // The pan limit is the scaled view size minus the view size minus the scaled margins.
        // Example: viewWidth 1080, marginX 0, scale 2 gives 1080. With marginX 100 at scale 1 it
        // gives -200.
        maxTranslateX = viewWidth * scale - viewWidth - 2 * marginX * scale;
        maxTranslateY = viewHeight * scale - viewHeight - 2 * marginY * scale;
    }

    public final void translate(float transX, float transY)
    {
        // 图片的内容大小乘以缩放比例
        float newContentWidth = Math.round(contentWidth * scale);
        float newContentHeight = Math.round(contentHeight * scale);

        // The cached translation must be current before the requested move is clamped against it.
        updateMatrixValues();

        // Movement is clamped per axis, so each offset stays within [-maxTranslate, 0]. If the
        // content is narrower than the view, horizontal movement is blocked; if it is shorter,
        // vertical movement is. Example: translateX -50 with transX 80 would reach 30 > 0, so
        // transX becomes 50 and the result is 0.
        if (newContentWidth < viewWidth)
        {
            transX = 0F;
            if (translateY + transY > 0)
                transY = -translateY;
            else if (translateY + transY < -maxTranslateY)
                transY = -(translateY + maxTranslateY);
        }
        else if (newContentHeight < viewHeight)
        {
            transY = 0F;
            if (translateX + transX > 0)
                transX = -translateX;
            else if (translateX + transX < -maxTranslateX)
                transX = -(translateX + maxTranslateX);
        }
        else
        {
            if (translateX + transX > 0)
                transX = -translateX;
            else if (translateX + transX < -maxTranslateX)
                transX = -(translateX + maxTranslateX);

            if (translateY + transY > 0)
                transY = -translateY;
            else if (translateY + transY < -maxTranslateY)
                transY = -(translateY + maxTranslateY);
        }
        matrix.postTranslate(transX, transY);
        updateMatrixValues();

        // 更新是否到达左右边缘
        newContentWidth = Math.round(contentWidth * scale);
        newContentHeight = Math.round(contentHeight * scale);

        atRightEdge = false;
        atLeftEdge = false;
        // At the left edge, the left side of the image is within 10 px of the view's left side.
        if (-translateX < 10)
            atLeftEdge = true;

        // At the right edge, the right side of wide content is within 10 px of the view's right
        // side. Content no wider than the view also counts when it ends inside the view.
        if ((newContentWidth >= viewWidth && newContentWidth + translateX - viewWidth < 10) ||
                (newContentWidth <= viewWidth && -translateX + newContentWidth <= viewWidth))
            atRightEdge = true;

        @SuppressWarnings("unused")
        float newGlobalY = Math.abs(-translateY + viewHeight - newContentHeight);
    }

    public final void updateMatrixValues()
    {
        // Matrix.getValues stores the x and y translation at indices 2 and 5 of the nine-value
        // array.
        matrix.getValues(matrixValues);
        translateX = matrixValues[2];
        translateY = matrixValues[5];
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Every measure pass resets the zoom to fit-to-view, which discards any current zoom or
        // pan.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // 重置matrix值
        float scaleX = viewWidth / bitmapWidth;
        float scaleY = viewHeight / bitmapHeight;
        // The smaller ratio fits the whole bitmap. Example: a 2000×1000 bitmap in a 1000×1500 view
        // gives min(0.5, 1.5) = 0.5, an image of 1000×500, marginX 0 and marginY 500.
        float uniformScale = Math.min(scaleX, scaleY);

        matrix.setScale(uniformScale, uniformScale);
        setImageMatrix(matrix);

        scale = 1.0F;

        // 设置成水平和垂直方向都一致的缩放后，竖直和水平剩余的空白
        float origW = bitmapWidth * uniformScale;
        float origH = bitmapHeight * uniformScale;
        float remainingHeight = viewHeight - origH;
        float remainingWidth = viewWidth - origW;

        // 除2是为了使imageview居中显示
        marginY = remainingHeight / 2.0F;
        marginX = remainingWidth / 2.0F;
        matrix.postTranslate(marginX, marginY);

        // This equals the fitted bitmap size, origW × origH.
        contentWidth = viewWidth - 2 * marginX;
        contentHeight = viewHeight - 2 * marginY;

        updateMaxTranslate();

        setImageMatrix(matrix);

    }

    @Override
    public final void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        updateMatrixValues();
        // Each renderer receives the current matrix values, so its overlay can follow the image's
        // zoom and pan.
        List<GalleryAttachment.Renderer> attachments = getAttachmentDataList();
        for (GalleryAttachment.Renderer attachment : attachments)
            if (attachment != null)
                attachment.render(this, canvas, matrixValues);

        if (!flinging)
            return;

        // Each draw moves the image by one hundredth of the velocity, then decays the velocity by
        // 0.9. Example: 2000 px/s gives steps of 20, 18, 16.2 and so on, until both steps are
        // under 0.1.
        float centerStepX = flingVelocityX / 100F;
        float centerStepY = flingVelocityY / 100F;

        flingVelocityX = 0.9F * flingVelocityX;
        flingVelocityY = 0.9F * flingVelocityY;

        if (Math.abs(centerStepX) < 0.1 && Math.abs(centerStepY) < 0.1)
            return;

        translate(centerStepX, centerStepY);
        setImageMatrix(matrix);
    }

    public void setSupportDoubleClick(boolean isSupport)
    {
        doubleClickEnabled = isSupport;
    }

    /**
     * 没有进行中的触摸操作且处于最小缩放比例时返回true
     *
     * @return
     */
    public final boolean isAtMinScale()
    {
        // This returns false during any drag or pinch, even at min scale.
        if (touchMode != NONE)
            return false;
        return scale == minScale;
    }

    /**
     * 图片上边缘在视图内，或图片下边缘与视图下边缘距离小于10时返回true
     *
     * @return
     */
    public final boolean isAtTop()
    {
        // A positive translateY means the image's top edge is inside the view.
        if (translateY > 0F)
            return true;

        // 比较当前图片的位移值
        float tempGlobalY = Math.abs(-translateY + viewHeight - Math.round(contentHeight * scale));
        // Example: translateY -1000, viewHeight 1500 and scaled height 2500 give |1000 + 1500 -
        // 2500| = 0, so this returns true.
        return tempGlobalY < 10;
    }
}
