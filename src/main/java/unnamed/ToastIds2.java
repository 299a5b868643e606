/*
 * Two int identifiers, ytktoast and ytktoast_dialog, held as compile-time constants.
 */
package unnamed;

public final class ToastIds2 {
    public static final int ytktoast = 2131493155;
    public static final int ytktoast_dialog = 2131493156;
}
