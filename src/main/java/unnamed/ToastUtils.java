/*
 * Shows a toast with the given text and duration, doing nothing when the context is null.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {
    public static void show(Context context, CharSequence charSequence, int n) {
        if (context != null) {
            Toast.makeText(context, charSequence, n).show();
        }
    }
}
