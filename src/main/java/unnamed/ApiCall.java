/*
 * Wraps a Retrofit Call so every request first passes through tryLoadCache. That step may answer
 * from a cache the callback provides, fail fast when offline or cancelled, or register the call
 * with a page lifecycle. Responses then flow through handleBody, which keeps a non-null body and
 * reports it via onResult. After that comes onResponse2 or onFailure2, which deliver success or an
 * error and end with release. cachedResult carries the body between those steps, and cacheHolder,
 * created only by executeSync, records the final data or error for the blocking caller.
 */
package unnamed;

import com.zensazo.android.common.network.exception.CancelledException;
import com.zensazo.android.common.network.exception.HttpStatusException;
import com.vallenix.android.common.exception.NoNetworkException;

import java.lang.ref.WeakReference;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;

public class ApiCall<T> implements Cancellable {

    public Call<T> call;

    /**
     * Body kept by handleBody for onResponse2 to deliver; reset to null after a successful
     * delivery so a later response cannot reuse it.
     */
    public T cachedResult;

    /**
     * Null unless executeSync has run; when set, notifyError, onResponse2 and tryLoadCache copy
     * their outcome into it.
     */
    public Result2<T> cacheHolder;

    /**
     * Held weakly so a pending call does not keep the page reachable; set only by tryLoadCache
     * when a lifecycle is given.
     */
    public WeakReference<Navigable> lifecycleRef;

    public ApiCall(Call<T> call) {
        this.call = call;
    }

    public final void enqueue(final Navigable lifecycle,
                              final ResultCallback2<T> callback) {

        // A true result means the callback was already answered from cache or with an error, so no
        // network request is made.
        if (tryLoadCache(lifecycle, callback)) {
            return;
        }

        call.enqueue(new ApiCallback2<T>() {
            @Override
            public final void handleResponse(final Response<T> response) {
                handleBody(response, callback);
            }

            @Override
            public final void onFailure(final Call<T> call, final Throwable t) {
                onFailure2(t, callback);
            }

            @Override
            public final void onResponse(final Call<T> call, final Response<T> response) {
                // As in executeSync: the raw body first, then success or error.
                handleBody(response, callback);
                onResponse2(response, callback);
            }
        });
    }

    @Deprecated
    public final Result2<T> executeSync(final Navigable lifecycle,
                                        final ResultCallback2<T> callback) {
        // A fresh holder per call, which tryLoadCache, notifyError and onResponse2 fill while this
        // thread blocks, so the caller can read data or error from the returned value.
        this.cacheHolder = new Result2<>();

        if (tryLoadCache(lifecycle, callback)) {
            return cacheHolder;
        }

        try {
            // Blocks the calling thread; any throwable from execute is routed to onFailure2.
            Response<T> response = call.execute();
            handleBody(response, callback);
            onResponse2(response, callback);
        } catch (Throwable t) {
            onFailure2(t, callback);
        }

        return cacheHolder;
    }

    /**
     * enqueue under the names the callers use.
     */
    public final void call(final Navigable lifecycle, final ResultCallback2<T> callback) {
        enqueue(lifecycle, callback);
    }

    public final void request(final Navigable lifecycle, final ResultCallback2<T> callback) {
        enqueue(lifecycle, callback);
    }

    public final Result2<T> execute(final Navigable lifecycle, final ResultCallback2<T> callback) {
        return executeSync(lifecycle, callback);
    }

    @Override
    public final boolean cancel() {
        call.cancel();
        // Always reports true; afterwards checkCanceled sees call.isCanceled() and reports a
        // CancelledException instead of the real outcome.
        return true;
    }

    public final void notifyError(final Throwable t, ResultCallback2<T> callback) {
        // The callback hears the error before the holder records it.
        callback.onError(t);
        if (cacheHolder != null) {
            cacheHolder.error = t;
        }
    }

    public final void handleBody(final Response<T> response, ResultCallback2<T> callback) {
        try {
            T callbackBody = response.body();
            // A null body, as Retrofit gives for error responses, leaves cachedResult unchanged
            // and skips onResult.
            if (callbackBody != null) {
                cachedResult = (T) callbackBody;
                callback.onResult(cachedResult);
            }
        } catch (Throwable e) {
            // Failures reading the body or inside onResult are logged and not rethrown, so
            // onResponse2 still runs afterwards.
            LogUtils.logException(this, e);
        }
    }

    public final boolean checkCanceled(ResultCallback2<T> callback) {
        if (call.isCanceled()) {
            notifyError(new CancelledException(), callback);
            return true;
        }

        return false;
    }

