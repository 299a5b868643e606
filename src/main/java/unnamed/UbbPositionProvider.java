/*
 * Supplies the layout metrics for an upper and a lower position.
 */
package unnamed;

public abstract interface UbbPositionProvider {

    public abstract LayoutMetrics getUpUbbPosition();

    public abstract LayoutMetrics getDownUbbPosition();
}
