/*
 * Marker subtype of Android's Menu that adds no methods of its own.
 */
package unnamed;

import android.view.Menu;

public interface ExtendedMenu extends Menu {
}
