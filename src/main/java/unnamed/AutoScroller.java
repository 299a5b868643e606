package unnamed;

import android.content.res.Resources;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

/**
 * Helper for implementing drag-scrolling within a view. Allows scrolling by touching within a certain distance of the
 * view edge. The scrolling speed can be configured and will increase the longer the view is scrolling.
 */
public abstract class AutoScroller implements View.OnTouchListener {
    /** The default delay (ms) before auto-scrolling starts. */
    public static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();

    /** The view around which this auto-scroller is built */
    public final View target;

    /** Whether auto-scrolling is currently enabled */
    public boolean enabled;
    /** Whether a cancel event must be sent to the target before it is scrolled. */
    public boolean needsCancelEvent;
    /** Whether we are currently auto-scrolling */
    public boolean isScrolling;
    /** Whether the scroll state must be reset before the next scrolling update runs */
    public boolean isStarting;
    /** Whether the start delay has already been applied since the last down event */
    public boolean scheduled;

    /** The runnable that performs the scrolling */
    public ScrollRunnable scrollRunnable;
    /** The delay in ms before auto-scrolling starts */
    public int delayMillis;

    /**
     * Timing of the ramp-up and ramp-down. It is shared by onTouch, updateScrollState and
     * ScrollRunnable.
     */
    public final ScrollState state = new ScrollState();
    /**
     * The default AccelerateInterpolator squares its input, so an edge fraction of 0.5 becomes
     * 0.25.
     */
    public final AccelerateInterpolator interpolator = new AccelerateInterpolator();

    /** The type of edge that the scroller uses. */
    public int edgeType;
    /** The size of the edge, specified as a fraction of the view's size. */
    public float[] edgeRatio;
    /**
     * The maximum absolute size of the edge in pixels. Defaults to infinity, edge size is a fraction of the view's
     * size. This constraint applies to all axes.
     */
    public float[] maxEdgeSize;
    /**
     * The scroll velocity relative to the target view's size.
     */
    public float[] velocityScale;
    /**
     * The minimum velocity to scroll at.
     */
    public float[] minSpeed;
    /**
     * The maximum velocity the scroller will be able to scroll.
     */
    public float[] maxSpeed;

    /**
     * @param target The receiver of touch events
     */
    public AutoScroller(View target) {
        this.target = target;
        // Uses the system display density, not the density from the target's context.
        final float density = Resources.getSystem().getDisplayMetrics().density;
        final int maxSpeedInDp = 1575; // 1.575dp per ms
        final int minSpeedInDp = 315; // 0.315dp per ms
        // Rounds to whole pixels per second before converting to per millisecond. At density 2:
        // 1575 * 2 = 3150, giving 3.15 px/ms. The minimum works out to 630, giving 0.63 px/ms.
        float s = (
                (int) (maxSpeedInDp * density + 0.5f) / 1000f
            );
        maxSpeed = new float[] {s, s};
        s = (
                (int) (minSpeedInDp * density + 0.5f) / 1000f
            );
        minSpeed = new float[] {s, s};
        edgeType = 1;
        // Float.MAX_VALUE leaves the edge size limited only by edgeRatio.
        maxEdgeSize = new float[] {Float.MAX_VALUE, Float.MAX_VALUE};
        // The hot zone is 20% of the view at each end of each axis.
        edgeRatio = new float[] {0.2f, 0.2f};
        // Speed per ms is 0.001 of the target's size. A 1000 px tall target scrolls 1 px/ms when
        // the touch is fully inside the edge.
        velocityScale = new float[] {0.001f, 0.001f};
        // The first scroll after a down event is posted this many ms later.
        delayMillis = TAP_TIMEOUT;
        // Ramp-up takes 500 ms, and ramp-down never lasts longer than 500 ms.
        final int accelerationStretch = 500;
        state.rampUpMillis = accelerationStretch;
        state.maxDelay = accelerationStretch;
    }

