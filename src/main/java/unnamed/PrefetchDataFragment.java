/*
 * Fragment bound to one slot, arrayIndex, of a prefetching provider. When its view is created it
 * shows a loading view. It then renders data already present or asks the provider to load that
 * slot, and broadcasts for fetched data or finished renders retry the bind. onDataReady runs at
 * most once per view, guarded by dataLoaded, and the first bind hides the loading view.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensazo.android.common.data.BaseData;

import java.util.Objects;

public abstract class PrefetchDataFragment<T extends BaseData> extends BaseFragment {
    
    /**
     * The slot this fragment shows. It is read from the arguments in onCreate and is the key for
     * getData, requestLoad and notifyRendered.
     */
    public int arrayIndex;
    public boolean dataLoaded;
    
    public abstract PrefetchDataProvider<T> getProvider();

    public abstract int getLayoutId();

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(getLayoutId(), container, false);
    }
    
    public void onPreLoad(Bundle argument) { }
    
    public abstract void onDataReady(T data);
    
    @Override
    public void onViewCreated(Bundle argument) {
        super.onViewCreated(argument);
        onPreLoad(argument);
        ProgressViewHelper.showLoadingView((ViewGroup) view, com.vallenix.android.teacher.R.id.ytkprogress_view);
        T data = getCurrentData();
        Objects.toString(data);
        LogUtils.buildLogTag(this);
        // Cached data renders at once, without notifying the provider. Otherwise requestLoad
        // starts the load, and a got.prefetch.data broadcast for this index can bind it later.
        if (data != null) {
            renderIfCurrent(false);
        } else {
            getProvider().requestLoad(arrayIndex);
        }
    }
    
    public void loadArrayIndex() {
        // Only a still-zero index is replaced, so a value set before onCreate is kept. A missing
        // key leaves 0.
        if (arguments != null && arrayIndex == 0 && arguments.containsKey("arrayIndex")) {
            arrayIndex = arguments.getInt("arrayIndex");
        }
    }
    
    public final T getCurrentData() {
        return getProvider().getData(arrayIndex);
    }
    
    public final void renderIfCurrent(boolean notifyAfterRender) {
        T data = getCurrentData();
        if (data != null) {
            int currentIndex = getProvider().getCurrentIndex();
            data.toString();
            LogUtils.buildLogTag(this);
            // Binds only while this slot is the provider's current one, so a fragment whose slot
            // is not current shows nothing yet.
            if (arrayIndex == currentIndex) {
                LogUtils.buildLogTag(this);
                if (!dataLoaded) {
                    onDataReady(data);
                    // Set before onFirstData, so a second render call for the same view skips
                    // onDataReady.
                    dataLoaded = true;
                    onFirstData();
                }
                if (notifyAfterRender) {
                    getProvider().notifyRendered(arrayIndex);
                }
            }
        }
    }
    
    @Override
    public void onCreate(Bundle arguments) {
        super.onCreate(arguments);
        loadArrayIndex();
    }
    
    public final void renderIfReady() {
        if (!dataLoaded) {
            T data = getCurrentData();
            Objects.toString(data);
            LogUtils.buildLogTag(this);
            // Unlike renderIfCurrent, this gate ignores the current index and waits until the
            // provider reports no pending loads.
            if (data != null && getProvider().getPendingCount() == 0) {
                LogUtils.buildLogTag(this);
                if (!dataLoaded) {
                    onDataReady(data);
                    dataLoaded = true;
                    onFirstData();
                }
            }
        }
    }

    /**
     * The first bind of data ends the loading view that onViewCreated put up.
     */
    public void onFirstData() {
        View progressView = view == null ? null : view.findViewById(com.vallenix.android.teacher.R.id.ytkprogress_view);
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    public final void setPaused(boolean paused) {
        if (getProvider() != null) {
            getProvider().setPaused(paused);
        }
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.buildLogTag(this);
        // Cleared so that a recreated view binds its data again.
        dataLoaded = false;
    }
    
    @Override
    public BroadcastRegistry createBroadcastRegistry() {
        BroadcastRegistry registry = super.createBroadcastRegistry();
        registry.addReceiver("got.prefetch.data", this);
        registry.addReceiver("post.render", this);
        return registry;
    }
    
    @Override
    public void onReceive(Intent intent) {
        if (intent.getAction().equals("got.prefetch.data")) {
            // -1 is the fallback when the extra is missing. Only a match with this fragment's slot
            // retries the bind.
            int index = intent.getIntExtra("arrayIndex", -1);
            if (index == arrayIndex) {
                renderIfReady();
            }
        } else if (intent.getAction().equals("post.render")) {
            intent.getIntExtra("arrayIndex", -1);
            LogUtils.buildLogTag(this);
            // Every post.render broadcast retries, whatever index it carries.
            renderIfReady();
        } else super.onReceive(intent);
    }
    
    /**
     * Source of data per slot, queried by index. The fragment compares its slot with
     * getCurrentIndex and holds back binds until getPendingCount is zero.
     */
    public abstract static class PrefetchDataProvider<DATA> {
        public abstract void setPaused(boolean paused);

        public abstract int getCurrentIndex();

        public abstract DATA getData(int index);

        public abstract boolean hasMore();

        public abstract void requestLoad(int index);

        public abstract void cancelLoad(int index);

        public abstract void notifyRendered(int index);

        public abstract int getPendingCount();
    }
}
