/*
 * Holds a mutable x and y offset plus an optional label that starts as null.
 */
package unnamed;

public final class LabeledPoint extends DependencyHolder {

    public String label = null;
    public float offsetX;
    public float offsetY;
    
    public LabeledPoint (float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
