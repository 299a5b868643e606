/*
 * Runs one API request for a form, either asynchronously through OkHttp (execute) or on the
 * calling thread (doExecute), and routes the outcome to overridable hooks and an optional
 * TaskResult listener. execute weakly records the activity, calls onStart, checks connectivity,
 * binds the HTTP request and enqueues it; the inner TaskCallback then dispatches onSuccess,
 * onError and onFinish, logging anything they throw, and its onResponse unregisters the task from
 * the activity's tracker and drops callRef. Each overridable hook defaults through a chain of
 * differently named methods to one base implementation. cancel sets a flag that doExecute checks
 * and cancels any OkHttp call still bound.
 */
package unnamed;


import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.exception.NoNetworkException;
import com.vallenix.android.common.exception.OutOfMemoryException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.t.data.Homework;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.Set;

public abstract class CancellableTask<Form extends ItemSource, Result> implements Cancellable {
    /**
     * Read only by doExecute, which throws RequestAbortedException once it is set; execute does
     * not check it.
     */
    public boolean cancelled = false;

    /**
     * Set by bindCall and cleared in TaskCallback.onResponse; weak, so the task does not keep the
     * request alive.
     */
    public WeakReference<BaseHttpRequest> callRef;
    /**
     * Set only when execute or doExecute gets a non-null activity and never cleared, so a later
     * call with null keeps the earlier activity.
     */
    public WeakReference<Navigable> activityRef;
    /**
     * Computed once in the constructor; the default chain ends at getParserClass, which returns
     * null, and a null here skips the fragment calls in onStart and onFinish.
     */
    public Class<? extends ApiTask> targetClass;

    /**
     * Built lazily by getKey.
     */
    public String cacheKey;

    public final Form form;
    public final String apiPath;
    /**
     * May be null; every use in this class checks for that first.
     */
    public TaskResult<Result> listener;

    public CancellableTask(String apiPath, Form form, TaskResult<Result> listener) {
        this.form = form;
        this.apiPath = apiPath;
        this.listener = listener;
        // getTargetClass is overridable and runs from the constructor, before a subclass's own
        // field initializers, so an override must not depend on them.
        this.targetClass = this.getTargetClass();
    }

    /**
     * Returns true only while a bound request can still be reached; the flag is set even when it
     * returns false.
     */
    @Override
    public final boolean cancel() {
        cancelled = true;
        // Null before bindCall, after onResponse, or once the weak reference has been cleared.
        BaseHttpRequest httpRequest = callRef == null ? null : callRef.get();
        if (httpRequest != null) {
            Objects.toString(httpRequest.getUri());
            LogUtils.buildLogTag("socket");
            Call call = httpRequest.call;
            // The call is assigned only when the request is enqueued, so a request bound but not
            // yet enqueued has nothing to cancel here.
            if (call != null) {
                call.cancel();
            }
            Objects.toString(httpRequest.getUri());
            LogUtils.buildLogTag("socket");
            return true;
        }
        return false;
    }

    /**
     * Resolves through getApiName, getName and getTypeName to the simple name of getApiClass.
     */
    public String getLogTag() {
        return getApiName();
    }

    /**
     * One instance per task, used by execute and by the error publication in doExecute.
     */
    public TaskCallback callback = new TaskCallback();

    /**
     * Forwards request events to the task, logging any exception thrown by the handlers.
     */
    public class TaskCallback extends ResultCallback3<Result> {
        public final CancellableTask<Form, Result> owner = CancellableTask.this;

        /**
         * False when no activity was ever bound; true when it has been collected or is finishing.
         * It only adds a log tag; the handlers run either way.
         */
        public final boolean isActivityFinished() {
            WeakReference<Navigable> ref = activityRef;
            if (ref == null) {
                return false;
            }
            final Navigable activity = ref.get();
            return (activity == null) || activity.isFinishing();
        }

        /**
         * Hook exceptions are logged rather than rethrown, so a failing override cannot escape
         * into the code that delivers the result.
         */
        public final void onFinish() {
            if (isActivityFinished()) {
                LogUtils.buildLogTag(getLogTag());
            }
            try {
                CancellableTask.this.onFinished();
            } catch (Throwable e) {
                LogUtils.logException(getLogTag(), e);
            }
        }

        public final void onSuccess(Result result) {
            if (isActivityFinished()) {
                LogUtils.buildLogTag(getLogTag());
            }
            try {
                CancellableTask.this.onSuccess(result);
            } catch (Throwable e) {
                LogUtils.logException(getLogTag(), e);
            }
        }

