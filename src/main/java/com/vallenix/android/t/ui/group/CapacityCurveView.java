/*
 * Renders the chart body: date labels along the bottom, then for the group series and afterwards
 * the user series, a gradient-filled area topped by a polyline with circled points.
 * CapacityCurveLayout sets the public list and range fields before calling invalidate(). onDraw
 * turns them into pixels through valueToY and an x step derived from the label count. groupPaint
 * and userFillPaint are each switched from fill to stroke between their area and line passes.
 */
package com.vallenix.android.t.ui.group;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.vallenix.android.teacher.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.BitmapUtils;
import unnamed.CommonUtils3;
import unnamed.Dimens2;

/**
 * Plots the group average and the user's curve, each over a gradient fill, with date labels
 * underneath. Index 0 sits at the right edge and later indices step left. Everything is rendered
 * into cachedBitmap, which is rebuilt after invalidate() or a size change.
 */
public class CapacityCurveView extends View {

    /**
     * Shared by all instances; CapacityCurveLayout also uses it to label padded weeks as
     * month/day.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd");

    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint userFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint groupPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * dateLabels sets the number of x slots. groupValues and userValues are indexed by the same
     * slots, with null for a slot without data.
     */
    public ArrayList<String> dateLabels;
    public ArrayList<Double> groupValues;
    public ArrayList<Double> userValues;
    /**
     * Value range mapped onto the curve band; setData sets maxValue above minValue.
     */
    public int minValue;
    public int maxValue;

    public Bitmap cachedBitmap;
    /**
     * Raised by invalidate() and onSizeChanged, and cleared once onDraw has rebuilt cachedBitmap.
     */
    private boolean cacheStale;

    public CapacityCurveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CapacityCurveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(Dimens2.axisTextSize);
        textPaint.setColor(getResources().getColor(R.color.text_008));

        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(getResources().getColor(R.color.bg_014));

        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(1);
        gridPaint.setColor(getResources().getColor(R.color.bg_002));

