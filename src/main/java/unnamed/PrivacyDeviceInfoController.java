/*
 * Lets the Sentry device-info hook read device information only while UniPrefStore reports that
 * device-info access is allowed, checked on each call.
 */
package unnamed;

import com.vallenix.android.t.datasource.UniPrefStore;

import io.sentry.android.core.hook.AbsDeviceInfoGetController;

public final class PrivacyDeviceInfoController extends AbsDeviceInfoGetController {
    @Override
    public final boolean isDeviceInfoAccess() {
        return UniPrefStore.getInstance().isDeviceInfoAccessAllowed();
    }
}
