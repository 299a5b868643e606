/*
 * Image view whose zoom and pan live in one Matrix. Two fingers pinch to zoom and pan, and one
 * finger draws strokes recorded in image coordinates and painted over the image. getScale fills
 * matrixValues, and onDraw and onTouch read the translation from that array right after, so those
 * reads must stay in that order. Stroke data lives on the ScratchFragment reached through the
 * delegate: onTouch starts, extends and finishes strokes there, and onDraw paints the committed
 * strokes before strokeIndex plus the one in progress. ScaleGestureDetector sees each touch event
 * before the drawing and panning code.
 */
package com.vallenix.android.t.ui.question.scratch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils3;
import unnamed.LogUtils;
import unnamed.ScratchUtils;

public class ScratchView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener {
    /**
     * Every draw and touch path casts this to ScratchFragment.ViewListener to reach the fragment's
     * stroke data, so the delegate must be of that type; ScratchLayoutListener sets it.
     */
    public ScratchViewDelegate delegate;
    /**
     * Lower zoom bound used by onScale; the upper bound is the literal 4.0 there.
     */
    public float minScale = 1.0f;
    /**
     * Scratch buffer for the matrix's nine values, refilled by each getScale call; the translation
     * entries are read from it afterwards.
     */
    public final float[] matrixValues = new float[9];
    public ScaleGestureDetector scaleDetector = null;
    public Matrix matrix = new Matrix();
    public float lastX;
    public float lastY;
    public boolean dragging;
    public boolean canScrollVertical = true;
    public boolean canScrollHorizontal = true;
    /**
     * Pointer count of the previous event; a change triggers the anchor reset in onTouch, and UP
     * and CANCEL set it back to 0.
     */
    public int lastPointerCount;
    /**
     * Image-space bounds a stroke point must fall inside; while it is null no stroke starts or
     * grows.
     */
    public RectF bmOriginRect;

    /**
     * Reads the horizontal scale only; onScale scales both axes by one factor.
     */
    public final float getScale() {
        matrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    public void setDelegate(ScratchViewDelegate delegate) {
        this.delegate = delegate;
    }

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type lets setImageMatrix decide where the drawable is drawn, which the
        // zoom and pan rely on.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, this);
        setOnTouchListener(this);
    }

    public RectF getBmOriginRect() {
        return bmOriginRect;
    }

