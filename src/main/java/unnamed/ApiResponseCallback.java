/*
 * Receives the outcome of an OkHttp call for one CacheEntry and turns it into task callbacks run
 * on the main thread. onFailure reports the event with code -10 and posts FailureRunnable.
 * onResponse checks the owning task's cancelled flag, then either closes the body and posts
 * CancelRunnable, or gives the headers to the cache, parses a result, notifies the task and its
 * owner, and posts ResponseRunnable. An ApiException is reported with code -4 and posted as
 * ApiErrorRunnable, and any other RuntimeException goes through onFailure. Each runnable ends by
 * calling onFinish on the entry's transform.
 */
package unnamed;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.google.gson.JsonSyntaxException;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Handles the API request response.
 */
public final class ApiResponseCallback implements Callback
{

    /**
     * The request and the callback of its task.
     */
    public final CacheEntry request;

    @Override
    public final void onFailure(final Request request, final IOException ex) {
        final CacheEntry entry = this.request;
        CommonUtils2.getInstance().onReportEvent(-10, ex, entry.transform, entry.cache.startTime);
        // onError and onFinish are deferred to the main thread, and whether onError runs is
        // decided there.
        MainThreadUtils.runOnMain(new FailureRunnable(entry, ex));
    }

    @Override
    public final void onResponse(final Response response) throws IOException {
        final ResponseHeaders responseHeaders = new ResponseHeaders(response);
        final CacheEntry cacheEntry = this.request;
        try {
            // Cancellation is read from the task's owner. A cancelled task has its body closed
            // unread and gets only onFinish, with no success or error.
            if (((CancellableTask.TaskCallback)cacheEntry.transform).owner.cancelled) {
                IoUtils.closeQuietly(response.body());
                CommonUtils2.getInstance().onReportEvent(-2, null, cacheEntry.transform, cacheEntry.cache.startTime);
                MainThreadUtils.runOnMain(new CancelRunnable(cacheEntry));
            }
            else {
                // The cache receives the headers before parsing, so it sees them even if parsing
                // then throws.
                cacheEntry.cache.onResponseHeaders(responseHeaders);
                final CancellableTask.TaskCallback task = (CancellableTask.TaskCallback)cacheEntry.transform;
                Object result;
                try {
                    result = task.owner.parseResponse(responseHeaders);
                }
                catch (JsonSyntaxException ex) {
                    // A malformed JSON body is rewrapped as DecodeResponseException, so callers
                    // see a decode error rather than a Gson exception.
                    throw new DecodeResponseException(ex);
                }
                // The task and its owner both get the parsed result on this background thread
                // before the success callback is posted to the main thread.
                task.onResponse(responseHeaders, result);
                task.owner.onDataLoaded(result);
                MainThreadUtils.runOnMain(new ResponseRunnable(cacheEntry, result));
            }
        }
        catch (ApiException ex) {
            CommonUtils2.getInstance().onReportEvent(-4, ex, cacheEntry.transform, cacheEntry.cache.startTime);
            MainThreadUtils.runOnMain(new ApiErrorRunnable(cacheEntry, ex));
        }
        catch (RuntimeException ex) {
            // Any other runtime error, including one thrown by parsing or by the callbacks above,
            // is wrapped as an IOException and handled like a network failure, reported with code
            // -10.
            onFailure(response.request(), new IOException(ex));
        }
    }

    /**
     * Only the entry is kept; the second argument is not stored.
     */
    public ApiResponseCallback(final CacheEntry request, final BaseHttpRequest baseHttpRequest) {
        this.request = request;
    }

    /**
     * The request failed to reach the server: an error (none when the task was cancelled), then
     * finish.
     */
    static final class FailureRunnable implements Runnable {
        final CacheEntry entry;
        final IOException exception;

        FailureRunnable(CacheEntry entry, IOException exception) {
            this.entry = entry;
            this.exception = exception;
        }

        @Override
        public void run() {
            // The flag is read again on the main thread, so a task cancelled after the failure
            // gets only onFinish.
            if (!((CancellableTask.TaskCallback) entry.transform).owner.cancelled) {
                entry.transform.onError(new ApiException(exception));
            }
            entry.transform.onFinish();
        }
    }

    /**
     * The task was cancelled while the request ran: only finish.
     */
    static final class CancelRunnable implements Runnable {
        final CacheEntry entry;

        CancelRunnable(CacheEntry entry) {
            this.entry = entry;
        }

        @Override
        public void run() {
            entry.transform.onFinish();
        }
    }

    /**
     * The response was parsed: success with the parsed result, then finish.
     */
    static final class ResponseRunnable implements Runnable {
        final CacheEntry entry;
        final Object result;

        ResponseRunnable(CacheEntry entry, Object result) {
            this.entry = entry;
            this.result = result;
        }

        @Override
        public void run() {
            entry.transform.onSuccess(result);
            entry.transform.onFinish();
        }
    }

    /**
     * An error status or an undecodable body.
     */
    static final class ApiErrorRunnable implements Runnable {
        final CacheEntry entry;
        final ApiException exception;

        ApiErrorRunnable(CacheEntry entry, ApiException exception) {
            this.entry = entry;
            this.exception = exception;
        }

        @Override
        public void run() {
            entry.transform.onError(exception);
            entry.transform.onFinish();
        }
    }
}