        public final void onError(ApiException e) {
            if (isActivityFinished()) {
                LogUtils.buildLogTag(getLogTag());
            }
            try {
                // The status handlers come first, since callers override onError/onFailed; only a
                // failure that none of them takes goes on to onFailed.
                if (!(e instanceof HttpStatusException) || !CancellableTask.this.handleHttpStatus((HttpStatusException) e)) {
                    CancellableTask.this.onFailed(e);
                }
            } catch (Throwable e1) {
                LogUtils.logException(getLogTag(), e1);
            }
        }

        /**
         * Tells CommonUtils2 of the response, removes this task from the activity's tracker set,
         * then drops callRef, after which cancel returns false.
         */
        public final void onResponse(ResponseHeaders response, Result result) {
            CancellableTask<Form, Result> task = CancellableTask.this;
            CommonUtils2.getInstance().onResponse(task, response);
            Navigable activity = task.getActivity();
            if (activity != null && activity.getPageTracker() != null) {
                StreamEncoder tracker = activity.getPageTracker();
                // Holds the tracker's lock while removing this task from its value set.
                synchronized (tracker) {
                    ((Set) tracker.value).remove(task);
                }
            }
            task.callRef = null;
        }
    }

    /**
     * When a listener is set the result is cast to Homework, so a result of another type throws
     * ClassCastException; only ResultCallback4 tasks receive onResult.
     */
    public void onDataLoaded(Result result) {
        if (this.listener != null) {
            Homework homework = (Homework) result;
        }
        if (this instanceof ResultCallback4) {
            ((ResultCallback4) this).onResult(result);
        }
    }

    public final void execute(Navigable activity) {
        if (this instanceof ResultCallback4) {
            // For a ResultCallback4 task this calls onCancel; the returned value, always null, is
            // not used.
            fetchLocalCache();
            if (this instanceof Provider) {
                Object cache;
                try {
                    // A failing Provider is logged and treated as having no cached value.
                    cache = ((Provider) this).get();
                } catch (Exception e) {
                    LogUtils.logException(getLogTag(), e);
                    cache = null;
                }
                // A non-null cached value is only cast to Homework when a listener is set; it is
                // not passed to any hook, and the network request below still runs.
                if (cache != null) {
                    TaskCallback callback = this.callback;
                    if (callback.isActivityFinished()) {
                        LogUtils.buildLogTag(getLogTag());
                    }
                    try {
                        if (this.listener != null) {
                            Homework homework = (Homework) cache;
                        }
                    } catch (Throwable e) {
                        LogUtils.logException(getLogTag(), e);
                    }
                }
            }
        }
        // A null activity leaves any earlier activityRef in place.
        if (activity != null) {
            this.activityRef = new WeakReference(activity);
        }
        BaseRequest<Result> factory = createRequest();
        TaskCallback callback = this.callback;
        BaseRequest request = (BaseRequest) factory;
        // createRequest must not return null; a null throws here, before onStart.
        Objects.requireNonNull(request);
        // onStart runs before the connectivity check, so the listener's onTaskStart and
        // removeFragmentType happen even when the request then fails at once.
        onStart();
        CommonUtils2 config = CommonUtils2.getInstance();
        Boolean connected = config.isEnabled();
        // isEnabled() null means the device's connectivity decides; TRUE always takes the network
        // path and FALSE always reports NoNetworkException, even on a connected device.
        if (config.isEnabled() == null ? !CommonUtils5.isNetworkConnected() : !connected.booleanValue()) {
            // Reported on the calling thread, then onFinish, with no request sent.
            callback.onError(new NoNetworkException());
            callback.onFinish();
        } else {
            BaseHttpRequest httpRequest = request.newHttpRequest();
            try {
                // An OutOfMemoryError while binding becomes an OutOfMemoryException, and nothing
                // is enqueued.
                bindCall(httpRequest);
            } catch (OutOfMemoryError e) {
                callback.onError(new OutOfMemoryException(e));
                callback.onFinish();
                return;
            }
            // Set before enqueueing so that a failure report below carries the start time.
            request.startTime = System.currentTimeMillis();
            try {
                Objects.toString(httpRequest.getUri());
                LogUtils.buildLogTag("socket");
                OkHttpClient client = HttpClients.defaultClient;
                // CacheEntry pairs the request with the callback; the next line stores the new
                // Call on httpRequest before enqueueing it, which is what lets cancel reach it.
                CacheEntry handler = new CacheEntry(request, callback);
                (httpRequest.call = client.newCall(httpRequest.request)).enqueue(new ApiResponseCallback(handler, httpRequest));
            } catch (Throwable e) {
                // Any failure while building or enqueueing the call is reported with code -10 and
                // the start time, then delivered as an ApiException followed by onFinish.
                CommonUtils2.getInstance().onReportEvent(-10, e, callback, request.startTime);
                callback.onError(new ApiException(e));
                callback.onFinish();
            }
        }
    }