    /**
     * Checks max before min. A NaN value fails both tests and comes back unchanged.
     */
    public static float clamp(float value, float min, float max) {
        if (value > max) {
            return max;
        }
        if (value < min) {
            return min;
        }
        return value;
    }

    /**
     * Computes the amount to scroll on one axis.
     * @param axis The axis, 0 for x (right), 1 for y (down)
     * @param touchPos The current touch position on the given axis
     * @param spanPos The size of the touched view along the same axis
     * @param yOrX The size of the target view along the same axis
     * @return The scroll amount on the given axis
     */
    public final float computeEdgeScroll(int axis, float touchPos, float spanPos, float yOrX) {
        // Edge size in pixels. For example, 0.2 * 500 = 100 px, capped at maxEdgeSize.
        float constant = clamp(edgeRatio[axis] * spanPos, 0, maxEdgeSize[axis]);

        // beforeEdge measures from the leading edge and afterEdge from the trailing edge. A
        // positive value means scrolling toward right or down. At y = 450 of 500 with a 100 px
        // edge: afterEdge = 1 - 50/100 = 0.5, beforeEdge = 0, value = 0.5.
        float beforeEdge = computeEdgeFraction(touchPos, constant);
        float afterEdge = computeEdgeFraction(spanPos - touchPos, constant);
        float value = afterEdge - beforeEdge;

        // The interpolator only sees the magnitude, so the sign survives squaring.
        if (value < 0) {
            value = -interpolator.getInterpolation(-value);
            value = clamp(value, -1, 1);
        } else if (value > 0) {
            value = interpolator.getInterpolation(value);
            value = clamp(value, -1, 1);
        } else {
            return 0;
        }
        if (value == 0) {
            return 0;
        }

        float maxVelocity = velocityScale[axis];
        float minVelocity = minSpeed[axis];
        float maxRange = maxSpeed[axis];

        // Worked example: 0.25 * (0.001 * 1000) = 0.25 px/ms, which is then raised to minSpeed.
        // Any touch inside the edge scrolls at least minSpeed and at most maxSpeed.
        float vel = maxVelocity * yOrX;
        if (value > 0) {
            return clamp(value * vel, minVelocity, maxRange);
        } else {
            return -clamp(-value * vel, minVelocity, maxRange);
        }
    }

    /**
     * Computes how far a position lies inside the edge, as a fraction of the edge size
     * @param distanceFromEdge relative position
     * @param edge width of the scrolling hotspot
     * @return fraction of the edge that the position has reached
     */
    public final float computeEdgeFraction(float distanceFromEdge, float edge) {
        // A zero-sized edge yields no scrolling and avoids dividing by zero.
        if (edge == 0) {
            return 0;
        }

        switch (edgeType) {
            case 0:
            case 1:
                // Types 0 and 1 rise linearly from 0 at the inner border to 1 at the view edge. A
                // touch outside the view (negative distance) counts as 1 only for type 1 and only
                // while already scrolling.
                if (distanceFromEdge < edge) {
                    if (distanceFromEdge >= 0) {
                        return 1 - distanceFromEdge / edge;
                    } else if (isScrolling && edgeType == 1) {
                        return 1;
                    }
                }
                break;

            case 2:
                // Type 2 reacts only outside the view, growing by 1 per edge length of distance.
                if (distanceFromEdge < 0) {
                    return distanceFromEdge / -edge;
                }
                break;
        }

        return 0;
    }

    /**
     * Starts ramping down the scroll speed once the touch has ended.
     */
    public final void updateScrollState() {
        // The delayed start has not run yet, so clearing isScrolling is enough. The posted
        // runnable then returns at once.
        if (isStarting) {
            // scrolling has not really started yet, so there is nothing to ramp down
            isScrolling = false;
            return;
        }
        long now = AnimationUtils.currentAnimationTimeMillis();
        // Ramp-down lasts as long as scrolling ran, capped at maxDelay. Held 200 ms, it lasts 200
        // ms; held 2 s, it lasts 500 ms.
        int timePassed = (int) (now - state.startTime);
        state.effectiveDelay = (timePassed > state.maxDelay) ? state.maxDelay : (timePassed < 0) ? 0 : timePassed;
        // The ramp-down starts from the current ramp value so speed does not jump.
        state.ramp = state.computeScrollValue(now);
        // A non-negative lastUpdateTime switches computeScrollValue to ramp-down and arms the stop
        // check in ScrollRunnable.
        state.lastUpdateTime = now;
    }

