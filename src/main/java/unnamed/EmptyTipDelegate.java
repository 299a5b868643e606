package unnamed;

import io.sentry.Sentry;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.android.core.hook.IDeviceInfoGetController;

/**
 * Sentry's settings for CrashReporterProxy. Without a DSN in the manifest the DSN is empty, which
 * keeps Sentry off; device details go with a report only while the user allows access to device
 * info; SentryUserEnricher gives each report the user id that CrashReporterProxy keeps in state.
 */
public final class EmptyTipDelegate implements Sentry.OptionsConfiguration<SentryAndroidOptions> {
    public final CachedToken state;
    public final IDeviceInfoGetController deviceInfoController;

    public EmptyTipDelegate(CachedToken state, IDeviceInfoGetController deviceInfoController) {
        this.state = state;
        this.deviceInfoController = deviceInfoController;
    }

    @Override
    public void configure(SentryAndroidOptions options) {
        if (options.getDsn() == null) {
            options.setDsn("");
        }
        options.setSendDefaultPii(deviceInfoController.isDeviceInfoAccess());
        options.setBeforeSend(new SentryUserEnricher(state));
    }
}
