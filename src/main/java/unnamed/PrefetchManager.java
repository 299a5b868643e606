package unnamed;

import com.vallenix.android.t.logic.BaseDataPrefetcher;
import com.zensazo.android.common.base.activity.YtkActivity;
import com.zensazo.android.common.json.IJsonable;

/**
 * The data of a screen's pages (container), one item a page: each fetch runs in the background
 * (PrefetchCallback), then tells the pages whose data came (PrefetchBroadcaster).
 */
public abstract class PrefetchManager<T extends IJsonable, C extends YtkActivity> extends BaseDataPrefetcher<T> {
    public final C container;

    public PrefetchManager(C container, int[] ids, T[] datas) {
        super(ids, new int[ids.length], datas);
        this.container = container;
    }

    public final int toArrayIndex(int id) {
        return indexOfId(id);
    }

    @Override
    public final void requestFetch(int[] ids) {
        new Thread(new PrefetchCallback(ids), getClass().getSimpleName()).start();
    }

    /** Fetches and stores the items of these ids (indices), then tells their pages. */
    public final class PrefetchCallback implements Runnable {
        public final PrefetchManager<T, C> owner = PrefetchManager.this;
        public final int[] indices;

        public PrefetchCallback(int[] indices) {
            this.indices = indices;
        }

        @Override
        public void run() {
            try {
                storeFetched(indices, fetchRemote(indices));
                MainThreadUtils.runOnMain(new PrefetchBroadcaster(this));
            } catch (Exception e) {
                LogUtils.logException(owner, e);
            }
        }
    }
}
