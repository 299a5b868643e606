/*
 * Draws a circular outline and fills its lower part up to a height proportional to percent, then
 * draws the TextView's text on top. The colour and stroke width come from XML attributes in the
 * constructor. Both paints are built on the first draw from those values.
 */
package com.vallenix.android.t.ui.report;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.DensityUtils;
import unnamed.Styleables;

/** 绘制扇形圆形 */
public class ProportionCircleView extends TextView {
    // 百分比
    public int percent;
    // 扇形填充的颜色
    public int strokeColor;
    // 画笔宽度
    public int strokeWidth;
    /**
     * Stroke width used when the XML attribute is absent: 1dp converted to pixels.
     */
    public static final int defaultStrokeWidth = DensityUtils.dp2px(1);

    public Paint strokePaint, fillPaint;

    public ProportionCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProportionCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a =
                context.obtainStyledAttributes(attrs, Styleables.ProportionCircleView);
        if (a != null) {
            // Attribute 0 is the colour, with opaque green as the default; attribute 1 is the
            // stroke width.
            strokeColor = a.getColor(0, 0xff00ff00);
            strokeWidth = a.getDimensionPixelSize(1, defaultStrokeWidth);
        }
        a.recycle();
    }

    private Paint getFillPaint() {
        if (fillPaint == null) {
            fillPaint = new Paint();
            fillPaint.setColor(strokeColor);
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setAntiAlias(true);
        }
        return fillPaint;
    }

    private Paint getStrokePaint() {
        if (strokePaint == null) {
            strokePaint = new Paint();
            strokePaint.setColor(strokeColor);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(strokeWidth);
            strokePaint.setAntiAlias(true);
        }
        return strokePaint;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float x = getPaddingLeft() + contentWidth / 2f;
        float y = getPaddingTop() + contentHeight / 2f;
        // The radius uses the smaller padded side; the centre is the padded area's centre.
        float radius = Math.min(contentWidth, contentHeight) / 2;
        Path path = new Path();
        RectF oval = new RectF();
        oval.set(x - radius, y - radius, x + radius, y + radius);
        canvas.drawCircle(x, y, radius, getStrokePaint());
        // 根据正弦定理,sin(v)=(1-p)/1, p为一半的百分比
        float r1 = (float) Math.asin(1 - (float) percent / 50);
        float r2 = (float) (r1 * 180 / Math.PI + 90);
        float cx = (float) (x + radius * Math.cos(r1));
        float cy = (float) (y + radius * Math.sin(r1));
        path.moveTo(cx, cy);
        path.addArc(oval, r2 - 90, 360 - 2 * r2);
        // Joining the arc's end back to its start point draws the chord that closes the segment.
        path.lineTo(cx, cy);
        path.close();
        canvas.drawPath(path, getFillPaint());
        // The text is drawn last, so it stays above the fill.
        super.onDraw(canvas);
    }

    public void setPercent(int percent) {
        // Values outside 0..100 become 0, which draws no fill.
        if (percent >= 0 && percent <= 100) {
            this.percent = percent;
        } else {
            this.percent = 0;
        }
    }

}