    public final boolean canScrollInDirection() {
        // With deltaY 0 this is 0/0 = NaN, which casts to 0, so no vertical delta means no
        // scrolling.
        int direction = (int) (state.deltaY / Math.abs(state.deltaY));
        int xScrollDirection = (int) (state.deltaX / Math.abs(state.deltaX));
        if (direction == 0) {
            return false;
        }

        // Only ListViewAutoScroller can get past this cast; any other subclass throws
        // ClassCastException here.
        ListView list = ((ListViewAutoScroller) this).listView;
        final int count = list.getCount();
        final boolean canScroll;
        if (count == 0) {
            canScroll = false;
        } else {
            // can scroll if the view extends beyond either view bound or the edges of the views are not aligned
            final int childCount = list.getChildCount();
            final int firstPosition = list.getFirstVisiblePosition();

            if (direction > 0) {
                // Are we at the bottom?
                if (firstPosition + childCount < count) {
                    canScroll = true;
                } else {
                    // Is the last child still visible?
                    View child = list.getChildAt(childCount - 1);
                    // All items are attached; scrolling continues only while the last child sticks
                    // out below the list.
                    canScroll = child.getBottom() > list.getHeight();
                }
            } else if (direction < 0) {
                // Are we at the top?
                if (firstPosition > 0) {
                    canScroll = true;
                } else {
                    // Is the first child still visible?
                    View child = list.getChildAt(0);
                    // At the first item, scrolling continues only while the first child sticks out
                    // above the list.
                    canScroll = child.getTop() < 0;
                }
            } else {
                canScroll = false;
            }
        }
        return canScroll;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // A disabled scroller lets every event pass to the view untouched.
        if (!enabled) {
            return false;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture needs a fresh cancel event and re-arms the start delay.
                needsCancelEvent = true;
                scheduled = false;
                // fall through to compute the scroll deltas
            case MotionEvent.ACTION_MOVE:
                final float x = computeEdgeScroll(
                    0,
                    event.getX(),
                    v.getWidth(),
                    target.getWidth()
                );
                final float y = computeEdgeScroll(
                    1,
                    event.getY(),
                    v.getHeight(),
                    target.getHeight()
                );
                state.deltaX = x;
                state.deltaY = y;
                // While already scrolling, moves only update the deltas that the running
                // ScrollRunnable reads.
                if (!isScrolling) {
                    if (canScrollInDirection()) {
                        if (scrollRunnable == null) {
                            scrollRunnable = new ScrollRunnable();
                        }
                        isScrolling = true;
                        isStarting = true;

                        // Only the first start after a down event is delayed. Restarts within the
                        // same gesture run synchronously.
                        if (!scheduled && delayMillis > 0) {
                            target.postOnAnimationDelayed(scrollRunnable, delayMillis);
                        } else {
                            scrollRunnable.run();
                        }
                        scheduled = true;
                    }
                }
                // Always false, so the target still handles the touch itself.
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting the finger does not stop scrolling at once; it begins the ramp-down.
                updateScrollState();
                return false;
        }
        return false;
    }

