/*
 * Draws the crop screen's overlay. onDraw takes the bounding box of the four image corners,
 * clipped to the view size. It darkens the parts of that box outside the crop window with four
 * bands, then strokes the window with a white border. Both setters only store values; neither
 * calls invalidate(), so new values appear on the next draw.
 */
package com.zensazo.android.common.imagecrop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Drawn over the image being cropped: dims the image outside the crop window and outlines the
 * window. The window and the image's bound points are set from outside (CropAnimation).
 */
public class CropOverlayView extends View {
    private final RectF cropWindowRect = new RectF();
    /**
     * Four corners as x0, y0, x1, y1 and so on; all zero until setBoundsPoints is called.
     */
    private final float[] boundsPoints = new float[8];
    private int viewWidth;
    private int viewHeight;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint();

    public CropOverlayView(Context context) {
        this(context, null);
    }

    public CropOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        // Three pixels per density unit, so the border keeps its size across screens.
        borderPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        // Translucent black, so the image still shows dimly outside the window.
        backgroundPaint.setColor(Color.argb(119, 0, 0, 0));
    }

    public void setCropWindowRect(RectF rect) {
        // Copies the values, so later changes to the caller's rect are not seen.
        cropWindowRect.set(rect);
    }

    /** The image's four corners (x, y pairs) in a view of the given size. */
    public void setBoundsPoints(float[] points, int viewWidth, int viewHeight) {
        // At most eight values are copied; a shorter array leaves the rest of the old corners in
        // place.
        System.arraycopy(points, 0, boundsPoints, 0, Math.min(points.length, boundsPoints.length));
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Corners (0,0), (100,0), (100,200), (0,200) in an 80x300 view give left 0, top 0, right
        // 80 (clipped) and bottom 200.
        float left = Math.max(0, Math.min(Math.min(boundsPoints[0], boundsPoints[2]), Math.min(boundsPoints[4], boundsPoints[6])));
        float top = Math.max(0, Math.min(Math.min(boundsPoints[1], boundsPoints[3]), Math.min(boundsPoints[5], boundsPoints[7])));
        float right = Math.min(viewWidth, Math.max(Math.max(boundsPoints[0], boundsPoints[2]), Math.max(boundsPoints[4], boundsPoints[6])));
        float bottom = Math.min(viewHeight, Math.max(Math.max(boundsPoints[1], boundsPoints[3]), Math.max(boundsPoints[5], boundsPoints[7])));
        RectF window = cropWindowRect;
        // With window (10,20,60,120), the top band is 0..80 by 0..20 and the bottom band 0..80 by
        // 120..200. The side strips then cover x 0..10 and 60..80 for y 20..120, so no area is
        // darkened twice.
        canvas.drawRect(left, top, right, window.top, backgroundPaint);
        canvas.drawRect(left, window.bottom, right, bottom, backgroundPaint);
        canvas.drawRect(left, window.top, window.left, window.bottom, backgroundPaint);
        canvas.drawRect(window.right, window.top, right, window.bottom, backgroundPaint);
        canvas.drawRect(window, borderPaint);
    }
}
