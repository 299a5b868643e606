package unnamed;

import android.os.Looper;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;

/**
 * Runs one CancellableTask for a page, with the progress dialog of getPageClass while it runs.
 * Called on the main thread, execute starts the task in the background and the task's own
 * callbacks report; called on a worker thread (the load tasks), it runs the task there and hands
 * back its outcome.
 */
public class ApiExecutor {

    public final CancellableTask api;

    public ApiExecutor(CancellableTask api) {
        this.api = api;
        if (api.targetClass == null) {
            api.targetClass = getPageClass();
        }
    }

    /**
     * The dialog shown while the task runs; none by default.
     */
    public Class<? extends ApiTask> getPageClass() {
        return getEntityClass();
    }

    public Class<? extends ApiTask> getEntityClass() {
        return null;
    }

    public ApiCall.Result2<Object> execute(Navigable activity) {
        ApiCall.Result2<Object> outcome = new ApiCall.Result2<>();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            api.execute(activity);
            return outcome;
        }
        try {
            outcome.data = api.executeSync(activity);
        } catch (ApiException | RequestAbortedException e) {
            outcome.error = e;
        }
        return outcome;
    }

    /**
     * Runs the task on the calling thread; errors also reach the task's onError on the main
     * thread.
     */
    public ApiResult<Object> syncCall(Navigable activity) {
        try {
            return new ApiResult<>(api.executeSync(activity));
        } catch (ApiException e) {
            return new ApiResult<>(e);
        } catch (RequestAbortedException e) {
            return new ApiResult<>(e);
        }
    }

    public ApiResult<Object> withActivity(Navigable activity) {
        return syncCall(activity);
    }
}
