/*
 * Animates a thick arc that grows from zero to a target angle, painted with a two-color sweep
 * gradient. setSweepAngle computes a frame delay and a per-frame step, then hands off to
 * SweepHandler. The handler raises currentAngle message by message and invalidates each time.
 * onDraw renders the arc at currentAngle into an offscreen bitmap and copies it to the screen.
 * When the target is reached, or the angle given is not positive, the SweepListener is told the
 * sweep has finished. show() replays the animation for the last angle.
 */
package com.vallenix.android.t.ui.report;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.vallenix.android.teacher.R;
import com.zensazo.android.common.theme.ThemeUtils;

import unnamed.AppConstants;
import unnamed.BitmapUtils;
import unnamed.CommonUtils3;
import unnamed.LogUtils;
import unnamed.Overlay;
import unnamed.Styleables;

public class SweepMagicView extends View implements Overlay {
    public static final float DEFAULT_STROKE_WIDTH = AppConstants.DEFAULT_STROKE_WIDTH;

    public static interface SweepListener {
        public void onSweepFinished();
    }

    public int centerX;
    public int centerY;
    public float strokeWidth;
    public Paint paint;
    /**
     * Field initializers run after the View super constructor, so getContext() is already
     * available here. SweepGradient requires colors to have the same length as gradientPositions,
     * which always holds two stops.
     */
    public int[] colors = { ThemeUtils.getColor2(getContext(),
            R.color.bg_020), ThemeUtils.getColor2(getContext(),
            R.color.bg_021) };
    /**
     * The stops are {0, sweep/360 capped at 1}, so the whole color range spans exactly the target
     * arc. For example, 180° gives {0, 0.5}.
     */
    public float[] gradientPositions;
    /**
     * The degrees added per frame and the milliseconds between frames. Both are derived in
     * setSweepAngle.
     */
    public float angleStep;
    public int frameDelay;
    public SweepHandler handler;

    public SweepListener delegate;
    public float sweepAngle;
    /**
     * The angle drawn right now. It starts at 0 and climbs toward sweepAngle, which stays fixed
     * for the run.
     */
    public float currentAngle;

    public Bitmap offscreenBitmap;
    public Canvas offscreenCanvas;

    public SweepMagicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SweepMagicView(Context context, AttributeSet attrs, int defStyle) {
        // strokeWidth is read from the first styleable entry, falling back to
        // DEFAULT_STROKE_WIDTH. It also sets the arc's inset in onDraw.
        super(context, attrs, defStyle);
        TypedArray array = context.obtainStyledAttributes(attrs,
                Styleables.SweepMagicView);
        if (array != null) {
            this.strokeWidth = array.getDimension(0, DEFAULT_STROKE_WIDTH);
        }
        array.recycle();

        handler = new SweepHandler();

        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        // Round caps give both ends of the arc rounded tips.
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
    }

    public void setColors(int[] colors) {
        // Arrays the helper reports as empty are ignored, so the theme colors set by the field
        // initializer stay in place.
        if (!CommonUtils3.isIntArrayEmpty(colors)) {
            this.colors = colors;
        }
    }

    public void setDelegate(SweepListener delegate) {
        this.delegate = delegate;
    }

    public final void setSweepAngle(float sweepAngle, boolean isClockwise) {
        this.sweepAngle = sweepAngle;

        gradientPositions = new float[] { 0f,
                Math.min(sweepAngle * 1f / 360, 1.0f) };

        // Any pending frame is cancelled first, so a new angle restarts the animation instead of
        // running alongside the old one.
        handler.removeMessages(0);
        currentAngle = 0.0f;

        // A non-positive angle skips the animation and notifies the delegate right away. onDraw
        // then draws nothing, since it returns early for these angles.
        if (this.sweepAngle <= 0.0f) {
            currentAngle = this.sweepAngle;
            invalidate();
            if (delegate != null) {
                delegate.onSweepFinished();
            }
        } else {
            // 动画时间为800毫秒，最快25毫秒播放一次
            int allTime = 800;
            // Worked example for 180°: samples = (int)(0.5*100) = 50, intervals = round(800/50) =
            // 16, which is raised to the 25ms floor. steps = round(25*50/800) = round(1.5625) = 2,
            // so angleStep = 2*180/50 = 7.2°. That makes 25 frames, 25ms apart.
            float samples = Math.max((int) (this.sweepAngle / 360 * 100), 1);
            int intervals = Math.round(1f * allTime / (samples - 0f));
            if (intervals < 25) {
                intervals = 25;
            }
            // Steps scale up the per-frame angle when the 25ms floor forces fewer frames, so the
            // total time stays near 800ms. For example, 360° gives 3 samples per frame and a step
            // of 10.8°.
            float steps = Math.round(intervals
                    * (samples - 0f) / allTime);
            if (steps < 1f) {
                steps = 1f;
            }
            this.frameDelay = intervals;
            this.angleStep = steps * this.sweepAngle / samples;
            // The first message carries 0f and arrives after one frameDelay. The handler then
            // schedules each following frame itself.
            handler.sendMessageDelayed(
                    handler.obtainMessage(0, 0f), frameDelay);
        }
    }

