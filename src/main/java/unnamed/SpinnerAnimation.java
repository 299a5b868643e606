/*
 * Per-frame step of a progress spinner ring's animation. From the ring's starting values, it
 * advances the start trim by up to 0.8 and the end trim by slightly less, each through its own
 * interpolator. It turns the ring by 0.25 over the cycle, sets the drawable's overall rotation
 * from its rotation count, and then asks the drawable to redraw.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class SpinnerAnimation extends Animation {
    public final ProgressDrawable drawable;
    public final ProgressDrawable.Ring ring;

    public SpinnerAnimation(ProgressDrawable progressDrawable, ProgressDrawable.Ring ring) {
        this.drawable = progressDrawable;
        this.ring = ring;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        ProgressDrawable.Ring ring = this.ring;
        // The stroke width as a fraction of the ring's circumference, for example 4 / (10 × 2π) ≈
        // 0.0637.
        double arcRatio = ring.strokeWidth / (ring.centerRadius * 6.283185307179586);
        // Converts that fraction with Math.toRadians, so 0.0637 becomes about 0.00111, which is
        // subtracted from the end trim's 0.8 range.
        float minArc = (float) Math.toRadians(arcRatio);
        float startingEndTrim = this.ring.startingEndTrim;
        float startingStartTrim = this.ring.startingStartTrim;
        float startingRotation = this.ring.startingRotation;
        float startTrim = startingStartTrim + (ProgressDrawable.startInterpolator.getInterpolation(interpolatedTime) * 0.8f);
        this.ring.setEndTrim(startingEndTrim + (ProgressDrawable.endInterpolator.getInterpolation(interpolatedTime) * (0.8f - minArc)));
        this.ring.setStartTrim(startTrim);
        this.ring.setRotation((0.25f * interpolatedTime) + startingRotation);
        ProgressDrawable progressDrawable = this.drawable;
        // Each completed rotation adds 144 degrees (720 / 5), and the current frame adds up to
        // another 144. For example, rotationCount 2 at t = 0.5 gives 288 + 72 = 360.
        progressDrawable.rotation = ((progressDrawable.rotationCount / 5.0f) * 720.0f) + (interpolatedTime * 144.0f);
        this.drawable.invalidateSelf();
    }
}
