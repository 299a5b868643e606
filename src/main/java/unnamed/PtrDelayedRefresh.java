/*
 * Runnable that sets the layout's scheduled task status to 0, then calls layout.e() once t
 * milliseconds have passed since u, or otherwise reposts layout.x for the time left.
 */
package unnamed;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public final class PtrDelayedRefresh implements Runnable {
    public final PtrClassicFrameLayout layout;

    public PtrDelayedRefresh(final PtrClassicFrameLayout ptrClassicFrameLayout) {
        super();
        this.layout = ptrClassicFrameLayout;
    }

    // Runnable methods

    @Override
    public final void run() {
        final PtrClassicFrameLayout layout = this.layout;
        final ScheduledTask s;
        if ((s = layout.s) != null) {
            s.status = 0;
        }
        // Example: t is 1000 and 400 ms have passed since u, so n is 600 and x is posted with a
        // 600 ms delay.
        final int n = (int)(layout.t - (System.currentTimeMillis() - layout.u));
        if (n <= 0) {
            layout.e();
        }
        else {
            layout.postDelayed(layout.x, (long)n);
        }
    }
}
