/*
 * Interpolator that maps time through a table of evenly spaced sample values, blending linearly
 * between the two samples around the input. Inputs at or below 0 return 0 and inputs at or above 1
 * return 1. The table needs at least two values.
 */
package unnamed;

import android.view.animation.Interpolator;

public abstract class PiecewiseInterpolator implements Interpolator {
    public final float step;
    public final float[] values;

    public PiecewiseInterpolator(float[] values) {
        this.values = values;
        this.step = 1.0f / (float) (values.length - 1);
    }

    @Override
    public final float getInterpolation(float interpolatedTime) {
        if (interpolatedTime >= 1.0f) {
            return 1.0f;
        }
        if (interpolatedTime <= 0.0f) {
            return 0.0f;
        }
        // Picks the left sample, capped at the second-to-last index. For example, with 5 values
        // (step 0.25) and t = 0.6: position = min(2, 3) = 2 and quantized = 0.5, giving values[2]
        // + 0.4 * (values[3] - values[2]).
        int position = Math.min((int) (((float) (this.values.length - 1)) * interpolatedTime), this.values.length - 2);
        float quantized = ((float) position) * this.step;
        return this.values[position] + (((interpolatedTime - quantized) / this.step) * (this.values[position + 1] - this.values[position]));
    }
}
