/*
 * Runs a DataLoaderCallback load on the background path of BaseAsyncTask. It first hands an
 * ActionRunnable to the main thread, then returns the result of loadData. If anything is thrown,
 * the task returns null and posts error handling to the main thread. That handling ignores
 * network-type failures, timeouts and HTTP 406 without logging them. Any other error is logged and
 * shows a network-failed toast unless it is an ApiException; it may also finish the request's
 * activity. onFinish then reports failure or success from request.getException().
 */
package unnamed;

import android.content.Context;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.zensazo.android.common.base.activity.YtkActivity;

import java.io.IOException;
import java.net.SocketException;

public final class RequestTask extends BaseAsyncTask<Object> {

    public final DataLoaderCallback request;

    public RequestTask(DataLoaderCallback request, Context context) {
        super(context);
        this.request = request;
    }

    @Override
    public Object doInBackground() {
        try {
            DataLoaderCallback request = this.request;
            Runnable runnable = new ActionRunnable(request);
            // Handed to the main thread before loadData starts, so the action is issued ahead of
            // the load.
            MainThreadUtils.runOnMain(runnable);
            return this.request.loadData();
        } catch (final Throwable throwable) {
            final DataLoaderCallback request1 = this.request;
            MainThreadUtils.runOnMain(new Runnable() {
                public final void run() {
                    // Aborted requests and socket timeouts/closures count as network errors
                    boolean networkError = false;
                    // Only IOExceptions can be classed as network errors; every other throwable
                    // skips straight to the timeout check.
                    if (throwable instanceof IOException) {
                        if (throwable instanceof RequestAbortedException) {
                            networkError = true;
                        } else {
                            // Walks the whole cause chain. For example, an IOException wrapping a
                            // SocketException whose message contains "ETIMEDOUT" matches on the
                            // second link. The last two message tests apply to any cause type, not
                            // only socket exceptions.
                            for (Throwable cause = throwable; cause != null; cause = cause.getCause()) {
                                boolean socketException = cause instanceof SocketException;
                                String message = cause.getMessage();
                                if (socketException && message != null && message.contains("ETIMEDOUT")
                                        || socketException && message != null && message.contains("Socket closed")
                                        || message != null && message.contains("Connection already shutdown")
                                        || message != null && message.contains("aborted")) {
                                    networkError = true;
                                    break;
                                }
                            }
                        }
                    }
                    // Network errors, and any throwable LogUtils.isTimeout accepts, end handling
                    // here with no log, toast or finish.
                    if (networkError || LogUtils.isTimeout(throwable)) {
                        return;
                    }
                    // Responses with HTTP status 406 anywhere in the cause chain are not reported
                    boolean notAcceptable = false;
                    for (Throwable cause = throwable; cause != null; cause = cause.getCause()) {
                        // Causes that are not HttpStatusException map to -1, so only a real 406
                        // status matches.
                        if ((cause instanceof HttpStatusException ? ((HttpStatusException) cause).getStatusCode()
                                : -1) == 406) {
                            notAcceptable = true;
                            break;
                        }
                    }
                    if (notAcceptable) {
                        return;
                    }
                    // Reached only by errors that were not ignored above.
                    LogUtils.logError(request1, throwable);
                    String message;
                    // An ApiException leaves message null and so shows no toast; every other error
                    // shows the network_failed string.
                    if (throwable instanceof ApiException) {
                        message = null;
                    } else {
                        message = MainThreadUtils.getAppContext().getString(StringIds.network_failed);
                    }
                    if (message != null) {
                        CommonUtils4.showToast(message, false);
                    }
                    YtkActivity activity = request1.getActivityHolder().getActivity();
                    // Finishes the activity when the request has a host or the activity is not
                    // Accounts' current one, and only if the activity exists and is not already
                    // finishing. For example, a null host with the activity equal to the current
                    // one leaves it open.
                    if ((request1.host != null || activity != Accounts.getInstance().currentActivity)
                            && activity != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                }
            });
            // Null is the task result after a failure; onFinish does not look at it.
            return null;
        }
    }

    @Override
    public void onFinish() {
        // The outcome follows the exception stored on the request, not the throwable caught in
        // doInBackground.
        Throwable exception = this.request.getException();
        if (exception != null) {
            this.notifyFailure(exception);
        } else {
            this.notifySuccess();
        }
    }

}