    /**
     * Returns null in every case; for a ResultCallback4 task it first calls onCancel and logs any
     * exception from it.
     */
    public final Result fetchLocalCache() {
        if (this instanceof ResultCallback4) {
            try {
                ((ResultCallback4) this).onCancel();
                return null;
            } catch (Exception e) {
                LogUtils.logException(getLogTag(), e);
                return null;
            }
        }
        return null;
    }

    /**
     * Built from apiPath and form on the first call and kept while non-blank, so later changes to
     * the form do not change the key.
     */
    public final String getKey() {
        if (CommonUtils4.isBlank(this.cacheKey)) {
            this.cacheKey = RequestUtil.buildUrl(this.apiPath, this.form);
        }
        return this.cacheKey;
    }

    /**
     * Reports to CommonUtils2 and returns false, so onError goes on to the next checks and
     * showError.
     */
    public boolean handleNoNetwork() {
        CommonUtils2.getInstance().onRequestStart(this);
        return false;
    }

    public String translate(String url) {
        return CommonUtils2.getInstance().resolveUrl(this, url);
    }

    /**
     * Order: no network, out-of-memory reset, timeout. showError runs unless an
     * earlier handler returned.
     */
    public void onError(ApiException e) {
        if ((e instanceof NoNetworkException)) {
            if (handleNoNetwork()) {
                return;
            }
        }
        // An out-of-memory failure resets through CommonUtils2 and is still shown.
        if ((e instanceof OutOfMemoryException)) {
            OutOfMemoryException e1 = (OutOfMemoryException) e;
            CommonUtils2.getInstance().onReset();
        }
        // An HTTP status was already offered to handleHttpStatus (TaskCallback.onError) and not taken.
        // Timeouts are handled only while an activity is still bound.
        if ((LogUtils.isTimeout(e)) && (getActivity() != null)) {
            CommonUtils2.getInstance().onFinish();
        }
        // Reached unless handleNoNetwork returned true.
        showError(e);
    }

    /**
     * With no listener nothing is shown.
     */
    public void showError(ApiException e) {
        if (this.listener != null) {
            // The publish listener shows its own message (PublishSubmitCallback).
            this.listener.onTaskError(e);
        }
    }

    /**
     * Reverses onStart: re-adds the target class to a live activity, then tells the listener the
     * task has finished.
     */
    public void onFinish() {
        if ((this.activityRef != null) && (this.targetClass != null)) {
            Navigable activity = (Navigable) this.activityRef.get();
            if ((activity != null) && (!activity.isFinishing())) {
                activity.addFragmentType(this.targetClass);
            }
        }
        if (this.listener != null) {
            this.listener.onTaskFinish();
        }
    }

    /**
     * True means the status is handled and onFailed is skipped. It logs the error, reads the
     * Location header for redirect statuses, returns true for NoRetryMarker tasks and for
     * non-Parsable tasks that CommonUtils2 says to retry; otherwise it reports through onHttpError
     * and returns false. For example, a 302 on a plain task with no retry goes to onHttpError,
     * returns false and reaches showError.
     */
    public boolean handleHttpError(HttpStatusException e) {
        if (this.listener != null) {
            Objects.requireNonNull(this.listener);
        }
        LogUtils.logException(getLogTag(), e);
        int code = e.getStatusCode();
        if ((code == 301) || (code == 302) || (code == 303) || (code == 307)) {
            try {
                e.getResponse().getHeader("Location");
            } catch (Throwable e1) {
                // A failure while reading the Location header is logged and does not stop the
                // checks below.
                LogUtils.logException(getLogTag(), e1);
            }
        }
        // A NoRetryMarker task claims every status, so onHttpError is never called and no error is
        // shown.
        if ((this instanceof NoRetryMarker)) {
            return true;
        }
        // Parsable tasks skip the retry check and go straight to onHttpError.
        if ((!(this instanceof Parsable)) && (CommonUtils2.getInstance().shouldRetry(getLogTag(), e))) {
            return true;
        }
        CommonUtils2.getInstance().onHttpError(this, e);
        return false;
    }