    // 当前矩阵变换后图片的显示区域
    private RectF getMatrixRectF() {
        // Maps the drawable's intrinsic bounds through the current matrix to get its on-screen
        // rectangle; with no drawable it returns an empty rect, which the size checks treat as
        // smaller than the view.
        Matrix matrix = this.matrix;
        RectF rect = new RectF();
        Drawable d = getDrawable();
        if (null != d) {
            rect.set(
                    0,
                    0,
                    d.getIntrinsicWidth(),
                    d.getIntrinsicHeight());
            matrix.mapRect(rect);
        }
        return rect;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // getScale refills matrixValues, so the two translation reads below must come after it.
        float currentRatioScale = getScale();
        float translateX = matrixValues[Matrix.MTRANS_X];
        float translateY = matrixValues[Matrix.MTRANS_Y];
        LogUtils.buildLogTag(this);

        List<List<float[]>> simpleStrokes = new ArrayList<>();
        List<List<float[]>> strokes = ((ScratchFragment.ViewListener) delegate).fragment.strokes;
        if (!CommonUtils3.isCollectionEmpty(strokes)) {
            int index = ((ScratchFragment.ViewListener) delegate).fragment.strokeIndex;
            // Walks back from strokeIndex - 1 toward 0 and stops at the first empty stroke.
            // Strokes at or after strokeIndex, and everything before an empty stroke, are left
            // out. Example: with strokes [A, B, empty, C, D], strokeIndex 5 draws D then C,
            // strokeIndex 3 draws nothing, and strokeIndex 2 draws B then A.
            while (index > 0) {
                index--;
                List<float[]> stroke = strokes.get(index);
                if (CommonUtils3.isCollectionEmpty(stroke)) {
                    break;
                }
                simpleStrokes.add(strokes.get(index));
            }
        }
        // The in-progress stroke goes last, after the committed ones listed newest first.
        List<float[]> currentStroke = ((ScratchFragment.ViewListener) delegate).fragment.currentStroke;
        if (currentStroke != null) {
            simpleStrokes.add(currentStroke);
        }
        // The points are in image coordinates; the current translation, scale and view size go
        // with them.
        ScratchUtils.drawScratchPaths(getContext(), canvas, simpleStrokes, translateX, translateY, currentRatioScale, getWidth(), getHeight());
        canvas.restore();
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        float scale = getScale();
        float scaleFactor = detector.getScaleFactor();
        // With no drawable the gesture is consumed without touching the matrix.
        if (getDrawable() == null) {
            return true;
        }
        // Zooms in only while below 4x and out only while above minScale, then clamps the factor
        // so the product lands in [minScale, 4]. Example: scale 3.5 with factor 1.5 would give
        // 5.25, so the factor becomes 4 / 3.5, about 1.14, and the result is exactly 4.
        if ((scaleFactor > 1.0f && scale < 4.0f) || (scaleFactor < 1.0f && scale > minScale)) {
            if (scaleFactor * scale < minScale) {
                scaleFactor = minScale / scale;
            }

            if (scaleFactor * scale > 4.0f) {
                scaleFactor = 4.0f / scale;
            }

            LogUtils.buildLogTag(this);

            // Scales about the pinch focus, so the point between the fingers stays put before the
            // edge correction below.
            matrix.postScale(scaleFactor, scaleFactor,
                    detector.getFocusX(), detector.getFocusY());

            // On an axis where the image is at least as large as the view, a gap at either edge is
            // closed. On an axis where it is smaller, the image is centred instead.
            RectF rect = getMatrixRectF();
            int width = getWidth();
            int height = getHeight();
            float moveX = 0, moveY = 0;
            if (rect.width() >= width) {
                if (rect.left > 0) {
                    moveX = -rect.left;
                }
                if (rect.right < width) {
                    moveX = width - rect.right;
                }
            }
            if (rect.height() >= height) {
                if (rect.top > 0) {
                    moveY = -rect.top;
                }
                if (rect.bottom < height) {
                    moveY = height - rect.bottom;
                }
            }

            if (rect.width() < width) {
                // Moves the image centre, right minus half the width, onto the view centre.
                // Example: view width 1000 and image spanning 100 to 700 gives 500 - 700 + 300 =
                // 100, so it ends at 200 to 800.
                moveX = width * 0.5f - rect.right + 0.5f * rect.width();
            }

            if (rect.height() < height) {
                moveY = height * 0.5f - rect.bottom + 0.5f * rect.height();
            }

            matrix.postTranslate(moveX, moveY);
            setImageMatrix(matrix);
        }
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {

    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The scale detector gets every event first, so a pinch is measured even while the code
        // below pans or draws.
        scaleDetector.onTouchEvent(event);
        int action = event.getAction();

        int pointerCount = event.getPointerCount();
        float x = 0, y = 0;
        // Averages all pointers, so with two fingers x and y are their midpoint, which drives
        // panning.
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x = x / pointerCount;
        y = y / pointerCount;

        boolean isSinglePointer = pointerCount == 1;

        float canvasX = x;
        float canvasY = y;
        // With one pointer this runs on every event. It converts the point to image coordinates as
        // (x - translate) / scale, e.g. x 300, translate 100, scale 2 gives 100. It also resets
        // lastX and lastY, so the one-finger pan delta is zero: one finger draws and doesn't pan.
        // When the count changes to another multi-pointer count, the stroke in progress is dropped
        // and the anchor reset, so the midpoint jump doesn't move the image.
        if (isSinglePointer || pointerCount != lastPointerCount) {
            if (isSinglePointer) {
                float scale = getScale();
                float translateX = matrixValues[Matrix.MTRANS_X];
                float translateY = matrixValues[Matrix.MTRANS_Y];
                canvasX = (x - translateX) / scale;
                canvasY = (y - translateY) / scale;
            } else {
                ((ScratchFragment.ViewListener) delegate).fragment.currentStroke = null;
            }
            dragging = false;
            lastX = x;
            lastY = y;
        }
        lastPointerCount = pointerCount;
        RectF rectF = getMatrixRectF();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // When the zoomed image overflows the view on either axis, the parent is told not
                // to intercept, so its own scrolling doesn't take the gesture.
                if (rectF.width() > getWidth()
                        || rectF.height() > getHeight()) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }

                // A stroke starts only if the touch lands inside bmOriginRect; DOWN is consumed
                // either way so later MOVE events still arrive.
                if (bmOriginRect != null && bmOriginRect.contains(canvasX, canvasY)) {
                    ((ScratchFragment.ViewListener) delegate).fragment.startStroke(canvasX, canvasY);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (rectF.width() > getWidth() || rectF.height() > getHeight()) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Points are added only for a single pointer inside bmOriginRect, and only once it
                // has moved at least touchSlop image units on either axis from the last recorded
                // point.
                if (isSinglePointer && bmOriginRect != null && bmOriginRect.contains(canvasX, canvasY)) {
                    ScratchFragment fragment = ((ScratchFragment.ViewListener) delegate).fragment;
                    float distanceX = Math.abs(canvasX - fragment.lastX);
                    float distanceY = Math.abs(canvasY - fragment.lastY);
                    float tolerance = fragment.touchSlop;
                    if (distanceX >= tolerance || distanceY >= tolerance) {
                        LogUtils.buildLogTag(fragment);
                        // When there is no current stroke to extend, for instance after the
                        // multi-pointer reset set it to null, a new one starts here.
                        if (CommonUtils3.isCollectionEmpty(fragment.currentStroke)) {
                            fragment.startStroke(canvasX, canvasY);
                        } else {
                            // 以上一点与当前点的中点作为新的笔迹点
                            fragment.currentStroke.add(new float[]{(fragment.lastX + canvasX) / 2.0f, (fragment.lastY + canvasY) / 2.0f});
                            // lastX and lastY keep the raw point, not the midpoint. Example: last
                            // (10, 10), new (20, 14), slop 8: x moved 10, so (15, 12) is added and
                            // the last point becomes (20, 14).
                            fragment.lastX = canvasX;
                            fragment.lastY = canvasY;
                        }
                    }
                    invalidate();
                }

                boolean moved = false;
                float dx = x - lastX;
                float dy = y - lastY;

                if (!dragging) {
                    dragging = Math.sqrt((dx * dx) + (dy * dy)) >= 0;
                }

                // The pan applies the pointer delta, zeroed on any axis where the image is smaller
                // than the view and already zero for one pointer after the reset above.
                if (dragging && getDrawable() != null) {
                    canScrollVertical = true;
                    canScrollHorizontal = true;
                    if (rectF.width() < getWidth()) {
                        dx = 0;
                        canScrollHorizontal = false;
                    }
                    if (rectF.height() < getHeight()) {
                        dy = 0;
                        canScrollVertical = false;
                    }

                    matrix.postTranslate(dx, dy);
                    moved = true;
                }
                if (moved) {
                    rectF = getMatrixRectF();
                    int w = getWidth();
                    int h = getHeight();
                    float deltaX = 0, deltaY = 0;

                    // After panning, a gap between an image edge and the view edge is closed on
                    // each axis that can scroll, so the image keeps covering the view along it.
                    if (rectF.top > 0 && canScrollVertical) {
                        deltaY = -rectF.top;
                    }
                    if (rectF.bottom < h && canScrollVertical) {
                        deltaY = h - rectF.bottom;
                    }
                    if (rectF.left > 0 && canScrollHorizontal) {
                        deltaX = -rectF.left;
                    }
                    if (rectF.right < w && canScrollHorizontal) {
                        deltaX = w - rectF.right;
                    }
                    matrix.postTranslate(deltaX, deltaY);
                    setImageMatrix(matrix);
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                // Hands the finished stroke to the fragment, then clears the pointer history so
                // the next gesture starts fresh.
                if (isSinglePointer) {
                    ScratchFragment.finishStroke(((ScratchFragment.ViewListener) delegate).fragment);
                    invalidate();
                }
                lastPointerCount = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // CANCEL clears the pointer history but doesn't finish the stroke in progress.
                lastPointerCount = 0;
                return true;
            // Extra fingers going down or up land here, since getAction keeps their pointer-index
            // bits; they are consumed with no work beyond the reset above.
            default:
                return true;
        }
    }

    /** Drawing with the pen adds strokes; the eraser mode is kept for the bar that offers it. */
    public static final int MODE_PEN = 0;
    public static final int MODE_ERASER = 1;
    public int mode = MODE_PEN;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public interface ScratchViewDelegate {
        void onTouchDown(float x, float y);

        void onTouchMove(float x, float y);

        void onTouchUp(float startX, float startY, float currentX, float currentY);

    }
}
