package unnamed;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.google.gson.JsonSyntaxException;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * One HTTP exchange of a CancellableTask on the okhttp 2 stack: which HTTP request it sends
 * (createRequest, by subclass: GET, POST form, PUT form, DELETE), the final URL, the status check
 * and the synchronous run. The asynchronous run is CancellableTask.execute with
 * ApiResponseCallback.
 */
public abstract class BaseRequest<Result> {

    /**
     * The URL as the task gave it, with the query for GET and DELETE already folded in.
     */
    public final String url;
    public final ItemSource form;
    public final ResultCallback3<Result> callback;

    /**
     * When the request was sent, in ms; reported with the failure events.
     */
    public long startTime;

    public BaseRequest(String url, ItemSource form, ResultCallback3<Result> callback) {
        this.url = url;
        this.form = form;
        this.callback = callback;
    }

    /**
     * The HTTP request to send, for getUrl().
     */
    public abstract BaseHttpRequest createRequest();

    /**
     * The task this request belongs to (the owner of its callback), or null.
     */
    public final CancellableTask<?, Result> getTask() {
        return callback instanceof CancellableTask.TaskCallback
                ? ((CancellableTask<?, Result>.TaskCallback) callback).owner : null;
    }

    /**
     * The URL the request goes to: the task adds its common parameters (buildUrl), then the
     * network hooks rewrite and sign it (translate; null there means unchanged).
     */
    public final String getUrl() {
        CancellableTask<?, Result> task = getTask();
        if (task == null) {
            return url;
        }
        String built = task.buildUrl(url);
        String resolved = task.translate(built);
        return resolved != null ? resolved : built;
    }

    public final String url() {
        return getUrl();
    }

    /**
     * The request with whatever the task adds to it (a JSON body, for one).
     */
    public final BaseHttpRequest newHttpRequest() {
        BaseHttpRequest httpRequest = createRequest();
        CancellableTask<?, Result> task = getTask();
        if (task != null) {
            task.configureRequest(httpRequest);
        }
        return httpRequest;
    }

    /**
     * A status outside 2xx becomes an HttpStatusException that keeps the response.
     */
    public final void onResponseHeaders(ResponseHeaders responseHeaders) throws HttpStatusException {
        int code = responseHeaders.response.code();
        if (code < 200 || code >= 300) {
            throw new HttpStatusException(code, responseHeaders);
        }
    }

    /**
     * Sends the request on the calling thread and returns the task's decoded result. The
     * response goes through the same steps as an asynchronous one, without the main-thread
     * callbacks.
     */
    public final Result execute() throws ApiException, RequestAbortedException {
        CancellableTask<?, Result> task = getTask();
        BaseHttpRequest httpRequest = newHttpRequest();
        if (task != null) {
            task.bindCall(httpRequest);
        }
        startTime = System.currentTimeMillis();
        Response response;
        try {
            httpRequest.call = HttpClients.defaultClient.newCall(httpRequest.request);
            response = httpRequest.call.execute();
        } catch (IOException e) {
            if (task != null && task.cancelled) {
                throw new RequestAbortedException();
            }
            CommonUtils2.getInstance().onReportEvent(-10, e, callback, startTime);
            throw new ApiException(e);
        }
        if (task != null && task.cancelled) {
            IoUtils.closeQuietly(response.body());
            CommonUtils2.getInstance().onReportEvent(-2, null, callback, startTime);
            throw new RequestAbortedException();
        }
        ResponseHeaders responseHeaders = new ResponseHeaders(response);
        try {
            onResponseHeaders(responseHeaders);
            Result result;
            try {
                result = task == null ? null : task.parseResponse(responseHeaders);
            } catch (JsonSyntaxException e) {
                throw new DecodeResponseException(e);
            }
            callback.onResponse(responseHeaders, result);
            if (task != null) {
                task.onDataLoaded(result);
            }
            return result;
        } catch (ApiException e) {
            CommonUtils2.getInstance().onReportEvent(-4, e, callback, startTime);
            throw e;
        }
    }
}
