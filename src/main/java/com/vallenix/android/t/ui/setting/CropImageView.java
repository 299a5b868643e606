/*
 * An ImageView that lets the user pan and pinch an image behind a fixed, centered square crop
 * window. The window is outlined in white, and the area outside it is shaded. On the first draw
 * after a bitmap is set, onDraw sizes the square and scales the image so it just covers the
 * square, then centers it. After that, the touch listener drags the image through imageMatrix,
 * refusing any axis movement that would uncover part of the square. ScaleListener handles pinches,
 * limits the zoom, and rolls back any scale step that would uncover the square. A touch that moves
 * less than 3px calls performClick.
 */
package com.vallenix.android.t.ui.setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import unnamed.DensityUtils;

/**
 * 支持剪切功能
 * 
 */
public class CropImageView extends ImageView {
    /**
     * The crop square's side is the shorter view side minus this margin.
     */
    public static final int CROP_MARGIN = DensityUtils.dp(50);
    public static final int BORDER_WIDTH = DensityUtils.dp(2);
    public static final int BORDER_COLOR = Color.parseColor("#FFFFFF");
    /**
     * A reused buffer for reading imageMatrix's nine values, mainly its translation.
     */
    public float[] matrixValues;

    public Matrix imageMatrix = new Matrix();
    /**
     * touchMode uses 0 for idle, 1 for a one-finger drag and 2 for a pinch (set by ScaleListener).
     * Only mode 1 moves the image on ACTION_MOVE.
     */
    public int touchMode = 0;
    public PointF lastTouch = new PointF();
    public PointF downTouch = new PointF();
    /**
     * Zoom is measured relative to the cover scale chosen in onDraw, so 1 means the image exactly
     * covers the crop square on its shorter side. minZoom 1 keeps it from shrinking below that.
     */
    public float minZoom = 1;
    public float maxZoom = 3;
    public float zoom = 1;
    public ScaleGestureDetector scaleDetector;

    /**
     * needsInit tells onDraw to recompute the crop square and the fit. setImageBitmap sets it
     * again.
     */
    public boolean needsInit = true;
    /**
     * The translation that centers the image at zoom 1. It is negative when the scaled image is
     * wider or taller than the view.
     */
    public float offsetX, offsetY;
    /**
     * How far the image may be translated at the current zoom. The scale handling keeps the
     * translation between −maxTranslate and 0 on the axes it checks.
     */
    public float maxTranslateX, maxTranslateY;

    public Rect cropRect;
    public Paint borderPaint;
    public Paint shadePaint;

    /**
     * cropWidth and cropHeight hold the image's on-screen size at zoom 1, not the size of the crop
     * square. bitmapWidth and bitmapHeight are the raw pixel sizes.
     */
    public float viewWidth, viewHeight, cropWidth, cropHeight, bitmapWidth,
            bitmapHeight;

    public CropImageView(Context context, AttributeSet attr) {
        super(context, attr);
        setup(context);
    }

