/*
 * Drives all touch gestures of a TouchImageView by reading and writing its public fields directly.
 * Each event first goes to the view's ScaleGestureDetector and refreshes the cached translation
 * from the matrix. Then the action decides the gesture: down starts a drag and velocity tracking,
 * a second finger may start a pinch, move pans, and up turns into a fling, a delayed single tap or
 * a double-tap zoom. Every event ends by pushing the matrix back into the view; the view's onDraw
 * then carries on any fling.
 */
package com.zensazo.android.common.imgactivity.ui;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import java.util.Timer;

public final class ImageTouchListener implements View.OnTouchListener
{
    public final TouchImageView touchImageView;

    public ImageTouchListener(TouchImageView imageView)
    {
        this.touchImageView = imageView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        // The detector goes first so its onScaleBegin can set the pinch mode before the switch.
        // The refresh matters too, because the clamping code below reads translateX/translateY.
        touchImageView.scaleDetector.onTouchEvent(event);
        touchImageView.updateMatrixValues();

        PointF oringinalPoint = new PointF(event.getX(), event.getY());
        // Masking removes the pointer-index bits, so POINTER_DOWN and POINTER_UP match whichever
        // finger caused them.
        switch (event.getAction() & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_DOWN:
                // The tracker is reused between gestures, and ACTION_UP recycles it and sets it to
                // null, so a new one is obtained here after each gesture.
                if (touchImageView.velocityTracker == null)
                    touchImageView.velocityTracker = VelocityTracker.obtain();
                else
                    touchImageView.velocityTracker.clear();

                touchImageView.activePointerId = event.getPointerId(0);
                touchImageView.velocityTracker.addMovement(event);

                // Any fling still running stops here, since onDraw only animates while flinging is
                // true. downPoint is kept for the tap test at ACTION_UP.
                touchImageView.flinging = false;
                touchImageView.savedMatrix.set(touchImageView.matrix);
                touchImageView.last.set(event.getX(), event.getY());
                touchImageView.downPoint.set(touchImageView.last);
                touchImageView.touchMode = 1;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                touchImageView.pinchDistance = TouchImageView.spacing(touchImageView, event);

                // Pinch mode (2) is entered only if the two fingers are more than 10 px apart;
                // otherwise the mode stays as it was.
                if (touchImageView.pinchDistance > 10F)
                {
                    touchImageView.savedMatrix.set(touchImageView.matrix);
                    touchImageView.midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    touchImageView.touchMode = 2;
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one finger of a pair sets mode 0, so ACTION_MOVE stops panning until the
                // next ACTION_DOWN.
                touchImageView.touchMode = 0;
                touchImageView.flingVelocityY = 0;
                touchImageView.flingVelocityX = 0;

                touchImageView.savedMatrix.set(touchImageView.matrix);
                touchImageView.pinchDistance = TouchImageView.spacing(touchImageView, event);
                break;

            case MotionEvent.ACTION_UP:
                // A unit of 1000 gives pixels per second, capped at the system maximum fling
                // velocity.
                touchImageView.velocityTracker.computeCurrentVelocity(1000, touchImageView.maxFlingVelocity);

                final float velocityY = touchImageView.velocityTracker.getYVelocity(touchImageView.activePointerId);
                final float velocityX = touchImageView.velocityTracker.getXVelocity(touchImageView.activePointerId);

                touchImageView.flingVelocityY = (int) velocityY;
                touchImageView.flingVelocityX = (int) velocityX;
                touchImageView.activePointerId = -1;

                TouchImageView touchImageView1 = touchImageView;
                if (touchImageView1.velocityTracker != null)
                {
                    touchImageView1.velocityTracker.recycle();
                    touchImageView1.velocityTracker = null;
                }
                // Setting flinging lets onDraw step the image by the saved velocity, which decays
                // over later draws.
                touchImageView.flinging = true;
                touchImageView.touchMode = 0;

                int distanceX = (int) Math.abs(event.getX() - touchImageView.downPoint.x);
                int distanceY = (int) Math.abs(event.getY() - touchImageView.downPoint.y);

                // A release counts as a tap only if it moved less than touch slop on both axes.
                // Example: with slop 8, moving 3 px and 5 px is a tap, but moving 3 px and 9 px is
                // not.
                if (distanceX < touchImageView.touchSlop && distanceY < touchImageView.touchSlop)
                {
                    long clickTime = System.currentTimeMillis();
                    // A second tap within 600 ms of the first toggles the zoom. It cancels the
                    // pending ClickTimeoutTask, so no single click is delivered.
                    if (touchImageView.doubleClickEnabled && (clickTime - touchImageView.lastClickTime) <= 600L)
                    {
                        if (touchImageView.timer != null)
                            touchImageView.timer.cancel();

                        float percentScale;
                        float transX;
                        float transY;

                        // From scale 1 this zooms to maxScale. On each axis the pivot is the tap
                        // point, unless the zoomed content still fits the view, in which case it
                        // is the view centre. Example: contentWidth 300 × 3 = 900 ≤ viewWidth
                        // 1080, so the x pivot is 540.
                        if (touchImageView.scale == 1.0F)
                        {
                            percentScale = touchImageView.maxScale / touchImageView.scale;
                            transX = (float) (touchImageView.contentWidth * percentScale <= touchImageView.viewWidth
                                    ? touchImageView.viewWidth / 2
                                    : touchImageView.downPoint.x);
                            transY = (float) (touchImageView.contentHeight * percentScale <= touchImageView.viewHeight
                                    ? touchImageView.viewHeight / 2
                                    : touchImageView.downPoint.y);
                            touchImageView.matrix.postScale(percentScale, percentScale, transX, transY);
                            touchImageView.scale = touchImageView.maxScale;
                        }
                        else
                        {
                            // From any other scale this returns to minScale about the view centre;
                            // percentScale is the ratio that undoes the current zoom.
                            percentScale = touchImageView.minScale / touchImageView.scale;
                            transX = touchImageView.viewWidth / 2;
                            transY = touchImageView.viewHeight / 2;
                            touchImageView.matrix.postScale(percentScale, percentScale,
                                    transX, transY);
                            touchImageView.scale = touchImageView.minScale;
                        }
                        // The limits are recomputed for the new scale, and translate(0, 0) then
                        // clamps the offsets into range.
                        touchImageView.updateMaxTranslate();
                        touchImageView.translate(0, 0);
                        // Resetting to 0 keeps a third quick tap from counting as another double
                        // tap.
                        touchImageView.lastClickTime = 0;
                    }
                    else
                    {
                        // On a first tap, the time is recorded and a timer is started. After 700
                        // ms it delivers the click through ClickHandler, unless a second tap
                        // cancels it first.
                        touchImageView.lastClickTime = clickTime;
                        touchImageView.timer = new Timer();
                        // 启动一个定时任务，假如700ms内没有第二次点击，这时这个事件是个单击事件
                        touchImageView.timer.schedule(touchImageView.new ClickTimeoutTask(), 700L);
                    }

                    // At min scale the image is re-centred, where the centred offset is
                    // -maxTranslate/2. At scale 1, maxTranslateX = -2·marginX, so the target
                    // translateX is marginX, the same as onMeasure's centring. Offsets of 0.5 px
                    // or less are left alone.
                    if (touchImageView.scale == touchImageView.minScale)
                    {
                        if (Math.abs(touchImageView.maxTranslateX / 2 + touchImageView.translateX) > 0.5F)
                            touchImageView.matrix.postTranslate(-(touchImageView.maxTranslateX / 2 + touchImageView.translateX), 0);

                        if (Math.abs(touchImageView.maxTranslateY / 2 + touchImageView.translateY) > 0.5F)
                            touchImageView.matrix.postTranslate(0, -(touchImageView.maxTranslateY / 2 + touchImageView.translateY));
                    }
                }
                else
                    touchImageView.invalidate();
                break;

            case MotionEvent.ACTION_MOVE:
                touchImageView.flinging = false;
                if (touchImageView.touchMode == 1)
                {
                    touchImageView.velocityTracker.addMovement(event);
                    // The delta is taken from the previous move point, and last is then updated,
                    // so each move pans by its own increment.
                    float deltaX = oringinalPoint.x - touchImageView.last.x;
                    float deltaY = oringinalPoint.y - touchImageView.last.y;

                    touchImageView.translate(deltaX, deltaY);
                    touchImageView.last.set(oringinalPoint.x, oringinalPoint.y);
                }
                break;
        }

        // Returning false lets the view's own onTouchEvent still run on every event.
        touchImageView.setImageMatrix(touchImageView.matrix);
        touchImageView.invalidate();
        return false;
    }
}
