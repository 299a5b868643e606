package unnamed;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Ends the pull-to-refresh indicator of a list once its data has arrived.
 */
public final class RefreshCompleteRunnable implements Runnable {
    public final PtrFrameLayout frame;

    public RefreshCompleteRunnable(PtrFrameLayout frame) {
        this.frame = frame;
    }

    @Override
    public final void run() {
        frame.refreshComplete();
    }
}
