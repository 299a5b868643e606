/*
 * Contract for a view-backed overlay that can be shown, hidden, asked whether it is showing, and
 * asked for its view.
 */
package unnamed;

import android.view.View;

public interface Overlay {
void hide();
boolean isShowing();
void show();
View getView();
}
