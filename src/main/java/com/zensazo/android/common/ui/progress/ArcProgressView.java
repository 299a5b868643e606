/*
 * Draws a circular progress ring: a full track circle, then an arc sweeping progress percent of
 * 360 degrees, shaded by a sweep gradient between two theme colours. init must run before the
 * first draw because the constructors leave both paints null, and onSizeChanged must run first to
 * build arcBounds. The gradient is built lazily and cached; setProgress and onSent drop the cache
 * so the next draw rebuilds it with the new end stop.
 */
package com.zensazo.android.common.ui.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.zensazo.android.common.theme.ThemePlugin;
import com.zensazo.android.common.theme.ThemeUtils;

import unnamed.ArcStrokePaint;
import unnamed.SmsCallback;
import unnamed.StrokePaint;

public class ArcProgressView extends View implements SmsCallback {

    public ArcStrokePaint trackPaint;

    public StrokePaint progressPaint;

    /**
     * Half the track width. arcBounds is inset by it on every side so the stroke, which is centred
     * on the arc line, stays inside the view.
     */
    public float strokeInset;

    /**
     * Lowest percent setProgress will store; init sets 11 * 100 / 360, about 3.06, which is an 11
     * degree arc.
     */
    public float minProgress;

    public RectF arcBounds;

    public float progress;

    public int startAngle;

    public int startColorId;

    public int endColorId;

    public int trackColorId;

    public int progressWidth;

    public int trackWidth;

    public boolean clockwise;

    public SweepGradient sweepGradient;

    public ArcProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArcProgressView(Context context, AttributeSet attrs, int theme) {
        super(context, attrs, theme);
    }

    private SweepGradient getSweepGradient() {
        if (sweepGradient == null) {
            int[] colors = new int[2];
            float[] positions = new float[2];

            colors[0] = resolveColor(startColorId);
            colors[1] = resolveColor(endColorId);

            positions[0] = 0f;
            // The end colour is placed where the arc ends, as a fraction of a turn capped at 1; at
            // progress 50 the colours run from stop 0 to stop 0.5.
            positions[1] = Math.min(progress * 1f / 100, 1f);

            sweepGradient = new SweepGradient(arcBounds.centerX(),
                    arcBounds.centerY(), colors, positions);
        }

        return sweepGradient;
    }

    /**
     * Maps a theme colour id to a colour resource through ThemeUtils and reads its value. onDraw
     * calls it for the track on every pass, so a theme change shows on the next invalidate.
     */
    public final int resolveColor(int colorId) {
        return getContext().getResources().getColor(
                ThemeUtils.getColorRes(getContext(), colorId));
    }

    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    public final void init(int trackColorId, int progressColor) {
        this.trackColorId = trackColorId;
        this.startColorId = progressColor;
        this.endColorId = progressColor;

        trackWidth = 5;
        progressWidth = 5;

        trackPaint = new ArcStrokePaint();
        trackPaint.setStrokeWidth(trackWidth);

        progressPaint = new StrokePaint();
        progressPaint.setStrokeWidth(progressWidth);

        strokeInset = trackWidth / 2.0f;

        progress = 20;
        startAngle = 90;
        minProgress = 11 * 100f / 360;
        clockwise = true;
    }

    public void setMinProgress(float minProgress) {
        this.minProgress = minProgress;
    }

    public final void setProgress(float value, float maxValue) {
        // A zero maximum gives 0 instead of dividing by zero, and the floor below then raises it.
        // For value 3 of max 12, progress is 25.
        if (Float.compare(maxValue, 0) == 0) {
            progress = 0;
        } else {
            progress = value * 100 / maxValue;
        }
        // No upper limit is applied here, so 150 of 100 sweeps 540 degrees, while the gradient
        // stop still caps at 1.
        progress = (progress < minProgress) ? minProgress : progress;
        sweepGradient = null;
        invalidate();
        requestLayout();
    }

    @Override
    public final boolean canRetry() {
        return true;
    }

    @Override
    public final void onSent() {
        sweepGradient = null;
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // track
        trackPaint.setColor(resolveColor(trackColorId));
        canvas.drawArc(arcBounds, startAngle, 360, false, trackPaint);
        // progress
        progressPaint.setShader(getSweepGradient());
        int direction = clockwise ? 1 : -1;
        // Sweep is progress / 100 * 360 degrees, negated when counter-clockwise. Progress 20 from
        // the 90 degree start gives 72 degrees, ending at 162.
        canvas.drawArc(arcBounds, startAngle, direction * progress / 100f * 360, false,
                progressPaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // A side measured as 0 takes the other side's size. Both content sides then shrink to the
        // smaller one: 200 by 120 with 10 padding all round gives 100 by 100 content and a
        // measured 120 by 120.
        if (height == 0) {
            height = width;
        }
        if (width == 0) {
            width = height;
        }
        // Subtract horizontal and vertical padding
        width = width - getPaddingLeft() - getPaddingRight();
        height = height - getPaddingTop() - getPaddingBottom();

        if (width > height) {
            width = height;
        } else {
            height = width;
        }

        setMeasuredDimension(width + getPaddingLeft() + getPaddingRight(),
                height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        arcBounds = new RectF(strokeInset + getPaddingLeft(), strokeInset
                + getPaddingTop(), w - strokeInset - getPaddingRight(), h
                - strokeInset - getPaddingBottom());
    }

}
