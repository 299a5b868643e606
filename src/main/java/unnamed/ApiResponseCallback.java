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
     * Every ApiCall given here is cast to CacheEntry. Any other type fails with
     * ClassCastException.
     */
    public final ApiCall request;

    @Override
    public final void onFailure(final Request request, final IOException ex) {
        // Reports event -10, then delivers the failure on the main thread.
        final CacheEntry entry = (CacheEntry)this.request;
        CommonUtils2.getInstance().onReportEvent(-10, ex, entry.transform, entry.cache.tag);
        MainThreadUtils.runOnMain(new FailureRunnable(entry, ex));
    }

    @Override
    public final void onResponse(final Response response) throws IOException {
        final ApiCall call = this.request;
        final ResponseHeaders responseHeaders = new ResponseHeaders(response);
        final CacheEntry cacheEntry = (CacheEntry)call;
        try {
            // The cancel check comes first. A cancelled request reports -2 and is neither parsed
            // nor cached.
            if (((RequestTask)cacheEntry.transform).owner.cancelled) {
                CommonUtils2.getInstance().onReportEvent(-2, null, cacheEntry.transform, cacheEntry.cache.tag);
                MainThreadUtils.runOnMain(new CancelRunnable(cacheEntry));
            }
            else {
                cacheEntry.cache.onResponseHeaders(responseHeaders);
                final RequestTask task = (RequestTask)cacheEntry.transform;
                Object result;
                try {
                    result = task.owner.parseResponse(responseHeaders);
                }
                catch (JsonSyntaxException ex) {
                    // A JSON syntax error surfaces as DecodeResponseException instead of a raw
                    // Gson exception.
                    throw new DecodeResponseException(ex);
                }
                ((RequestTask)cacheEntry.transform).storeResponse(responseHeaders, result);
                ((RequestTask)cacheEntry.transform).owner.notifyResult(result);
                // The response is stored and the owner notified before the result is posted to the
                // main thread.
                MainThreadUtils.runOnMain(new ResponseRunnable(cacheEntry, result));
            }
        }
        catch (ApiException ex) {
            // An ApiException reports event -4.
            CommonUtils2.getInstance().onReportEvent(-4, ex, cacheEntry.transform, cacheEntry.cache.tag);
            MainThreadUtils.runOnMain(new ApiErrorRunnable(cacheEntry, ex));
        }
    }

    public ApiResponseCallback(final ApiCall request, final BaseHttpRequest baseHttpRequest) {
        this.request = request;
    }
}