    public CropImageView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        setup(context);
    }

    public final void setup(Context context) {
        super.setClickable(true);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        // The matrix is attached and MATRIX scaling is set up front, so the ImageView draws the
        // bitmap exactly as imageMatrix says.
        imageMatrix.setTranslate(1f, 1f);
        this.matrixValues = new float[9];
        setImageMatrix(imageMatrix);
        setScaleType(ImageView.ScaleType.MATRIX);

        setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                // cropRect exists only after the first onDraw, so until then touches just request
                // a redraw, which lets the setup run.
                if (cropRect == null) {
                    view.invalidate();
                    return true;
                }
                // The scale detector sees every event first, so a pinch switches touchMode to 2
                // before the drag code below runs.
                scaleDetector.onTouchEvent(event);
                imageMatrix.getValues(matrixValues);

                // The translation is read before this event changes anything. The drag bounds
                // compare against it.
                float x = matrixValues[Matrix.MTRANS_X];
                float y = matrixValues[Matrix.MTRANS_Y];

                PointF touch = new PointF(event.getX(), event.getY());

                switch (event.getAction()) {

                case MotionEvent.ACTION_POINTER_UP:
                    // Lifting a pointer ends the drag, so a leftover finger does not move the
                    // image until a fresh ACTION_DOWN.
                    touchMode = 0;
                    break;

                case MotionEvent.ACTION_DOWN:
                    lastTouch.set(event.getX(), event.getY());
                    downTouch.set(lastTouch);
                    touchMode = 1;
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (touchMode == 1) {
                        float deltaX = touch.x - lastTouch.x;
                        float deltaY = touch.y - lastTouch.y;
                        // The image's current on-screen size: the zoom-1 size times zoom.
                        float scaleWidth = Math
                                .round(cropWidth * zoom);
                        float scaleHeight = Math
                                .round(cropHeight * zoom);
                        // Each axis is checked separately, and only the offending axis is dropped,
                        // so the image can still slide along the other. Example: with
                        // cropRect.left 75, right 1005, x −390 and width 1860, a move of +500
                        // gives 110 > 75 and is dropped. A move of −500 gives −890+1860 = 970 <
                        // 1005 and is also dropped.
                        if (x + deltaX > cropRect.left) {
                            deltaX = 0;
                        } else if (x + deltaX + scaleWidth < cropRect.right) {
                            deltaX = 0;
                        }
                        if (y + deltaY > cropRect.top) {
                            deltaY = 0;
                        } else if (y + deltaY + scaleHeight < cropRect.bottom) {
                            deltaY = 0;
                        }
                        imageMatrix.postTranslate(deltaX, deltaY);
                        lastTouch.set(touch.x, touch.y);
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    touchMode = 0;
                    // The distance is measured from the ACTION_DOWN point, not the last move, so a
                    // drag that returns to its start also counts as a tap.
                    int xDiff = (int) Math.abs(touch.x - downTouch.x);
                    int yDiff = (int) Math.abs(touch.y - downTouch.y);
                    if (xDiff < 3 && yDiff < 3) {
                        performClick();
                    }
                    break;
                }

                // Every handled event pushes the updated matrix to the ImageView and redraws.
                setImageMatrix(imageMatrix);
                invalidate();
                return true; // indicate event was handled
            }
        });
    }

    public void setMaxZoom(float x) {
        maxZoom = x;
    }

    /**
     * Zooms imageMatrix for pinch gestures, keeping zoom within [minZoom, maxZoom] and the crop
     * square covered.
     */
    public final class ScaleListener extends
            ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public final boolean onScaleBegin(ScaleGestureDetector detector) {
            touchMode = 2;
            return true;
        }

        @Override
        public final boolean onScale(ScaleGestureDetector detector) {
            // Each event's factor is clamped to [0.95, 1.05], so one event changes the size by at
            // most 5%.
            float scaleFactor = (float) Math.min(
                    Math.max(.95f, detector.getScaleFactor()), 1.05);

            // This copy and the saved values below let the whole step be undone if it uncovers the
            // crop square.
            Matrix startMatrix = new Matrix(imageMatrix);

            float origScale = zoom;
            zoom *= scaleFactor;
            // When the zoom limit is hit, the factor is recomputed so the zoom lands exactly on
            // the limit. For example, zoom 2.9 × 1.05 = 3.045 is capped at 3, giving a factor of
            // 3/2.9 ≈ 1.034.
            if (zoom > maxZoom) {
                zoom = maxZoom;
                scaleFactor = maxZoom / origScale;
            } else if (zoom < minZoom) {
                zoom = minZoom;
                scaleFactor = minZoom / origScale;
            }

            float saveX = maxTranslateX;
            float saveY = maxTranslateY;
            // The allowed translation at the new zoom: the extra size from zooming, minus twice
            // the zoom-1 centering offset scaled by zoom.
            maxTranslateX = viewWidth * zoom - viewWidth - (2 * offsetX * zoom);
            maxTranslateY = viewHeight * zoom - viewHeight - (2 * offsetY * zoom);

            // If the scaled image fits inside the view on either axis, it is scaled about the view
            // center. Otherwise it is scaled about the pinch focus.
            if (cropWidth * zoom <= viewWidth
                    || cropHeight * zoom <= viewHeight) {
                imageMatrix.postScale(scaleFactor, scaleFactor, viewWidth / 2,
                        viewHeight / 2);
                if (scaleFactor < 1) {
                    imageMatrix.getValues(matrixValues);
                    float x = matrixValues[Matrix.MTRANS_X];
                    float y = matrixValues[Matrix.MTRANS_Y];
                    if (scaleFactor < 1) {
                        // When shrinking about the center, the translation is pulled back into
                        // range on only one axis. That is the vertical axis when the scaled width
                        // is narrower than the view, and the horizontal axis otherwise.
                        if (Math.round(cropWidth * zoom) < viewWidth) {
                            if (y < -maxTranslateY) {
                                imageMatrix.postTranslate(0, -(y + maxTranslateY));
                            } else if (y > 0) {
                                imageMatrix.postTranslate(0, -y);
                            }
                        } else {
                            if (x < -maxTranslateX) {
                                imageMatrix.postTranslate(-(x + maxTranslateX),
                                        0);
                            } else if (x > 0) {
                                imageMatrix.postTranslate(-x, 0);
                            }
                        }
                    }
                }
            } else {
                imageMatrix.postScale(scaleFactor, scaleFactor,
                        detector.getFocusX(), detector.getFocusY());
                imageMatrix.getValues(matrixValues);
                float x = matrixValues[Matrix.MTRANS_X];
                float y = matrixValues[Matrix.MTRANS_Y];
                // After shrinking about the focus, both axes are pulled back into [−maxTranslate,
                // 0].
                if (scaleFactor < 1) {
                    if (x < -maxTranslateX) {
                        imageMatrix.postTranslate(-(x + maxTranslateX), 0);
                    } else if (x > 0) {
                        imageMatrix.postTranslate(-x, 0);
                    }
                    if (y < -maxTranslateY) {
                        imageMatrix.postTranslate(0, -(y + maxTranslateY));
                    } else if (y > 0) {
                        imageMatrix.postTranslate(0, -y);
                    }
                }
            }
            
            imageMatrix.getValues(matrixValues);
            float x = matrixValues[Matrix.MTRANS_X];
            float y = matrixValues[Matrix.MTRANS_Y];
            float scaleWidth = Math.round(cropWidth * zoom);
            float scaleHeight = Math.round(cropHeight * zoom);
            // The final guard is whether the scaled image still reaches past all four edges of the
            // crop square. Touching an edge also counts as failing.
            if(x >= cropRect.left || x+scaleWidth <= cropRect.right 
            		||  y >= cropRect.top || y+scaleHeight <= cropRect.bottom) {
            	zoom = origScale;
            	maxTranslateX = saveX;
            	maxTranslateY = saveY;
            	imageMatrix = startMatrix;
            	imageMatrix.getValues(matrixValues);
            	// Returning false makes ScaleGestureDetector keep accumulating the gesture, so the
            	// next event's factor is measured from the last accepted state.
            	return false;
            }

            return true;
        }
    }

    /**
     * Draws the image, and on the first draw after a bitmap is set it also computes the crop
     * square and the fit. Then it draws the white border and shades the four strips around the
     * square.
     */
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left;
        int top;
        int width = getWidth();
        int height = getHeight();

        if (needsInit) {
            // needsInit is cleared only once the bitmap sizes are known, so without a bitmap the
            // setup repeats on every draw.
            if (Float.compare(bitmapWidth, 0) > 0 && Float.compare(bitmapHeight, 0) > 0) {
                needsInit = false;
            }

            // Example: a 1080×1920 view with a 150px margin gives a side of 930, left = 75 and top
            // = 495.
            int cropWidth = width > height ? height - CROP_MARGIN : width
                    - CROP_MARGIN;
            int cropHeight = cropWidth;

            left = (width - cropWidth) / 2;
            top = (height - cropHeight) / 2;
            borderPaint = new Paint();
            borderPaint.setColor(BORDER_COLOR);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(BORDER_WIDTH);
            this.cropRect = new Rect(left, top, left + cropWidth, top
                    + cropHeight);

            shadePaint = new Paint();
            shadePaint.setAlpha(200);

            // The larger ratio is used so the image covers the square on both axes. For example, a
            // 2000×1000 bitmap gives max(0.465, 0.93) = 0.93, which scales it to 1860×930.
            float cropWidthRatio = (cropRect.right - cropRect.left)
                    / bitmapWidth;
            float cropHeightRatio = (cropRect.bottom - cropRect.top)
                    / bitmapHeight;
            float secondaryCropScale = Math.max(cropWidthRatio,
                    cropHeightRatio);
            imageMatrix.setScale(secondaryCropScale, secondaryCropScale);
            setImageMatrix(imageMatrix);
            zoom = 1;
            // These offsets center the scaled image. In the example, offsetX = (1080−1860)/2 =
            // −390 and offsetY = (1920−930)/2 = 495.
            offsetY = (height - secondaryCropScale * bitmapHeight) / 2;
            offsetX = (width - secondaryCropScale * bitmapWidth) / 2;
            imageMatrix.postTranslate(offsetX, offsetY);
            // These come out to the scaled image size. In the example, 1080 − 2(−390) = 1860 and
            // 1920 − 2·495 = 930.
            CropImageView.this.cropWidth = width - (2 * offsetX);
            CropImageView.this.cropHeight = height - (2 * offsetY);
            // At zoom 1 this is −2·offset, which gives 780 for x in the example.
            maxTranslateX = width * zoom - width - (2 * offsetX * zoom);
            maxTranslateY = height * zoom - height
                    - (2 * offsetY * zoom);
            setImageMatrix(imageMatrix);
        }

        canvas.drawRect(cropRect, borderPaint);

        // The four shade strips are full-height strips on the left and right, plus middle strips
        // above and below the square. They do not overlap. shadePaint is Paint's default black at
        // alpha 200.
        canvas.drawRect(0, 0, cropRect.left, height, shadePaint);

        canvas.drawRect(cropRect.left, 0, cropRect.right, cropRect.top,
                shadePaint);

        canvas.drawRect(cropRect.right, 0, width, height, shadePaint);

        canvas.drawRect(cropRect.left, cropRect.bottom, cropRect.right, height,
                shadePaint);
    }

    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec sizes are used rather than the measured sizes. The scale handling uses them as
        // the view size.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        // Setting a new bitmap marks the fit for recomputation on the next draw, with zoom reset
        // to 1.
        needsInit = true;
    }
}
