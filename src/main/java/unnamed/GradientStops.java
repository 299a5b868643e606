/*
 * Holds parallel color and position arrays for gradient stops, built from two lists or from evenly
 * spaced two- or three-color presets.
 */
package unnamed;

import java.util.List;

public final class GradientStops {
    public final int[] colors;
    public final float[] positions;

    /**
     * Length follows colorList, so offsetList needs at least as many entries; a null element fails
     * on unboxing.
     */
    public GradientStops(List<Integer> colorList, List<Float> offsetList) {
        int length = colorList.size();
        this.colors = new int[length];
        this.positions = new float[length];

        for (int i = 0; i < length; i++) {
            this.colors[i] = colorList.get(i).intValue();
            this.positions[i] = offsetList.get(i).floatValue();
        }
    }

    public GradientStops(int startColor, int endColor) {
        this.colors = new int[]{startColor, endColor};
        // 0.0 and 1.0 are the gradient's ends; the three-color form puts its middle stop at 0.5.
        this.positions = new float[]{0.0f, 1.0f};
    }

    public GradientStops(int startColor, int middleColor, int endColor) {
        this.colors = new int[]{startColor, middleColor, endColor};
        this.positions = new float[]{0.0f, 0.5f, 1.0f};
    }
}
