/*
 * Runnable that aborts a pending request: it treats the entry's transform as a
 * BaseApi.RequestHandler, logs a new RequestAbortedException under the API name, and then finishes
 * the handler.
 */
package unnamed;

import com.vallenix.android.common.exception.RequestAbortedException;

public final class RequestCancelTask implements Runnable {
    public final CacheEntry request;

    public RequestCancelTask(CacheEntry request) {
        this.request = request;
    }

    @Override
    public final void run() {
        // A transform of any other type throws ClassCastException here.
        BaseApi.RequestHandler handler = (BaseApi.RequestHandler) request.transform;
        RequestAbortedException rae = new RequestAbortedException();
        if (handler.shouldLog()) {
            LogUtils.buildLogTag(handler.getApi().getName());
        }
        // A throwable from logging is logged in turn, so finish still runs.
        try {
            LogUtils.logException(handler.getApi().getName(), rae);
        } catch (Throwable throwable) {
            LogUtils.logException(handler.getApi().getName(), throwable);
        }
        ((BaseApi.RequestHandler) request.transform).finish();
    }
}
