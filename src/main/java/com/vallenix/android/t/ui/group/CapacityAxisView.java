/*
 * Draws the y-axis labels and horizontal grid lines for the capacity chart into an offscreen
 * bitmap, then copies that bitmap onto the view's canvas. CapacityCurveLayout assigns axisRange
 * and calls invalidate(). The bitmap is built on the first draw that finds axisRange set, and
 * every later draw reuses it.
 */
package com.vallenix.android.t.ui.group;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.vallenix.android.teacher.R;

import unnamed.BitmapUtils;
import unnamed.Dimens2;
import unnamed.Styleables;

public class CapacityAxisView extends View {

    public int textColorId;
    public int lineColorId;

    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // {top value, bottom value, step}
    public int[] axisRange;
    public Bitmap axisBitmap;

    public CapacityAxisView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CapacityAxisView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attribute index 1 supplies the label colour and index 0 the line colour; each falls back
        // to a fixed colour resource when unset.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.CapacityAxisView, defStyleAttr, 0);
        textColorId = typedArray.getResourceId(1, R.color.text_008);
        lineColorId = typedArray.getResourceId(0, R.color.bg_002);
        typedArray.recycle();

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1);
        linePaint.setColor(getResources().getColor(lineColorId));

        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(Dimens2.axisTextSize);
        textPaint.setColor(getResources().getColor(textColorId));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until axisRange has been assigned.
        if (axisRange == null) {
            return;
        }

        if (axisBitmap == null) {
            int width = getWidth();
            int height = getHeight();

            BitmapUtils.recycle(axisBitmap);
            axisBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            final Canvas bitmapCanvas = new Canvas(axisBitmap);

            int y = getPaddingTop();
            // Rows count down from axisRange[1] in steps of axisRange[2]. With the array setData
            // stores, such as {40, 70, 30}, this gives (70 - 40) / 30 + 1 = 2 rows, labelled 70
            // and then 40.
            int drawCount = (axisRange[1] - axisRange[0]) / axisRange[2] + 1;
            if (drawCount > 0) {
                for (int i = 0; i < drawCount; ++i) {
                    // Stops once a row would start below the bitmap's bottom edge.
                    if (y > height) {
                        break;
                    }

                    // Each row first advances by the text size so the label's baseline sits below
                    // the previous line. It then places its grid line axisLineOffset further down
                    // and leaves axisRowSpacing before the next row.
                    y += Dimens2.axisTextSize;
                    bitmapCanvas.drawText(String.valueOf(axisRange[1] - i * axisRange[2]), Dimens2.axisTextStartX, y, textPaint);
                    y += Dimens2.axisLineOffset;
                    bitmapCanvas.drawLine(0, y, width,
                            y, linePaint);
                    y += Dimens2.axisRowSpacing;
                }
            }
        }
        if (axisBitmap != null) {
            canvas.drawBitmap(axisBitmap, 0, 0, null);
        }
    }
}
