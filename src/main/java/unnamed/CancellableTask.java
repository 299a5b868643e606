package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.exception.NoNetworkException;
import com.vallenix.android.common.exception.OutOfMemoryException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.t.activity.homework.GroupInfoAfterPublishActivity;
import com.vallenix.android.t.data.Group;
import com.vallenix.android.t.data.Homework;
import com.vallenix.android.t.util.ActivityUtils;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.Set;

/**
 * Base for a single API call. execute runs it asynchronously through TaskCallback, which logs
 * exceptions thrown by handlers. executeSync runs it on the calling thread.
 */
public abstract class CancellableTask<Form extends FormBase, Result> implements Cancellable {
    /**
     * Set by cancel(). doExecute checks it and throws RequestAbortedException; execute does not
     * check it.
     */
    public boolean cancelled = false;

    /**
     * Weak references keep a pending task from holding the request or the activity in memory.
     */
    public WeakReference<BaseHttpRequest> callRef;
    public WeakReference<Navigable> activityRef;
    public Class<? extends ApiTask> targetClass;

    public String cacheKey;

    public final Form form;
    public final String apiPath;
    public TaskResult<Result> listener;

    public CancellableTask(String apiPath, Form form, TaskResult<Result> listener) {
        this.form = form;
        this.apiPath = apiPath;
        this.listener = listener;
        // This overridable method is called from the constructor, so an override runs before
        // subclass fields are initialised.
        this.targetClass = this.getTargetClass();
    }

    @Override
    public final boolean cancel() {
        cancelled = true;
        BaseHttpRequest httpRequest = callRef == null ? null : callRef.get();
        if (httpRequest != null) {
            Objects.toString(httpRequest.getRequestInfo());
            LogUtils.buildLogTag("socket");
            Call call = httpRequest.call;
            if (call != null) {
                call.cancel();
            }
            Objects.toString(httpRequest.getRequestInfo());
            LogUtils.buildLogTag("socket");
            return true;
        }
        return false;
    }

    public abstract String getLogTag();

    public TaskCallback callback = new TaskCallback();

    /**
     * Forwards request events to the task, logging any exception thrown by the handlers.
     */
    public class TaskCallback extends ResultCallback3<Result> {
        /**
         * With no activity bound, the activity counts as not finished. A collected or finishing
         * activity counts as finished. Handlers run in both cases.
         */
        public final boolean isActivityFinished() {
            WeakReference<Navigable> ref = activityRef;
            if (ref == null) {
                return false;
            }
            final Navigable activity = ref.get();
            return (activity == null) || activity.isFinishing();
        }

        public final void onFinish() {
            if (isActivityFinished()) {
                LogUtils.buildLogTag(getLogTag());
            }
            try {
                CancellableTask.this.onFinish();
            } catch (Throwable e) {
                LogUtils.logException(getLogTag(), e);
            }
        }

        public final void onSuccess(Result result) {
            if (isActivityFinished()) {
                LogUtils.buildLogTag(getLogTag());
            }
            try {
                handleResult(result);
            } catch (Throwable e) {
                LogUtils.logException(getLogTag(), e);
            }
        }

        public final void onError(ApiException e) {
            if (isActivityFinished()) {
                LogUtils.buildLogTag(getLogTag());
            }
            try {
                CancellableTask.this.onError(e);
            } catch (Throwable e1) {
                LogUtils.logException(getLogTag(), e1);
            }
        }

        /**
         * Removes the task from the page tracker while holding the tracker's lock, then drops
         * callRef. A cancel() after this point returns false.
         */
        public final void onResponse(ApiResponse response, Result result) {
            CancellableTask<Form, Result> task = CancellableTask.this;
            PushConfig.getInstance().recordResponse(task, response);
            Navigable activity = task.getActivity();
            if (activity != null && activity.getPageTracker() != null) {
                PageTracker tracker = activity.getPageTracker();
                synchronized (tracker) {
                    ((Set) tracker.requests).remove(task);
                }
            }
            task.callRef = null;
        }
    }

    public void onDataLoaded(Result result) {
        if (this.listener != null) {
            Homework homework = (Homework) result;
        }
        if (this instanceof ResultCallback4) {
            ((ResultCallback4) this).onData(result);
        }
    }

