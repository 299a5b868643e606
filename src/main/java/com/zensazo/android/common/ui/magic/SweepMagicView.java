/*
 * Animates a round-capped arc that grows from 0 to sweepAngle degrees, stroked with a sweep
 * gradient, and optionally tells a SweepListener when the arc is complete. Callers set sweepAngle,
 * and may set gradientColors, before calling show. show derives the frame delay and the angle step
 * and posts the first SweepHandler message. Each message then updates currentAngle and
 * invalidates, and onDraw renders the arc into a cached ARGB bitmap that is copied onto the view's
 * canvas. onMeasure keeps centerX and centerY current, and onDraw uses them as the pivot for the
 * rotation and the gradient.
 */
package com.zensazo.android.common.ui.magic;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import unnamed.BitmapUtils;
import unnamed.ViewStyleableIds;
import unnamed.LogUtils;
import unnamed.Overlay;
import unnamed.ScreenInfo;

public class SweepMagicView extends View implements Overlay {

    public static final float DEFAULT_PAINT_WIDTH = ScreenInfo.defaultStrokeWidth;

    /**
     * Used both as the stroke width and as the inset of the arc's oval from the padded bounds.
     */
    public float paintWidth;

    public Paint paint;

    // 中心x坐标
    public int centerX;
    // 中心y坐标
    public int centerY;

    public float sweepAngle;
    public float currentAngle;
    public float angleStep;

    public Bitmap cachedBitmap;
    public Canvas bitmapCanvas;

    public float[] gradientPositions;
    public int[] gradientColors = new int[2];

    public SweepHandler handler;
    public int frameDelay;

    public SweepListener listener;

    public SweepMagicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SweepMagicView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                ViewStyleableIds.YtkUiSweepMagicView);
        if (typedArray != null) {
            paintWidth = typedArray.getDimension(
                    ViewStyleableIds.YtkUiSweepMagicView_ytkuiPaintWidth,
                    DEFAULT_PAINT_WIDTH);
        }
        typedArray.recycle();

        // The no-argument Handler binds to the constructing thread's looper, so animation steps
        // run on that thread.
        handler = new SweepHandler();

        // 创建画笔
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(paintWidth);
        paint.setAntiAlias(true);
    }

    public void setDelegate(SweepListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The center is updated only for positive sizes, so a zero-size measure pass keeps the
        // previous center.
        if (getMeasuredWidth() > 0 && getMeasuredHeight() > 0) {
            centerX = getMeasuredWidth() / 2;
            centerY = getMeasuredHeight() / 2;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (sweepAngle <= 0) {
            return;
        }

        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();

        // 创建缓冲的bitmap
        if (cachedBitmap == null) {
            try {
                BitmapUtils.recycleBitmap(cachedBitmap);
                cachedBitmap = Bitmap.createBitmap(measuredWidth,
                        measuredHeight, Bitmap.Config.ARGB_8888);
                bitmapCanvas = new Canvas(cachedBitmap);
            } catch (Exception e) {
                LogUtils.logException(this, e);
            }
        }

        if (bitmapCanvas == null) {
            return;
        }

        // Clearing with CLEAR mode empties the bitmap, so the previous frame's arc does not stay
        // under the new one.
        bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        bitmapCanvas.save();
        // 旋转90°
        bitmapCanvas.rotate(90, centerX, centerY);

        // 绘制弧线
        Path path = new Path();
        // The oval is inset by the full paintWidth beyond the padding, which is more than the
        // half-width a centered stroke needs, so the stroke stays inside the padding.
        RectF oval = new RectF(getPaddingLeft() + paintWidth,
                getPaddingTop() + paintWidth, getWidth()
                        - getPaddingRight() - paintWidth,
                getHeight() - getPaddingBottom() - paintWidth);
        // The arc runs from 1° to currentAngle, so at currentAngle 90 it covers 1° to 90°; passing
        // true starts a new contour instead of joining a previous point.
        path.arcTo(oval, 1f, currentAngle - 1f, true);

        // 渐变效果
        SweepGradient sweepGradient = new SweepGradient(centerX, centerY,
                gradientColors, gradientPositions);
        paint.setShader(sweepGradient);

        bitmapCanvas.drawPath(path, paint);
        bitmapCanvas.restore();

        if (cachedBitmap != null) {
            canvas.drawBitmap(cachedBitmap, 0, 0, paint);
        }
    }

    @Override
    public final void show() {
        // A zero angle does nothing, which matches isShowing returning false.
        if (sweepAngle != 0) {
            // 渐变图
            gradientPositions = new float[] {0f,
                    Math.min(sweepAngle * 1f / 360f, 1f)};
            // Cancels a running sweep and restarts from 0.
            handler.removeMessages(SweepHandler.MSG_UPDATE);
            currentAngle = 0;
            int worstTimeMs = 800;

            // A negative angle is not animated: it is stored, a redraw is requested, and the
            // listener is told at once. onDraw then returns early because sweepAngle <= 0.
            if (sweepAngle <= 0) {
                currentAngle = sweepAngle;
                invalidate();
                if (listener != null) {
                    listener.onComplete();
                }
                return;
            }

            // The target is the percentage of a full circle, at least 1. For sweepAngle 180,
            // target is 50, freq is round(800/50) = 16, raised to 25, step is round(1.5625) = 2,
            // and angleStep is 2 × 180 / 50 = 7.2°, giving 25 steps 25 ms apart.
            int target = Math.max(1, (int) (sweepAngle / 360 * 100));

            int freq = Math.round(worstTimeMs * 1f / ((target - 0) * 1f));
            if (freq < 25)
                freq = 25;
            int step = Math.round(freq * ((target - 0) * 1f) / worstTimeMs);
            if (step < 1)
                step = 1;
            frameDelay = freq;
            angleStep = step * sweepAngle / target;
            // 会调用 onDraw(Canvas canvas)
            handler.sendMessageDelayed(handler.obtainMessage(
                    SweepHandler.MSG_UPDATE, 0f), frameDelay);
        }
    }

    @Override
    public final void hide() {
        // do nothing
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public final boolean isShowing() {
        return sweepAngle != 0;
    }

    public interface SweepListener {
        public void onComplete();
    }

    public final class SweepHandler extends Handler {
        public static final int MSG_UPDATE = 0;

        @Override
        public final void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
            case MSG_UPDATE:
                float currentWork = (Float) msg.obj;
                // The message carries the angle to show; invalidate only schedules onDraw, which
                // runs after this method returns.
                currentAngle = currentWork;
                invalidate();

                // The float comparison stops the loop once the clamped angle equals sweepAngle,
                // and only then is the listener told.
                if (Float.compare(currentAngle, sweepAngle) >= 0) {
                    // 结束
                    this.removeMessages(MSG_UPDATE);
                    if (listener != null) {
                        listener.onComplete();
                    }
                    return;
                }
                float newWorkCount = currentAngle + angleStep;
                // Clamping ensures the last frame lands exactly on sweepAngle even when angleStep
                // does not divide it evenly.
                if (Float.compare(newWorkCount, sweepAngle) > 0) {
                    newWorkCount = sweepAngle;
                }
                // currentAngle is advanced before the scheduled redraw runs, so that frame draws
                // the new angle, and the next message sets the same value again.
                currentAngle = newWorkCount;
                // 延时 frameDelay 送一次 MSG_UPDATE
                this.sendMessageDelayed(
                        this.obtainMessage(MSG_UPDATE, currentAngle),
                        frameDelay);
                break;
            default:
                super.handleMessage(msg);
            }
        }

    }
}
