/*
 * Decides whether a refresh should run. It returns true when either argument is 100 or more, or
 * when more than five minutes have passed since the last true result; each true result records the
 * current time.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class RefreshThrottle implements LogConfig {
    public static final long THROTTLE_MILLIS;
    public long lastRefreshTime;

    public final boolean shouldRefresh(final int n, final int n2) {
        // Either count alone forces a refresh. Otherwise the gap must exceed 300000 ms. With
        // lastRefreshTime still 0, the gap is the whole epoch time, so the first call returns
        // true.
        if (n2 >= 100 || n >= 100 || System.currentTimeMillis() - this.lastRefreshTime > RefreshThrottle.THROTTLE_MILLIS) {
            this.lastRefreshTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    static {
        // TimeUnit converts 5 minutes into 300000 milliseconds, the threshold used in
        // shouldRefresh.
        THROTTLE_MILLIS = TimeUnit.MINUTES.toMillis(5L);
    }
}