    @Override
    public final void show() {
        // show() replays the animation from zero with the current angle. When the angle is 0,
        // nothing has been set and nothing runs.
        if (sweepAngle != 0) {
            setSweepAngle(sweepAngle, true);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (sweepAngle <= 0) {
            return;
        }

        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        // The offscreen bitmap is sized to the measured view and created on the first draw that
        // needs it. If creation fails, the error is logged, the field stays null, and the next
        // draw tries again.
        if (offscreenBitmap == null) {
            try {
                BitmapUtils.recycle(offscreenBitmap);
                offscreenBitmap = Bitmap.createBitmap(w, h,
                        Bitmap.Config.ARGB_8888);
                offscreenCanvas = new Canvas(offscreenBitmap);
            } catch (Exception e) {
                LogUtils.logException(this, e);
            }
        }

        if (offscreenCanvas == null) {
            return;
        }

        // 获得offscreenCanvas的下一帧图像
        offscreenCanvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
        offscreenCanvas.save();
        // Rotating 90° about the center moves the 0° point from the right side to the bottom, for
        // both the arc and the gradient.
        offscreenCanvas.rotate(90, centerX, centerY);
        Path path = new Path();
        // The oval sits inside the padding and is inset by strokeWidth so the stroke is not
        // clipped. The arc starts at 1° and sweeps currentAngle−1, so it ends at currentAngle.
        path.arcTo(new RectF(getPaddingLeft() + strokeWidth, getPaddingTop()
                + strokeWidth, getWidth() - getPaddingRight() - strokeWidth,
                getHeight() - getPaddingBottom() - strokeWidth), 1, currentAngle - 1, true);
        // The gradient is rebuilt every frame around the center found in onMeasure.
        SweepGradient sweepGradient = new SweepGradient(centerX, centerY,
                colors, gradientPositions);
        paint.setShader(sweepGradient);
        offscreenCanvas.drawPath(path, paint);
        offscreenCanvas.restore();

        // 把offscreenCanvas 画到realCanvas
        if (offscreenBitmap != null) {
            canvas.drawBitmap(offscreenBitmap, 0, 0, paint);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public final boolean isShowing() {
        // The view counts as showing whenever a non-zero angle has been set, whether or not the
        // animation has finished.
        return sweepAngle != 0;
    }

    @Override
    public final void hide() {
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The center is only updated when both measured sizes are positive, so a zero-size pass
        // keeps the previous center.
        if (getMeasuredWidth() > 0 && getMeasuredHeight() > 0) {
            centerX = getMeasuredWidth() / 2;
            centerY = getMeasuredHeight() / 2;
        }
    }

    /**
     * Created in the constructor with the no-arg Handler constructor, so it posts to the looper of
     * the thread that built the view. Only what == 0 is used.
     */
    public final class SweepHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                // Each message carries the angle for its own frame as a boxed Float, and this
                // overwrites currentAngle.
                currentAngle = (Float) msg.obj;

                invalidate();

                // Once the frame just drawn has reached the target, the loop stops and the
                // delegate is notified.
                if (Float.compare(currentAngle, sweepAngle) >= 0) {
                    removeMessages(0);
                    if (delegate != null) {
                        delegate.onSweepFinished();
                    }
                } else {
                    // The angle is advanced and clamped so the last frame lands exactly on
                    // sweepAngle. For example, 25 steps of 7.2 can overshoot 180 by float rounding
                    // and get pulled back to 180.
                    currentAngle += angleStep;
                    if (Float.compare(currentAngle, sweepAngle) > 0) {
                        currentAngle = sweepAngle;
                    }
                    sendMessageDelayed(
                            obtainMessage(0, currentAngle), frameDelay);
                }
                break;

            default:
                super.handleMessage(msg);
                break;
            }
        }
    }
}
