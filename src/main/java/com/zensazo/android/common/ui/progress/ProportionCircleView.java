/*
 * A TextView that draws, behind its text, a circle filled from the bottom up to a level set by
 * percent, with an optional background disc and outline. Each paint is created on first use and
 * then kept, so colour and stroke width setters take effect only if called before the first draw.
 * setPercent and the other setters do not invalidate, so changes appear on the next draw.
 */
package com.zensazo.android.common.ui.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.DensityUtils;

public class ProportionCircleView extends TextView {

    /**
     * One dp converted to pixels once, when the class loads; the constructor copies it into
     * strokeWidth.
     */
    public static final int defaultStrokeWidth = DensityUtils.dpToPx(1.0f);

    public Paint fillPaint;

    public Paint strokePaint;

    public Paint backPaint;

    public int percent;

    public int paintColor;

    public int strokeColor;

    public int strokeWidth;

    public int backColor;

    public boolean drawBack = false;

    public boolean drawStroke = true;

    public ProportionCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProportionCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokeWidth = defaultStrokeWidth;
    }

    private Paint getFillPaint() {
        if (fillPaint == null) {
            fillPaint = new Paint();
            fillPaint.setColor(paintColor);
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
    public Paint getBackPaint(){
        if (backPaint == null) {
            backPaint = new Paint();
            backPaint.setColor(backColor);
            backPaint.setStyle(Paint.Style.FILL);
            backPaint.setAntiAlias(true);
        }
        return backPaint;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Width and height of the content area; the centre is offset by the left and top padding
        // so the circle sits inside it.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();

        // The centre and the radius both use the padded area, so the circle is centred within it.
        float centerX = getPaddingLeft() + width / 2f;
        float centerY = getPaddingTop() + height / 2f;
        // Integer division drops a half pixel, so a 101 pixel content side gives radius 50.
        int radius = Math.min(width, height) / 2;

        Path viewPath = new Path();
        RectF oval = new RectF();
        oval.set(centerX - radius, centerY - radius, centerX + radius, centerY
                + radius);

        if(drawBack){
            canvas.drawCircle(centerX, centerY, radius, getBackPaint());
        }

        // The sine of this angle is 1 - percent / 50, so the fill level lies at centerY + radius *
        // (1 - percent / 50) on the y-down canvas: percent 0 is the bottom, 50 the centre and 100
        // the top. The level rises linearly in height, not in area.
        float beginAngle = (float) Math.asin(1 - percent / 50f);
        float arc = (float) (180 * beginAngle / Math.PI);
        float startArc = 90 + arc;
        float pointX = (float) (centerX + radius * Math.cos(beginAngle));
        float pointY = (float) (centerY + radius * Math.sin(beginAngle));

        viewPath.moveTo(pointX, pointY);
        // The arc starts at angle arc and sweeps 180 - 2 * arc degrees clockwise. At 75 percent
        // arc is -30, so it starts above the right side and sweeps 240 degrees through the bottom
        // to the matching point on the left.
        viewPath.addArc(oval, startArc - 90, 360 - 2 * startArc);
        // Joins the arc's end back to its start, drawing the flat chord that forms the fill level.
        viewPath.lineTo(pointX, pointY);
        viewPath.close();

        canvas.drawPath(viewPath, getFillPaint());

        if (drawStroke) {
            canvas.drawCircle(centerX, centerY, radius, getStrokePaint());
        }

        // The text is drawn last so it sits on top of the shapes.
        super.onDraw(canvas);
    }

    public void setBackColor(int backColor) {
        this.backColor = backColor;
    }

    public void setPaintColor(int paintColor) {
        this.paintColor = paintColor;
        // The outline follows the fill colour unless setStrokeColor is called after this.
        this.strokeColor = paintColor;
    }

    public void setPercent(int targetPercent) {
        // Values outside 0 to 100 fall back to 0, so 120 draws an empty circle.
        if (targetPercent >= 0 && targetPercent <= 100) {
            percent = targetPercent;
        } else {
            percent = 0;
        }
    }

    public void setDrawBack(boolean drawBack) {
        this.drawBack = drawBack;
    }

    public void setDrawStroke(boolean drawStroke) {
        this.drawStroke = drawStroke;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

}
