/*
 * Spinner adapter that also exposes a theme for its drop-down views and a refresh hook.
 */
package unnamed;

import android.content.res.Resources;
import android.widget.SpinnerAdapter;

public interface DropDownThemedAdapter extends SpinnerAdapter {

    Resources.Theme getDropDownViewTheme();

    void refresh();
}
