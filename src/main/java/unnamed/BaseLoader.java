/*
 * Runs a load off the main thread through an AsyncTask on one shared single-thread executor, so
 * loads from all loaders run one after another in submit order. Each execute creates a LoaderTask.
 * Its onPreExecute calls taskCallback.onStart and removes taskClass from the Navigable. Its
 * doInBackground calls the subclass's call(true). Its onPostExecute adds taskClass back, delivers
 * a successful result and always ends with onFinish.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseLoader {

    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Weak so that a pending load does not keep the Navigable alive. Each LoaderTask constructor
     * overwrites it, so the most recent execute decides which Navigable is updated.
     */
    public WeakReference<Navigable> callbackHolder;
    public CancellableTask taskCallback;
    public Class<? extends ApiTask> taskClass;

    public BaseLoader(CancellableTask taskCallback) {
        this.taskCallback = taskCallback;
        // Called from the constructor, so a subclass override runs before the subclass's own
        // fields are set. The default null makes LoaderTask skip both fragment-type calls.
        this.taskClass = getTaskClass();
    }

    public Class<? extends ApiTask> getTaskClass() {
        return null;
    }

    @SuppressLint("NewApi")
    public final void execute(final Navigable navigable) {
        AsyncTask task = new LoaderTask(navigable);
        PackageInfo packageInfo = AppInfo.packageInfo;
        task.executeOnExecutor(executor, new Void[0]);
    }

    public final class LoaderTask extends AsyncTask<Void, Void, ApiResult> {

        public LoaderTask(Navigable callback) {
            callbackHolder = new WeakReference<>(callback);
        }

        @Override
        public ApiResult doInBackground(Void... params) {
            // loaders are always ResultLoader subclasses
            return ((ResultLoader) BaseLoader.this).call(true);
        }

        @Override
        public void onPostExecute(ApiResult apiResult) {
            super.onPostExecute(apiResult);
            Navigable navigable = callbackHolder.get();
            if (navigable != null && taskClass != null && !navigable.isFinishing()) {
                navigable.addFragmentType(taskClass);
            }

            // A null or unsuccessful result skips onResult but still reaches onFinish below.
            if (apiResult != null && apiResult.success) {
                taskCallback.onResult(apiResult.result);
            }

            taskCallback.onFinish();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            taskCallback.onStart();
            Navigable navigable = callbackHolder.get();
            if (navigable != null && taskClass != null && !navigable.isFinishing()) {
                navigable.removeFragmentType(taskClass);
            }
        }
    }
}
