package unnamed;

import android.content.Context;

/**
 * Makes the app's context reachable from attachBaseContext on, before Application.onCreate.
 */
public final class BaseContextHelper {

    private BaseContextHelper() {
    }

    public static void attach(Context base) {
        if (CommonUtils.appContext == null) {
            CommonUtils.appContext = base;
        }
    }
}