    /**
     * Animation runnable for scrolling up or down.
     */
    public final class ScrollRunnable implements Runnable {
        @Override
        public final void run() {
            // Returning without reposting ends the animation loop.
            if (!isScrolling) {
                return;
            }

            // First frame after a start. lastUpdateTime -1 selects the ramp-up branch and disables
            // the time-based stop.
            if (isStarting) {
                isStarting = false;
                // reset the scroll state
                long startTime = AnimationUtils.currentAnimationTimeMillis();
                state.startTime = startTime;
                state.lastUpdateTime = -1;
                state.lastScrollTime = startTime;
                state.ramp = 0.5f;
            }

            // Stop once the ramp-down has finished or the list can't scroll any further
            if ((state.lastUpdateTime > 0
                    && AnimationUtils.currentAnimationTimeMillis() > state.lastUpdateTime + state.effectiveDelay)
                    || !canScrollInDirection()) {
                isScrolling = false;
                return;
            }
            // Sent once per gesture so the target drops the touch sequence it was tracking before
            // the list moves. MotionEvent times use the uptime clock.
            if (needsCancelEvent) {
                needsCancelEvent = false;

                long now = SystemClock.uptimeMillis();
                MotionEvent cancelEvent = MotionEvent.obtain(
                    /* downTime */ now,
                    now,
                    MotionEvent.ACTION_CANCEL,
                    0.0f,
                    0.0f,
                    0
                );
                target.onTouchEvent(cancelEvent);
                // The event goes back to MotionEvent's pool and must not be touched afterwards.
                cancelEvent.recycle();
            }

            // lastScrollTime is set by the reset above; 0 means the reset never ran.
            if (state.lastScrollTime == 0) {
                throw new RuntimeException("Cannot compute scroll delta before calling start()");
            }
            long currentTime = AnimationUtils.currentAnimationTimeMillis();
            float value = state.computeScrollValue(currentTime);
            long elapsed = currentTime - state.lastScrollTime;
            state.lastScrollTime = currentTime;
            // 4v(1 - v) is 0 at v = 0 and v = 1 and peaks at 1 when v = 0.5, the end of ramp-up.
            // Worked example: 16 ms * 1 * 0.63 = 10.08, truncated to 10 px. Moves under 1 px
            // become 0.
            int dy = (int) (elapsed * (value * 4.0f + -4.0f * value * value) * state.deltaY);
            ((ListViewAutoScroller) AutoScroller.this).listView.scrollListBy(dy);

            // Repeats every animation frame until one of the stop checks returns.
            target.postOnAnimation(this);
        }
    }

    /**
     * Holds the state used to compute the auto scroll speed.
     */
    public static final class ScrollState {
        public int rampUpMillis;
        public int maxDelay;
        public float deltaX;
        public float deltaY;
        public float ramp;
        public int effectiveDelay;
        /**
         * Long.MIN_VALUE until ScrollRunnable's first reset.
         */
        public long startTime = Long.MIN_VALUE;
        /**
         * -1 means the touch has not ended since the last start.
         */
        public long lastUpdateTime = -1;
        /**
         * 0 means no reset yet; ScrollRunnable throws if it tries to scroll in this state.
         */
        public long lastScrollTime = 0l;

        /**
         * Computes the ramp value at the given time: it rises while scrolling starts and falls once the touch has
         * ended.
         */
        public final float computeScrollValue(long value) {
            final long startTime = this.startTime;
            if (value < startTime) {
                return 0;
            }

            long updateTime = lastUpdateTime;
            if (updateTime >= 0 && value >= updateTime) {
                // ramping down since the last update
                float elapsedSinceRampUpStart = (float) (value - updateTime);
                float t = elapsedSinceRampUpStart / effectiveDelay;
                t = clamp(t, 0, 1);
                // Goes from 1 - ramp up to 1, so the speed factor falls to 0. With ramp 0.5 and
                // effectiveDelay 200, at 100 ms: 0.5 * 0.5 + 0.5 = 0.75, giving factor 0.75.
                return t * ramp + (1 - ramp);
            } else {
                // ramping up since the start
                final float elapsedSinceRampUpStart = (float) (value - startTime);
                float t = elapsedSinceRampUpStart / rampUpMillis;
                t = clamp(t, 0, 1);
                // Reaches 0.5 after rampUpMillis. At 250 of 500 ms it gives 0.25, so factor 4 *
                // 0.25 * 0.75 = 0.75.
                return 0.5f * t;
            }
        }
    }
}