        dateLabels = new ArrayList<String>();
        groupValues = new ArrayList<Double>();
        userValues = new ArrayList<Double>();
    }

    @Override
    public void invalidate() {
        // Setting the flag before super.invalidate() makes the redraw that follows rebuild the
        // bitmap from the current lists instead of reusing the old one.
        cacheStale = true;
        super.invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        cacheStale = true;
    }

    /**
     * The curve band spans curveHeight pixels, starting curveTopOffset below the view's top.
     */
    private int getCurveTop() {
        return Dimens2.curveTopOffset;
    }

    private int getCurveBottom() {
        return getCurveTop() + Dimens2.curveHeight;
    }

    /**
     * Linear map in which minValue lands on the band's bottom and maxValue on its top. With a
     * range of 40 to 70, the value 55 lands halfway, curveHeight / 2 above the bottom.
     */
    public final double valueToY(double value) {
        return getCurveBottom()
                - (value - minValue) / (maxValue - minValue) * (getCurveBottom() - getCurveTop());
    }

    // draw curve
    public final void drawCurve(Canvas canvas, List<Double> values, Paint paint) {
        if (CommonUtils3.isCollectionEmpty(values)) {
            return;
        }

        // Slot i sits at endX - i * gap, where gap divides the plotting width by the slot count
        // minus one, so the last slot reaches startX.
        int startX = Dimens2.curveLeftMargin;
        int endX = getWidth() - Dimens2.curveRightMargin;
        float viewportWidth = endX - startX;
        float gap = viewportWidth / (dateLabels.size() - 1);

        ArrayList<Float> points = new ArrayList<Float>();
        for (int i = 0; i < values.size(); ++i) {
            // Null slots are skipped, so the line joins the neighbouring real points directly;
            // points holds flattened x, y pairs.
            if (values.get(i) != null) {
                points.add(endX - i * gap);
                points.add((float) valueToY(values.get(i)));
            }
        }

        Path path = new Path();
        int dataCount = points.size();
        // The path starts at the left margin, at the height of the highest-index (leftmost) point.
        // The line therefore runs flat from the edge to that point before walking the pairs from
        // right to left.
        path.moveTo(startX, points.get(dataCount - 1));
        for (int i = dataCount - 2; i >= 0; i -= 2) {
            path.lineTo(points.get(i), points.get(i + 1));
        }
        canvas.drawPath(path, paint);
        for (int i = dataCount - 2; i >= 0; i -= 2) {
            // Each point gets a radius-3 dot in pointPaint, inside a radius-5 ring drawn with the
            // curve's own stroke paint.
            canvas.drawCircle(points.get(i), points.get(i + 1), 3, pointPaint);
            canvas.drawCircle(points.get(i), points.get(i + 1), 5, paint);
        }
    }

    // draw curve area
    public final void drawArea(Canvas canvas, List<Double> values, Paint paint) {
        if (CommonUtils3.isCollectionEmpty(values)) {
            return;
        }

        int startX = Dimens2.curveLeftMargin;
        int endX = getWidth() - Dimens2.curveRightMargin;
        int bottomY = getCurveBottom();
        float viewportWidth = endX - startX;
        float gap = viewportWidth / (dateLabels.size() - 1);

        ArrayList<Float> points = new ArrayList<Float>();
        // last becomes the non-null value with the highest index, found by scanning back from the
        // end; for [60, 55, null, null] it is 55.
        Double last = values.get(values.size() - 1);
        for (int i = values.size() - 2; i >= 0; --i) {
            if (last != null) {
                break;
            }
            last = values.get(i);
        }
        for (int i = 0; i < values.size(); ++i) {
            points.add(endX - i * gap);
            // Nulls take that value, so the filled area stays continuous and runs flat across
            // padded slots instead of dropping.
            Double value = values.get(i) == null ? last : values.get(i);
            points.add((float) valueToY(value));
        }

        int dataCount = points.size();
        int itemCount = dateLabels.size();
        // Grid lines fall every itemCount / 4 slots, starting from the leftmost slot. For 9 slots
        // the step is 2, giving slots 8, 6, 4, 2 and 0, which match the date labels drawn in
        // onDraw.
        int drawColumnGap = itemCount / 4;
        // vertical line
        for (int i = dataCount - 2; i >= 0; i -= 2 * drawColumnGap) {
            canvas.drawLine(points.get(i), bottomY, points.get(i), getCurveTop(), gridPaint);
        }

        Path path = new Path();
        // The outline starts at the bottom-left corner and follows the points from left to right.
        // It then drops to the bottom under slot 0 and returns along the bottom edge, closing the
        // region to be filled.
        path.moveTo(startX, bottomY);
        for (int i = dataCount - 2; i >= 0; i -= 2) {
            path.lineTo(points.get(i), points.get(i + 1));
        }
        path.lineTo(points.get(0), bottomY);
        path.lineTo(startX, bottomY);
        canvas.drawPath(path, paint);
    }

    // returns the y coordinate of the largest value
    public final double findMaxValue(List<Double> values) {
        // Begins at index 0 and skips only later nulls, so index 0 must hold a value. The largest
        // value maps to the smallest y, which is the top of the series.
        Double value = values.get(0);
        for (int i = 1; i < values.size(); ++i) {
            if (values.get(i) != null && value < values.get(i)) {
                value = values.get(i);
            }
        }
        return valueToY(value);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With no labels there are no slots, so neither series is drawn, even when it has values.
        if (CommonUtils3.isCollectionEmpty(dateLabels)) {
            return;
        }

        // Built while cachedBitmap is null, and again after invalidate() or a size change.
        if (cachedBitmap == null || cacheStale) {
            cacheStale = false;
            int width = getWidth();
            int height = getHeight();
            BitmapUtils.recycle(cachedBitmap);
            cachedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            final Canvas bitmapCanvas = new Canvas(cachedBitmap);

            // date labels
            if (!CommonUtils3.isCollectionEmpty(dateLabels)) {
                // The first label's width stands in for every label. Labels are right-aligned, so
                // slot 0's label ends labelRightMargin from the right edge.
                float dateLabelWidth = textPaint.measureText(dateLabels.get(0));
                float gap = (getWidth() - Dimens2.labelSpacing - Dimens2.labelRightMargin - dateLabelWidth) / (dateLabels.size() - 1);

                // The label step is truncated to whole pixels, so it can drift slightly from the
                // curve's float gap.
                int drawInterval = (int) gap;
                int itemCount = dateLabels.size();
                // Every itemCount / 4th label is drawn. setData supplies 5 + 4n labels, so the
                // step is at least 1 and the last label lands on the final slot.
                int drawRowGap = itemCount / 4;
                for (int i = 0; i < dateLabels.size(); i += drawRowGap) {
                    bitmapCanvas.drawText(dateLabels.get(i), getWidth()
                                    - Dimens2.labelRightMargin - dateLabelWidth - i * drawInterval,
                            getHeight() - Dimens2.labelBottomMargin, textPaint);
                }
            }

            // group curve area
            if (!CommonUtils3.isCollectionEmpty(groupValues)) {
                double maxValue = findMaxValue(groupValues);
                // The gradient runs from the y of the series' highest point down to the band's
                // bottom and clamps beyond that, so the colour spread follows the series' own
                // peak.
                Shader shader = new LinearGradient(0, (float) maxValue, 0, getCurveBottom(),
                        getResources().getColor(R.color.bg_009), getResources().getColor(R.color.bg_006), Shader.TileMode.CLAMP);
                groupPaint.setShader(shader);
            }
            // The area is drawn first; the shader is then removed and the paint switched to
            // stroke, so the polyline drawn next is a solid line on top of the fill.
            groupPaint.setStyle(Paint.Style.FILL);
            drawArea(bitmapCanvas, groupValues, groupPaint);
            groupPaint.setShader(null);
            groupPaint.setStyle(Paint.Style.STROKE);
            // group average curve
            groupPaint.setStrokeWidth(Dimens2.curveStrokeWidth);
            groupPaint.setStrokeCap(Paint.Cap.ROUND);
            groupPaint.setColor(getResources().getColor(R.color.bg_010));
            drawCurve(bitmapCanvas, groupValues, groupPaint);

            // user curve area
            if (!CommonUtils3.isCollectionEmpty(userValues)) {
                double maxValue = findMaxValue(userValues);
                Shader shader = new LinearGradient(0, (float) maxValue, 0, getCurveBottom(),
                        getResources().getColor(R.color.bg_005), getResources().getColor(R.color.bg_006), Shader.TileMode.CLAMP);
                userFillPaint.setShader(shader);
            }
            userFillPaint.setStyle(Paint.Style.FILL);
            drawArea(bitmapCanvas, userValues, userFillPaint);
            userFillPaint.setShader(null);
            userFillPaint.setStyle(Paint.Style.STROKE);
            // user curve
            userFillPaint.setStrokeWidth(Dimens2.curveStrokeWidth);
            userFillPaint.setStrokeCap(Paint.Cap.ROUND);
            userFillPaint.setColor(getResources().getColor(R.color.bg_013));
            drawCurve(bitmapCanvas, userValues, userFillPaint);
        }

        if (cachedBitmap != null) {
            canvas.drawBitmap(cachedBitmap, 0, 0, null);
        }
    }
}
