/*
 * Runnable that walks the callback's indices in order, converts each through the owner to an array
 * index, and sends one local broadcast per index with action "got.prefetch.data" and extra
 * "arrayIndex".
 */
package unnamed;

import android.content.Intent;

public final class PrefetchBroadcaster
        implements Runnable
{

    @Override
    public final void run()
    {
        int indices[] = callback.indices;
        int i=0;
        do
        {
            // An empty indices array sends no broadcast.
            if(i >= indices.length)
                return;
            int index = indices[i];
            int arrayIndex = callback.owner.toArrayIndex(index);
            Intent intent = new Intent("got.prefetch.data");
            intent.putExtra("arrayIndex", arrayIndex);
            LocalBroadcast.getInstance(callback.owner.container.pageDelegate.getContext()).sendBroadcast(intent);
            i++;
        } while(true);
    }

    public final PrefetchManager.PrefetchCallback callback;

    public PrefetchBroadcaster(PrefetchManager.PrefetchCallback callback)
    {
        this.callback = callback;
    }
}