    public final boolean isLifecycleDestroyed() {
        // A cleared reference or no lifecycle counts as alive, so callbacks are still delivered.
        Navigable lifecycle = lifecycleRef == null ? null : lifecycleRef.get();
        if (lifecycle != null && lifecycle.isFinishing()) {
            return true;
        }
        return false;
    }


    public final void onFailure2(final Throwable t, ResultCallback2<T> callback) {
        // For a finishing page the outcome is dropped and release is skipped, so neither onError
        // nor onFinish is called.
        if (isLifecycleDestroyed()) {
            return;
        }
        try {
            if (!checkCanceled(callback)) {
                notifyError(t, callback);
            }

            // Runs after the error is reported, so onFinish comes after onError.
            release(callback);
        } catch (Throwable e) {
            LogUtils.logException(this, e);
        }
    }

    public final void release(ResultCallback2<T> callback) {
        callback.onFinish();
        Navigable lifecycle = lifecycleRef == null ? null : lifecycleRef.get();
        if (lifecycle != null) {
            StreamEncoder pageTracker = lifecycle.getPageTracker();
            // The tracker's set is shared by the page's requests, so removal happens under its
            // lock; this undoes the addRequest made in tryLoadCache.
            synchronized (pageTracker) {
                ((Set) pageTracker.value).remove(this);
            }

            // Restores the fragment type that tryLoadCache removed when the request began.
            if (callback.getFragmentClass() != null) {
                lifecycle.addFragmentType(callback.getFragmentClass());
            }
        }
    }

    public final void onResponse2(final Response<T> response, ResultCallback2<T> callback) {
        if (isLifecycleDestroyed()) {
            return;
        }
        try {
            if (!checkCanceled(callback)) {
                if (response.isSuccessful()) {
                    int statusCode = response.code();
                    // 204 No Content and 205 Reset Content are 2xx but bodiless, so they go to
                    // onError as HttpStatusException; e.g. a 200 reaches onSuccess, a 204 reaches
                    // onError.
                    if (statusCode != 204
                            && statusCode != 205) {
                        // Prefers the body kept by handleBody and falls back to reading
                        // response.body() directly.
                        T data = cachedResult != null ? cachedResult : (T) response.body();
                        callback.onSuccess(data);
                        if (cacheHolder != null) {
                            cacheHolder.data = data;
                        }
                        cachedResult = null;
                    } else {
                        notifyError(new HttpStatusException(response), callback);
                    }
                } else {
                    notifyError(new HttpStatusException(response), callback);
                }
            }

            // Reached after success and error alike, so onFinish follows either outcome unless a
            // callback throws.
            release(callback);
        } catch (Throwable e) {
            LogUtils.logException(this, e);
        }
    }

    // 如果提早返回了，下面就不要执行相应的请求了
    public final boolean tryLoadCache(final Navigable lifecycle, ResultCallback2<T> callback) {
        boolean isCacheLoaded = false;

        T cache = null;
        try {
            try {
                // A non-null value from loadCache answers the request without touching the
                // network; an exception here counts as no cache.
                cache = callback.loadCache();
            } catch (Exception e) {
                LogUtils.logException(callback, e);
                cache = null;
            }
        } catch (Throwable e) {
            // 读取缓存出错时按没有缓存处理
        }

        if (cache != null) {
            // Cache hits return before the lifecycle registration below, so release and onFinish
            // are not run for them.
            callback.onSuccess(cache);
            if (cacheHolder != null) {
                cacheHolder.data = cache;
            }
            isCacheLoaded = true;
        }

        if (isCacheLoaded) { return true; }

        boolean noNetworkConnection = false;
        // With no connection the request ends with a NoNetworkException and is not sent.
        if (!CommonUtils5.isNetworkConnected()) {
            notifyError(new NoNetworkException(), callback);
            noNetworkConnection = true;
        }
        if (noNetworkConnection) { return true; }

        // A call cancelled before sending is reported here and not executed.
        if (checkCanceled(callback)) { return true; }

        if (lifecycle != null) {
            this.lifecycleRef = new WeakReference<>(lifecycle);
            if (callback.getFragmentClass() != null) {
                // Removed now and re-added by release when the request finishes.
                lifecycle.removeFragmentType(callback.getFragmentClass());
            }
            // 把请求加入到队列里，请求结束的时候会移走
            lifecycle.getPageTracker().addRequest(this);
        }

        return false;
    }


    public static final class Result2<T> {
        public T data;
        public Throwable error;
    }
}
