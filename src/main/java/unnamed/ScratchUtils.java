/*
 * Parses scratch strokes from an SVG-like string and draws them as rounded strokes on a canvas.
 * parseScratchPaths reads the first width attribute and the first path's d data, splits it into
 * subpaths on M and segments on Q, scales every point by f / width, and returns one point list per
 * subpath, last subpath first. drawScratchPaths maps each point by scale and offset, smooths runs
 * with quadratic curves through midpoints and skips stretches outside the visible box. One static
 * Paint is created lazily and recolored and resized on each call.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

import com.vallenix.android.teacher.R;
import com.zensazo.android.common.theme.ThemeUtils;

public final class ScratchUtils {
    public static Paint paint;

    /**
     * Each point (x, y) maps to (x*f3 + f, y*f3 + f2); f4 and f5 are the width and height of the
     * visible box. E.g. point (10, 20) with f3 = 2 and offset (5, 0) lands at (25, 40).
     */
    public static void drawScratchPaths(Context context, Canvas canvas, List<List<float[]>> paths, float f, float f2, float f3, float f4, float f5) {
        if (CommonUtils3.isCollectionEmpty(paths)) {
            return;
        }
        // Created once; color and stroke width are reset below on every call.
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(12.0f);
        }
        Paint strokePaint = paint;
        strokePaint.setColor(ThemeUtils.getColor2(context, R.color.text_scratch));
        // Stroke width scales with the drawing: 12 at scale 1, 24 at scale 2.
        strokePaint.setStrokeWidth(12.0f * f3);
        for (int i = 0; i < paths.size(); ++i) {
            List<float[]> points = paths.get(i);
            Path path = new Path();
            int n = 0;
            // Whether the previous point was inside the padded box.
            boolean bl = false;
            float f6 = 0.0f;
            float f7 = 0.0f;
            while (n < points.size()) {
                float[] fArray = points.get(n);
                float f8 = fArray[0];
                float f9 = fArray[1];
                float f10 = f8 * f3 + f;
                float f11 = f9 * f3 + f2;
                // Only points inside the visible area, padded by the stroke width, extend the current run.
                if (f10 >= -strokePaint.getStrokeWidth() && f10 <= strokePaint.getStrokeWidth() + f4 && f11 >= -strokePaint.getStrokeWidth() && f11 <= strokePaint.getStrokeWidth() + f5) {
                    // The first point of a list starts the path.
                    if (n == 0) {
                        path.moveTo(f10, f11);
                    } else {
                        // Re-entering after an outside stretch starts a new subpath at the
                        // previous, outside point, so the stroke comes in from beyond the edge.
                        if (!bl) {
                            path.moveTo(f6, f7);
                        }
                        // The last point closes with a straight line; others add a curve
                        // controlled by the previous point and ending at the midpoint, e.g.
                        // previous (0, 0) and current (10, 4) end at (5, 2).
                        if (n == points.size() - 1) {
                            path.lineTo(f10, f11);
                        } else {
                            path.quadTo(f6, f7, (f6 + f10) / 2.0f, (f7 + f11) / 2.0f);
                        }
                    }
                    bl = true;
                } else {
                    // Leaving the box finishes the curve and draws a line out to the first outside
                    // point; further outside points add nothing.
                    if (bl) {
                        if (n == points.size() - 1) {
                            path.lineTo(f10, f11);
                        } else {
                            path.quadTo(f6, f7, (f6 + f10) / 2.0f, (f7 + f11) / 2.0f);
                            path.lineTo(f10, f11);
                        }
                    }
                    bl = false;
                }
                ++n;
                // Every point becomes the previous point, inside or not.
                f6 = f10;
                f7 = f11;
            }
            canvas.drawPath(path, strokePaint);
        }
    }

    public static List<List<float[]>> parseScratchPaths(String string2, float f) {
        // Blank input and blank path data both return null.
        if (CommonUtils4.isBlank(string2)) {
            return null;
        }
        int n = string2.indexOf("width=\"");
        // Skips the 7 characters of the width prefix; the scale is f / width, e.g. width="200"
        // with f = 400 gives 2.
        float f2 = f / Float.valueOf(string2.substring(n += 7, string2.indexOf("\"", n)));
        LogUtils.buildLogTag("scratchUtils");
        int n2 = string2.indexOf("<path d=\"");
        String pathData = string2.substring(n2 += 9, string2.indexOf("\"", n2));
        if (CommonUtils4.isBlank(pathData)) {
            return null;
        }
        List<List<float[]>> result = new ArrayList<List<float[]>>();
        // Text before the first M becomes an empty element; it yields no pair of numbers, so the
        // empty-list check drops it.
        String[] segments = pathData.split("M");
        for (int i = segments.length - 1; i >= 0; --i) {
            ArrayList<float[]> arrayList = new ArrayList<float[]>();
            String[] stringArray = segments[i].split("Q");
            boolean first = true;
            for (String string4 : stringArray) {
                String[] stringArray2 = string4.split(" ");
                if (first) {
                    // The first segment of a subpath is the M start point; it counts only when it
                    // has at least two numbers.
                    if (stringArray2.length >= 2) {
                        arrayList.add(new float[]{Float.valueOf(stringArray2[0]).floatValue() * f2, Float.valueOf(stringArray2[1]).floatValue() * f2});
                        first = false;
                    }
                } else if (stringArray2.length >= 4) {
                    // Store the control point reflected through the end point of the quadratic segment.
                    float f3 = Float.valueOf(stringArray2[0]).floatValue() * f2;
                    float f4 = Float.valueOf(stringArray2[1]).floatValue() * f2;
                    float f5 = Float.valueOf(stringArray2[2]).floatValue();
                    // With scale 1, control (30, 40) and end (50, 60) store (70, 80).
                    arrayList.add(new float[]{f5 * f2 * 2.0f - f3, Float.valueOf(stringArray2[3]).floatValue() * f2 * 2.0f - f4});
                }
            }
            if (!CommonUtils3.isCollectionEmpty(arrayList)) {
                result.add(arrayList);
            }
        }
        return result;
    }
}