    /**
     * Registers the task with the activity's page tracker so that onResponse can remove it again.
     */
    public void bindCall(BaseHttpRequest call) {
        this.callRef = new WeakReference(call);
        Navigable activity = getActivity();
        if ((activity != null) && (activity.getPageTracker() != null)) {
            activity.getPageTracker().addRequest(this);
        }
    }

    /**
     * The listener is told first, then the target class is removed from a live activity.
     */
    public void onStart() {
        if (this.listener != null) {
            this.listener.onTaskStart();
        }
        if ((this.activityRef != null) && (this.targetClass != null)) {
            Navigable activity = (Navigable) this.activityRef.get();
            if ((activity != null) && (!activity.isFinishing())) {
                activity.removeFragmentType(this.targetClass);
            }
        }
    }

    /**
     * End of the onSuccess and onSucceeded chain; with no listener the result is dropped.
     */
    public void handleResult(Result result) {
        if (this.listener != null) {
            // What the publish page does with a published homework is in PublishSubmitCallback.
            this.listener.onTaskSuccess(result);
        }
    }

    /**
     * Called once per execute or doExecute, and must not return null.
     */
    public abstract BaseRequest<Result> createRequest();

    // ---- Hooks that subclasses override under different names. Each default passes on to the
    // next name, so an override under any of them is reached; the last one does the base work.

    /**
     * The progress dialog shown while the task runs (removed at onStart, added back at onFinish).
     */
    protected Class<? extends ApiTask> getTaskClass() {
        return getLoadingClass();
    }

    protected Class<? extends ApiTask> getLoadingClass() {
        return getRetryTargetClass();
    }

    protected Class<? extends ApiTask> getRetryTargetClass() {
        return getLoadingDialogClass();
    }

    protected Class<? extends ApiTask> getLoadingDialogClass() {
        return getDataClass();
    }

    protected Class<? extends ApiTask> getDataClass() {
        return getParserClass();
    }

    protected Class<? extends ApiTask> getParserClass() {
        // The null default means no progress class, so onStart and onFinish leave the activity's
        // fragments alone.
        return null;
    }

    /**
     * The API's name in logs and reports.
     */
    protected String getApiName() {
        return getName();
    }

    protected String getName() {
        return getTypeName();
    }

    protected String getTypeName() {
        return getApiClass().getSimpleName();
    }

    /**
     * The API this task stands for in logs and reports: its own class, unless it runs on behalf
     * of another (an update that reports as the API whose data it changes).
     */
    protected Class<? extends CancellableTask> getApiClass() {
        return getClass();
    }

    /**
     * The route of the API as the reports name it; by default the path of its URL.
     */
    protected String getApiPath() {
        return getRoute();
    }

    protected String getRoute() {
        return getUrlPath();
    }

    protected String getUrlPath() {
        return getApiPattern();
    }

    protected String getApiPattern() {
        // The path part only; for example an apiPath of "/v1/list?page=2" gives "/v1/list".
        return android.net.Uri.parse(this.apiPath).getPath();
    }

    /**
     * The URL with the parameters every request carries: product, platform, app version and
     * channel.
     */
    protected String buildUrl(String url) {
        // The separator is "&" when the URL already has a query and "?" otherwise; platform joins
        // "android" with the SDK level, so SDK 30 gives "android30".
        return String.format("%s%s_productId=%d&platform=android%d&version=%s&vendor=%s", url,
                url.contains("?") ? "&" : "?", 116, android.os.Build.VERSION.SDK_INT,
                AppInfo.getVersionName(), ChannelHelper.getChannel());
    }

    /**
     * Adds to the HTTP request before it is sent (a JSON body, for one); nothing by default.
     */
    protected void configureRequest(BaseHttpRequest request) {
    }

    /**
     * The result decoded from a successful response.
     */
    protected Result decodeResponse(ResponseHeaders response) throws DecodeResponseException {
        return readResponse(response);
    }

    protected Result readResponse(ResponseHeaders response) throws DecodeResponseException {
        return (Result) decodeList(response);
    }

    /**
     * A task that decodes nothing has a null result.
     */
    protected Object decodeList(ResponseHeaders response) throws DecodeResponseException {
        // End of the decode chain; a task that overrides none of these methods has a null result.
        return null;
    }

    /**
     * An HTTP error status; true when the task handled it, so no error message is shown.
     */
    protected boolean handleHttpStatus(HttpStatusException e) {
        // The chain ends in handleHttpError, so an override at any step replaces the remaining
        // steps.
        return handleStatusError(e);
    }

