package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.vallenix.android.t.UniApplication;

/**
 * Small shared helpers: the current screen's input focus, the network state, and number and
 * array checks. The app's singletons extend it to have them at hand.
 */
public class FocusUtils {

    /** Takes the input focus away from the view that holds it on the current screen. */
    public static void clearFocus() {
        Activity activity = Accounts.getInstance().currentActivity;
        if (activity != null) {
            View focused = activity.getCurrentFocus();
            if (focused != null) {
                focused.clearFocus();
            }
        }
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) UniApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /** The number in the text, or defaultValue when the text is no whole number. */
    public static Integer parseIntOrDefault(String text, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static boolean isEmptyArray(Object[] array) {
        return array == null || array.length == 0;
    }
}
