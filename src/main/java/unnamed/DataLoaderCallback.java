package unnamed;

import android.content.Context;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

/**
 * Loads a page's data off the main thread through the LoaderManager (initLoader with this as the
 * callbacks), and hands the result back on the main thread.
 *
 * A subclass does the work in loadInBackground (or doInBackground, or loadData: each name passes
 * on to the next), may offer data it already holds in getCachedResult (getLocalData,
 * getFallbackData), takes the result in onLoadFinished (onLoadResult, onSuccess, setResult) and
 * then shows it in attachFragment (onLoaded, onRefresh). While the work runs, the dialog that
 * getLoadingDialogClass names (getTaskClass, getResultClass, getErrorFragmentClass) is shown
 * through the page's fragment host (getFragmentHost, getPageManager, getPageController). A
 * failure is logged, the dialog that getErrorFragmentClass names (if any) is shown, and onFailed
 * runs.
 */
public abstract class DataLoaderCallback implements LoaderManager.LoaderCallbacks<Object> {

    /** The result of the last load, or the cached data that stood in for it. */
    public Object data;
    /** What the last load threw, null when it succeeded. */
    public Throwable exception;
    /** The page's fragment host, read when the loader is created. */
    public FragmentHost host;
    public DataLoader loader;

    // ---- the work (background thread)

    public Object loadInBackground() throws Throwable {
        return doInBackground();
    }

    public Object doInBackground() throws Throwable {
        return loadData();
    }

    public Object loadData() throws Throwable {
        return null;
    }

    // ---- data already held, used instead of a load when not null

    public Object getCachedResult() {
        return getLocalData();
    }

    public Object getLocalData() {
        return getFallbackData();
    }

    public Object getFallbackData() {
        return null;
    }

    // ---- the result (main thread)

    public void onLoadFinished(Object data) {
        onLoadResult(data);
    }

    public void onLoadResult(Object data) {
        onSuccess(data);
    }

    public void onSuccess(Object data) {
        setResult(data);
    }

    public void setResult(Object data) {
    }

    public void attachFragment() {
        onLoaded();
    }

    public void onLoaded() {
        onRefresh();
    }

    public void onRefresh() {
    }

    public void onFailed() {
    }

    // ---- the page

    public FragmentHost getFragmentHost() {
        return getPageManager();
    }

    public FragmentHost getPageManager() {
        return getPageController();
    }

    public FragmentHost getPageController() {
        return null;
    }

    public Class<?> getLoadingDialogClass() {
        return getTaskClass();
    }

    public Class<?> getTaskClass() {
        return getResultClass();
    }

    public Class<?> getResultClass() {
        return null;
    }

    /** The dialog shown when the load fails; none by default. */
    public Class<?> getErrorFragmentClass() {
        return null;
    }

    public Throwable getException() {
        return exception;
    }

    public DataLoader getLoader() {
        return loader;
    }

    // ---- LoaderManager.LoaderCallbacks

    @Override
    public Loader<Object> onCreateLoader(int id, Bundle args) {
        host = getFragmentHost();
        Context context = host != null && host.getActivity() != null
                ? host.getActivity() : MainThreadUtils.getAppContext();
        loader = new DataLoader(context, this);
        return loader;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onLoadFinished(Loader<Object> loader, Object result) {
        dismissLoadingDialog();
        data = result;
        if (exception != null) {
            LogUtils.logException(this, exception);
            showDialog(getErrorFragmentClass());
            onFailed();
            return;
        }
        try {
            onLoadFinished(result);
            attachFragment();
        } catch (Throwable e) {
            LogUtils.logException(this, e);
        }
    }

    @Override
    public void onLoaderReset(Loader<Object> loader) {
    }

    public final void showLoadingDialog() {
        showDialog(getLoadingDialogClass());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public final void showDialog(Class dialogClass) {
        if (host != null && dialogClass != null && BaseDialogFragment.class.isAssignableFrom(dialogClass)) {
            host.getOrAddFragment(dialogClass);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public final void dismissLoadingDialog() {
        Class dialogClass = getLoadingDialogClass();
        if (host != null && dialogClass != null && BaseDialogFragment.class.isAssignableFrom(dialogClass)) {
            host.removeFragment(dialogClass);
        }
    }

    /**
     * Runs the callback's work on a background thread; cached data is delivered without a load.
     */
    public static final class DataLoader extends AsyncTaskLoader<Object> {
        public final DataLoaderCallback callback;

        public DataLoader(Context context, DataLoaderCallback callback) {
            super(context);
            this.callback = callback;
        }

        @Override
        public void onStartLoading() {
            Object cached = null;
            try {
                cached = callback.getCachedResult();
            } catch (Throwable e) {
                LogUtils.logException(this, e);
            }
            if (cached != null) {
                callback.exception = null;
                deliverResult(cached);
            } else {
                callback.showLoadingDialog();
                forceLoad();
            }
        }

        @Override
        public Object loadInBackground() {
            callback.exception = null;
            try {
                return callback.loadInBackground();
            } catch (Throwable e) {
                callback.exception = e;
                return null;
            }
        }

        public void deliver(Object data) {
            deliverResult(data);
        }
    }
}