    /**
     * Steps run in this order: optional cache read, bind the activity, onStart, network check,
     * enqueue. If there is no network, or binding runs out of memory, onError and then onFinish
     * run synchronously on the caller's thread.
     */
    public final void execute(Navigable activity) {
        if (this instanceof ResultCallback4) {
            fetchLocalCache();
            if (this instanceof CacheReader) {
                Object cache;
                try {
                    cache = ((CacheReader) this).readCache();
                } catch (Exception e) {
                    LogUtils.logException(getLogTag(), e);
                    cache = null;
                }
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
        if (activity != null) {
            this.activityRef = new WeakReference(activity);
        }
        RequestFactory<Result> factory = createRequest();
        TaskCallback callback = this.callback;
        BaseRequest request = (BaseRequest) factory;
        // Throws before onStart if createRequest returned null.
        Objects.requireNonNull(request);
        onStart();
        PushConfig config = PushConfig.getInstance();
        Boolean connected = config.isEnabled();
        // A null isEnabled() falls back to the device's connectivity; otherwise its value alone
        // decides.
        if (config.isEnabled() == null ? !FocusUtils.isNetworkConnected() : !connected.booleanValue()) {
            callback.onError(new NoNetworkException());
            callback.onFinish();
        } else {
            BaseHttpRequest httpRequest = request.newHttpRequest();
            try {
                bindCall(httpRequest);
            } catch (OutOfMemoryError e) {
                callback.onError(new OutOfMemoryException(e));
                callback.onFinish();
                return;
            }
            // Set before enqueue so that the failure report below has a start time.
            request.startTime = System.currentTimeMillis();
            try {
                Objects.toString(httpRequest.getRequestInfo());
                LogUtils.buildLogTag("socket");
                OkHttpClient client = HttpClients.defaultClient;
                // The call is stored on httpRequest before enqueue, so cancel() can reach it once
                // the request is queued.
                ResponseHandler handler = new ResponseHandler(request, callback);
                (httpRequest.call = client.newCall(httpRequest.request)).enqueue(new ApiResponseCallback(handler, httpRequest));
            } catch (Throwable e) {
                // Any throwable from newCall or enqueue is reported, then delivered as an
                // ApiException through the callback.
                PushConfig.getInstance().onReportEvent(-10, e, callback, request.startTime);
                callback.onError(new ApiException(e));
                callback.onFinish();
            }
        }
    }

    /**
     * Returns null on every path, so doExecute never returns early from here. Exceptions from
     * onCancel are logged.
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

    public final String getKey() {
        // Built once and cached. A blank value counts as unset, so a blank result is rebuilt on
        // each call.
        if (StringUtils2.isBlank(this.cacheKey)) {
            this.cacheKey = JsonUtils2.buildUrl(this.apiPath, this.form);
        }
        return this.cacheKey;
    }

    /**
     * Always returns false, so onError continues past the no-network branch.
     */
    public boolean handleNoNetwork() {
        PushConfig.getInstance().onRequestStart(this);
        return false;
    }

    public String translate(String url) {
        return PushConfig.getInstance().resolveUrl(this, url);
    }

    /**
     * Order: no network, out-of-memory reset, HTTP status, timeout. showError runs unless an
     * earlier handler returned.
     */
    public void onError(ApiException e) {
        if ((e instanceof NoNetworkException)) {
            if (handleNoNetwork()) {
                return;
            }
        }
        if ((e instanceof OutOfMemoryException)) {
            OutOfMemoryException e1 = (OutOfMemoryException) e;
            PushConfig.getInstance().onReset();
        }
        if (((e instanceof HttpStatusException)) && (handleHttpError((HttpStatusException) e))) {
            return;
        }
        // Timeouts are handled only while an activity is still bound.
        if ((LogUtils.isTimeout(e)) && (getActivity() != null)) {
            PushConfig.getInstance().onFinish();
        }
        showError(e);
    }

    public void showError(ApiException e) {
        if (this.listener != null) {
            // The listener must be a SubmitCallback. publishType 0 selects the first message.
            StringUtils2.showToastText(((PublishExerciseFragment.SubmitCallback) this.listener).fragment.publishType == 0 ? "一对一出题失败" : "统一出题失败");
        }
    }

    public void onFinish() {
        // Mirrors onStart, which removed these types, and re-adds them. This only happens while
        // the activity is alive and not finishing.
        if ((this.activityRef != null) && (this.targetClass != null)) {
            Navigable activity = (Navigable) this.activityRef.get();
            if ((activity != null) && (!activity.isFinishing())) {
                activity.addFragmentType(this.targetClass);
            }
        }
        if (this.listener != null) {
            PublishExerciseFragment.SubmitCallback submitCallback = (PublishExerciseFragment.SubmitCallback) this.listener;
            int i = PublishExerciseFragment.DEFAULT_TYPE;
            submitCallback.fragment.helper.addActivityType(LegacyBaseActivity.class);
        }
    }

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
                LogUtils.logException(getLogTag(), e1);
            }
        }
        // NoRetryMarker tasks count as handled, so onError skips showError. Parsable tasks never
        // reach shouldRetry.
        if ((this instanceof NoRetryMarker)) {
            return true;
        }
        if ((!(this instanceof Parsable)) && (PushConfig.getInstance().shouldRetry(getLogTag(), e))) {
            return true;
        }
        PushConfig.getInstance().onHttpError(this, e);
        return false;
    }

    public void bindCall(BaseHttpRequest call) {
        // Must run before enqueue: cancel() finds the request through callRef, and onResponse
        // later undoes the tracker registration.
        this.callRef = new WeakReference(call);
        Navigable activity = getActivity();
        if ((activity != null) && (activity.getPageTracker() != null)) {
            activity.getPageTracker().addRequest(this);
        }
    }

    public void onStart() {
        if (this.listener != null) {
            PublishExerciseFragment.SubmitCallback submitCallback = (PublishExerciseFragment.SubmitCallback) this.listener;
            int i = PublishExerciseFragment.DEFAULT_TYPE;
            submitCallback.fragment.helper.removeActivityType(LegacyBaseActivity.class);
        }
        if ((this.activityRef != null) && (this.targetClass != null)) {
            Navigable activity = (Navigable) this.activityRef.get();
            if ((activity != null) && (!activity.isFinishing())) {
                activity.removeFragmentType(this.targetClass);
            }
        }
    }

    public void handleResult(Result result) {
        if (this.listener != null) {
            PublishExerciseFragment.SubmitCallback submitCallback = (PublishExerciseFragment.SubmitCallback) this.listener;
            Objects.requireNonNull(submitCallback);
            Homework homework = (Homework) result;
            if (homework != null) {
                // Counter starts at 0, so the first published homework stores 1.
                PrefUtils.putInt(McsUtils.getPushConfig(), "publish.homework.count", McsUtils.getPushConfig().getInt("publish.homework.count", 0) + 1);
                if (submitCallback.fragment.arguments.getBoolean("just_create_group", false)) {
                    try {
                        Group group = (Group) JsonUtils.fromJson(submitCallback.fragment.arguments.getString("group"), Group.class);
                        Activity hostActivity = submitCallback.fragment.getHostActivity();
                        Intent intent = new Intent(hostActivity, GroupInfoAfterPublishActivity.class);
                        intent.putExtra("group", group.writeJson());
                        hostActivity.startActivity(intent);
                    } catch (Exception e) {
                    }
                } else {
                    ActivityUtils.startHomeActivity(submitCallback.fragment.getHostActivity());
                }
                long id = submitCallback.fragment.arguments.getLong("draft_id", -1L);
                // -1 is the default returned when no draft_id argument is present.
                if (id != -1L) {
                    DraftStore.getInstance().delete(id);
                }
            }
        }
    }

    public abstract RequestFactory<Result> createRequest();

    public final Navigable getActivity() {
        return this.activityRef == null ? null : (Navigable) this.activityRef.get();
    }

    public Class<? extends ApiTask> getTargetClass() {
        return null;
    }

    /**
     * Errors are also posted to onError on the main thread; the exception is still thrown to the
     * caller.
     */
    public final Result executeSync(Navigable activity) throws ApiException, RequestAbortedException {
        return doExecute(activity, true);
    }

    public final Result doExecute(Navigable activity, boolean publishError) throws ApiException, RequestAbortedException {
        if (this.cancelled) {
            throw new RequestAbortedException();
        }
        if ((this instanceof ResultCallback4)) {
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
            response = new ApiResult<>(result);
        } catch (ApiException e) {
            response = new ApiResult<>(e);
        } catch (RequestAbortedException e) {
            response = new ApiResult<>(e);
        }
        // An abort takes precedence and is thrown before success is checked.
        if (response.aborted) {
            throw response.abortedException;
        }
        if (response.success) {
            return (Result) response.result;
        }
        if (publishError) {
            final ApiResult failed = response;
            // onError is posted to the main looper so UI handlers run there, while the caller's
            // thread receives the exception.
            AppContextProvider.runOnMain(new Runnable() {
                @Override
                public void run() {
                    CancellableTask.this.onError(failed.apiException);
                }
            });
        }
        throw response.apiException;
    }

    public abstract Result parseResponse(ApiResponse response) throws DecodeResponseException;

}