    protected boolean handleStatusError(HttpStatusException e) {
        return handleStatusException(e);
    }

    protected boolean handleStatusException(HttpStatusException e) {
        return handleHttpStatusException(e);
    }

    protected boolean handleHttpStatusException(HttpStatusException e) {
        return onHttpStatusError(e);
    }

    protected boolean onHttpStatusError(HttpStatusException e) {
        return onHttpStatusException(e);
    }

    protected boolean onHttpStatusException(HttpStatusException e) {
        return onHttpError(e);
    }

    protected boolean onHttpError(HttpStatusException e) {
        return shouldIgnoreError(e);
    }

    protected boolean shouldIgnoreError(HttpStatusException e) {
        return handleHttpError(e);
    }

    /**
     * The decoded result, on the main thread.
     */
    protected void onSuccess(Result result) {
        onSucceeded(result);
    }

    protected void onSucceeded(Result result) {
        handleResult(result);
    }

    /**
     * A failure, on the main thread; the default handling is onError.
     */
    protected void onFailed(ApiException e) {
        onFailure(e);
    }

    protected void onFailure(ApiException e) {
        onError(e);
    }

    /**
     * Ends in onFinish.
     */
    protected void onFinished() {
        onFinish();
    }

    // ---- The same runs under the names the callers use.

    public final void call(Navigable activity) {
        // Asynchronous: returns at once and delivers the outcome through the callback.
        execute(activity);
    }

    /**
     * Each synchronous alias below runs doExecute; the one-argument forms publish errors.
     */
    public final Result execute(Navigable activity, boolean publishError) throws ApiException, RequestAbortedException {
        return doExecute(activity, publishError);
    }

    public final Result executeSync(Navigable activity, boolean publishError) throws ApiException, RequestAbortedException {
        return doExecute(activity, publishError);
    }

    public final Result syncCall(Navigable activity, boolean publishError) throws ApiException, RequestAbortedException {
        return doExecute(activity, publishError);
    }

    public final Result syncCall(Navigable activity) throws ApiException, RequestAbortedException {
        return doExecute(activity, true);
    }

    public final Result request(Navigable activity, boolean publishError) throws ApiException, RequestAbortedException {
        return doExecute(activity, publishError);
    }

    public final Navigable getActivity() {
        return this.activityRef == null ? null : (Navigable) this.activityRef.get();
    }

    public Class<? extends ApiTask> getTargetClass() {
        return getTaskClass();
    }

    public final Result executeSync(Navigable activity) throws ApiException, RequestAbortedException {
        return doExecute(activity, true);
    }

    /**
     * Blocks on the calling thread and does not call onStart or onFinish. A cancelled task throws
     * RequestAbortedException at once; an abort is rethrown, a success returns its result, and a
     * failure is thrown to the caller after being published to the callback when publishError is
     * true.
     */
    public final Result doExecute(Navigable activity, boolean publishError) throws ApiException, RequestAbortedException {
        if (this.cancelled) {
            throw new RequestAbortedException();
        }
        if ((this instanceof ResultCallback4)) {
            // For a ResultCallback4 task this calls onCancel; the value is always null, so the
            // method never returns here.
            Result cache = fetchLocalCache();
            if (cache != null) {
                return cache;
            }
        }
        if (activity != null) {
            this.activityRef = new WeakReference(activity);
        }
        BaseRequest<Result> request = (BaseRequest) createRequest();
        Objects.requireNonNull(request);
        ApiResult response;
        try {
            Object result = request.execute();
            // The wrapped result says whether the call succeeded, was aborted or failed, and holds
            // the matching result or exception.
            response = new ApiResult<>(result);
        } catch (ApiException e) {
            response = new ApiResult<>(e);
        } catch (RequestAbortedException e) {
            response = new ApiResult<>(e);
        }
        if (response.aborted) {
            throw response.abortedException;
        }
        if (response.success) {
            return (Result) response.result;
        }
        if (publishError) {
            final ApiResult failed = response;
            // The callback's handlers get the failure through MainThreadUtils.runOnMain, while the
            // caller also receives it as the exception below.
            MainThreadUtils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    CancellableTask.this.callback.onError(failed.apiException);
                }
            });
        }
        // Thrown whether or not the error was published.
        throw response.apiException;
    }

    /**
     * Public entry to the decode chain; by default it yields null.
     */
    public Result parseResponse(ResponseHeaders response) throws DecodeResponseException {
        return decodeResponse(response);
    }

}
