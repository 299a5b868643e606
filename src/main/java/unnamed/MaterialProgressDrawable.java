/*
 * Draws a spinning progress ring with an optional arrowhead, driven by a repeating 0-to-1
 * ValueAnimator. The animator's listeners feed the fraction into applyTransformation, which writes
 * trim and rotation values into the shared ProgressRingState. draw then turns those values into an
 * arc on the canvas. start snapshots the current trims before the animator runs, and stop returns
 * every value to zero.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

public final class MaterialProgressDrawable extends Drawable implements Animatable {
    /**
     * Measured in ring turns; applyTransformation uses it to pick the next whole step when
     * restarting.
     */
    private static final float MAX_PROGRESS_ANGLE = 0.8F;
    public static final LinearInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    public float rotation;
    public float rotationOffset;
    public Resources resources;
    public final MaterialProgressDrawable.ProgressRingState ring;
    public static final MaterialInterpolator MATERIAL_INTERPOLATOR = new MaterialInterpolator();
    /**
     * Holds a single color, so the blend in updateRingColor starts and ends on that same value.
     */
    public static final int[] COLORS = {-16777216};
    /**
     * Set by start when an arc is still showing; it switches applyTransformation into the shrink
     * branch.
     */
    public boolean restarting;
    public ValueAnimator animator;


    public final void applyTransformation(float interpolatedTime, MaterialProgressDrawable.ProgressRingState ring, boolean lastRun) {
        if (this.restarting) {
            updateRingColor(interpolatedTime, ring);
            // Rounds up to the next multiple-of-0.8 step: a rotationStart of 0.5 gives
            // floor(0.625) + 1 = 1, so at time 0.5 the ring rotation is 0.75.
            float targetRotation = (float)(Math.floor((double)(ring.rotationStart / MAX_PROGRESS_ANGLE)) + (double)1.0F);
            // The start edge moves toward 0.01 short of the end edge, so the arc shrinks without
            // vanishing.
            float minProgressArc = ring.startTrimStart + (ring.endTrimStart - 0.01F - ring.startTrimStart) * interpolatedTime;
            ring.startTrim = minProgressArc;
            ring.endTrim = ring.endTrimStart;
            float startingRotation = ring.rotationStart + (targetRotation - ring.rotationStart) * interpolatedTime;
            ring.rotation = startingRotation;
        } else if (interpolatedTime != 1.0F || lastRun) {
            float startingRotation = ring.rotationStart;
            float startTrim;
            float endTrim;
            if (interpolatedTime < 0.5F) {
                startTrim = ring.startTrimStart;
                // In the first half the start edge stays fixed while the end edge grows. The arc's
                // length always stays between 0.01 and 0.80 of a turn, as eased by
                // MATERIAL_INTERPOLATOR.
                endTrim = MATERIAL_INTERPOLATOR.getInterpolation(interpolatedTime / 0.5F) * 0.79F + 0.01F + startTrim;
            } else {
                endTrim = ring.startTrimStart + 0.79F;
                // In the second half the end edge is held at startTrimStart + 0.79 while the start
                // edge catches up.
                startTrim = endTrim - ((1.0F - MATERIAL_INTERPOLATOR.getInterpolation((interpolatedTime - 0.5F) / 0.5F)) * 0.79F + 0.01F);
            }

            float rotation = startingRotation + 0.20999998F * interpolatedTime;
            // The whole canvas turns 216 degrees per cycle, shifted by rotationOffset; with an
            // offset of 0 and time 0.5 the result is 108 degrees.
            float groupRotation = (interpolatedTime + this.rotationOffset) * 216.0F;
            ring.startTrim = startTrim;
            ring.endTrim = endTrim;
            ring.rotation = rotation;
            this.rotation = groupRotation;
        }

    }

    public final void setSizeParameters(float centerRadius, float strokeWidth, float arrowWidth,
                                        float arrowHeight) {
        MaterialProgressDrawable.ProgressRingState ring = this.ring;
        // Sizes are given in dp and converted to pixels; at a density of 2, a centerRadius of 11
        // becomes an inset of 22 px.
        float screenDensity = this.resources.getDisplayMetrics().density;
        float insetPx = centerRadius * screenDensity;
        float strokeWidthPx = strokeWidth * screenDensity;
        ring.strokeWidth = (strokeWidthPx);
        ring.strokePaint.setStrokeWidth(strokeWidthPx);
        ring.ringCenterInset = (insetPx);
        // Also resets the current color to the first entry.
        ring.setColorIndex(0);
        ring.arrowWidth = (int)(arrowWidth * screenDensity);
        ring.arrowHeight = (int)(arrowHeight * screenDensity);
    }

    public final void setSize(int size) {
        // 0 picks the larger preset, and any other value picks the smaller one.
        if (size == 0) {
            this.setSizeParameters(11.0F, 3.0F, 12.0F, 6.0F);
        } else {
            this.setSizeParameters(7.5F, 2.5F, 10.0F, 5.0F);
        }

        this.invalidateSelf();
    }

    public final void updateRingColor(float interpolatedTime,
                                      MaterialProgressDrawable.ProgressRingState ring) {
        if (interpolatedTime > 0.75F) {
            // Blend towards the next color during the last quarter of the cycle
            float fraction = (interpolatedTime - 0.75F) / (1.0F - 0.75F);
            int[] colors = ring.colors;
            int colorIndex = ring.colorIndex;
            int startColor = colors[colorIndex];
            // The modulo wraps the last color back to the first.
            int endColor = colors[(colorIndex + 1) % colors.length];
            // Each shift is masked to 8 bits, so a sign-extended alpha still yields 0-255.
            int startA = startColor >> 24 & 255;
            int startR = startColor >> 16 & 255;
            int startG = startColor >> 8 & 255;
            int startB = startColor & 255;
            int endA = endColor >> 24 & 255;
            int endR = endColor >> 16 & 255;
            int endG = endColor >> 8 & 255;
            int endB = endColor & 255;
            int alpha = startA + (int)((float)(endA - startA) * fraction);
            int red = startR + (int)((float)(endR - startR) * fraction);
            int green = startG + (int)((float)(endG - startG) * fraction);
            int blue = startB + (int)(fraction * (float)(endB - startB));
            ring.currentColor = alpha << 24 | red << 16 | green << 8 | blue;
        } else {
            ring.currentColor = ring.colors[ring.colorIndex];
        }

    }

    @Override
    public void draw(Canvas c) {
        Rect bounds = this.getBounds();
        int saveCount = c.save();
        // Applies the group rotation set by applyTransformation around the bounds center.
        c.rotate(this.rotation, bounds.exactCenterX(), bounds.exactCenterY());
        RectF arcBounds = this.ring.arcBounds;
        float arcRadius = this.ring.ringCenterInset + this.ring.strokeWidth / (float)2;
        // With no inset set, the ring fits the bounds. For bounds of 100x80, an arrowWidth of 20,
        // scale 1 and a stroke of 6, the radius is 40 - max(10, 3) = 30.
        if (this.ring.ringCenterInset <= 0.0F) {
            float minEdge = (float)Math.min(bounds.width(), bounds.height());
            arcRadius = minEdge / (float)2 - ((float)Math.max(this.ring.arrowWidth * this.ring.arrowScale / (float)2, this.ring.strokeWidth / (float)2));
        }

        arcBounds.set(bounds.centerX() - arcRadius, bounds.centerY() - arcRadius, bounds.centerX() + arcRadius, bounds.centerY() + arcRadius);
        // Trims and rotation are fractions of a turn; a startTrim of 0.1 with rotation 0 starts
        // the arc at 36 degrees.
        float startAngle = (this.ring.startTrim + this.ring.rotation) * 360.0F;
        float endAngle = (this.ring.endTrim + this.ring.rotation) * 360.0F;
        float sweepAngle = endAngle - startAngle;
        this.ring.strokePaint.setColor(this.ring.currentColor);
        this.ring.strokePaint.setAlpha(this.ring.alpha);
        float inset = this.ring.strokeWidth / (float)2;
        // The circle is drawn half a stroke inside the arc using the transparent circle paint; the
        // negative inset then restores the arc bounds.
        arcBounds.inset(inset, inset);
        c.drawCircle(arcBounds.centerX(), arcBounds.centerY(), arcBounds.width() / 2.0F,
                this.ring.circlePaint);
        inset = -inset;
        arcBounds.inset(inset, inset);
        c.drawArc(arcBounds, startAngle, sweepAngle, false, this.ring.strokePaint);
        if (this.ring.showArrow) {
            Path arrowPath = this.ring.arrowPath;
            // The path is created once and reset on later frames instead of being allocated on
            // each draw.
            if (arrowPath == null) {
                arrowPath = new Path();
                this.ring.arrowPath = arrowPath;
                arrowPath.setFillType(Path.FillType.EVEN_ODD);
            } else {
                arrowPath.reset();
            }

            arrowPath.moveTo(0.0F, 0.0F);
            arrowPath.lineTo((float)this.ring.arrowWidth * this.ring.arrowScale, 0.0F);
            arrowPath.lineTo((float)this.ring.arrowWidth * this.ring.arrowScale / (float)2, (float)this.ring.arrowHeight * this.ring.arrowScale);
            // The triangle is built at the origin, then moved to the ring's right edge just below
            // its center line.
            arrowPath.offset(arcBounds.centerX() + (float)Math.min(arcBounds.width(), arcBounds.height()) / (float)2 - (float)this.ring.arrowWidth * this.ring.arrowScale / (float)2, arcBounds.centerY() + this.ring.strokeWidth / (float)2);
            arrowPath.close();
            this.ring.arrowPaint.setColor(this.ring.currentColor);
            this.ring.arrowPaint.setAlpha(this.ring.alpha);
            c.save();
            // Rotating by the arc's end angle carries the arrow from the right edge to the end of
            // the arc.
            c.rotate(startAngle + sweepAngle, arcBounds.centerX(), arcBounds.centerY());
            c.drawPath(arrowPath, this.ring.arrowPaint);
            c.restore();
        }

        // Also undoes the group rotation applied at the top of draw.
        c.restoreToCount(saveCount);
    }

    @Override
    public int getAlpha() {
        return this.ring.alpha;
    }

    @Override
    public void setAlpha(int alpha) {
        this.ring.alpha = alpha;
        this.invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Only the arc's stroke paint receives the filter.
        this.ring.strokePaint.setColorFilter(colorFilter);
        this.invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return -3;
    }

    @Override
    public boolean isRunning() {
        return this.animator.isRunning();
    }

    @Override
    public void start() {
        // Cancelled first so the listeners do not apply a stale cycle over the snapshot taken
        // below.
        this.animator.cancel();
        this.ring.startTrimStart = this.ring.startTrim;
        this.ring.endTrimStart = this.ring.endTrim;
        this.ring.rotationStart = this.ring.rotation;
        // An empty arc means there is nothing to shrink, so the state is reset and a full 1332 ms
        // cycle starts.
        if (this.ring.endTrimStart == this.ring.startTrimStart) {
            this.ring.setColorIndex(0);
            this.ring.startTrimStart = 0.0F;
            this.ring.endTrimStart = 0.0F;
            this.ring.rotationStart = 0.0F;
            this.ring.startTrim = 0.0F;
            this.ring.endTrim = 0.0F;
            this.ring.rotation = 0.0F;
            this.animator.setDuration(1332L);
            this.animator.start();
        } else {
            // An arc is still visible, so shrink it first before the normal cycle
            this.restarting = true;
            this.animator.setDuration(666L);
            this.animator.start();
        }

    }

    @Override
    public void stop() {
        this.animator.cancel();
        this.rotation = 0.0F;
        // Hides the arrow and clears every trim and rotation, so the next start takes the
        // empty-arc path.
        this.ring.setShowArrow(false);
        this.ring.setColorIndex(0);
        this.ring.startTrimStart = 0.0F;
        this.ring.endTrimStart = 0.0F;
        this.ring.rotationStart = 0.0F;
        this.ring.startTrim = 0.0F;
        this.ring.endTrim = 0.0F;
        this.ring.rotation = 0.0F;
        this.invalidateSelf();
    }


    public MaterialProgressDrawable(Context context) {
        this.resources = context.getResources();
        this.ring = new MaterialProgressDrawable.ProgressRingState();
        // colors must be set before setColorIndex, which reads from the array.
        this.ring.colors = MaterialProgressDrawable.COLORS;
        this.ring.setColorIndex(0);
        this.ring.strokeWidth = (2.5F);
        this.ring.strokePaint.setStrokeWidth(2.5F);
        this.invalidateSelf();
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.addUpdateListener(new RingUpdateListener(this, this.ring));
        // Repeats without end in restart mode, so each cycle runs 0 to 1 again. The linear
        // interpolator leaves all easing to MATERIAL_INTERPOLATOR.
        animator.setRepeatCount(-1);
        animator.setRepeatMode(1);
        animator.setInterpolator(LINEAR_INTERPOLATOR);
        animator.addListener(new RingAnimatorListener(this, this.ring));
        this.animator = animator;
    }

    /**
     * Shared, mutable drawing state: the animator's listeners and applyTransformation write it,
     * and draw reads it.
     */
    public static final class ProgressRingState {

        public final RectF arcBounds = new RectF();

        public final Paint strokePaint = new Paint();

        public final Paint arrowPaint = new Paint();

        public final Paint circlePaint = new Paint();

        public float startTrim = 0.0f;
        public float startTrimStart;

        public float endTrim = 0.0f;
        public float endTrimStart;

        public float rotation = 0.0f;
        public float rotationStart;

        public float strokeWidth = 5.0f;

        /**
         * When this is 0 or less, draw sizes the ring from the bounds.
         */
        public float ringCenterInset;

        public int arrowWidth;
        public int arrowHeight;

        public int[] colors;

        public float arrowScale = 1.0f;

        public int alpha = 255; // starts out fully opaque
        public int currentColor;
        public int colorIndex;
        public boolean showArrow;
        public Path arrowPath;

        public ProgressRingState() {
            strokePaint.setStrokeCap(Paint.Cap.SQUARE);
            strokePaint.setAntiAlias(true);
            strokePaint.setStyle(Paint.Style.STROKE);
            arrowPaint.setStyle(Paint.Style.FILL);
            arrowPaint.setAntiAlias(true);
            circlePaint.setColor(Color.TRANSPARENT);
        }

        /**
         * The index must lie within colors, and currentColor follows it immediately.
         */
        public final void setColorIndex(int index) {

            colorIndex = index;
            currentColor = colors[colorIndex];
        }

        public final void setShowArrow(boolean show) {

            if (showArrow != show) {
                showArrow = show;
            }
        }
    }

}
