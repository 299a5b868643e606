/*
 * When run, sends a local broadcast with action got.pickitem and no extras, using the loader's
 * activity to get the LocalBroadcast instance.
 */
package unnamed;

import android.content.Intent;

public final class PickItemBroadcastRunnable implements Runnable {
    public final QuestionPickLoader holder;

    @Override
    public final void run() {
        Intent intent = new Intent("got.pickitem");
        LocalBroadcast.getInstance(this.holder.activity).sendBroadcast(intent);
    }

    public PickItemBroadcastRunnable(QuestionPickLoader target) {
        holder = target;
    }
}
