package unnamed;

import android.content.Intent;

public final class PickItemBroadcastRunnable implements Runnable {
    public final PickItemPresenter.PickItemTarget holder;

    /**
     * Sends a bare intent with no extras, so receivers can tell it apart only by the
     * "got.pickitem" action.
     */
    @Override
    public final void run() {
        Intent intent = new Intent("got.pickitem");
        LocalBroadcasts.getInstance(this.holder.this$0.host.owner.context()).sendBroadcast(intent);
    }

    public PickItemBroadcastRunnable(PickItemPresenter.PickItemTarget target) {
        holder = target;
    }
}
