package unnamed;

import android.content.Context;

/**
 * Whether CrashReporterProxy has started Bugly in this process, and the context it reports with.
 */
public final class BuglyState {
    public boolean initialized;

    public Context getContext() {
        return MainThreadUtils.getAppContext();
    }
}
