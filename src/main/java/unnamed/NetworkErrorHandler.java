/*
 * Network-layer hooks for the app's requests: reports connectivity and HTTP failures to the user
 * through Accounts, redirects to login on 401 or 403, tracks server time from the Date header,
 * logs per-API timing, and rewrites and signs request URLs. Requests that are SilentRequest skip
 * user messages and server-time updates, and Parsable requests skip the generic error messages.
 * The single instance lives in the static instance field inherited from CommonUtils2, created
 * lazily by getInstance.
 */
package unnamed;

import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.t.activity.portal.LoginActivity;
import com.vallenix.android.teacher.R;
import com.google.gson.JsonObject;
import com.zensazo.android.common.frog.data.ApiTimeFrogData;

import java.net.URL;
import java.util.Objects;

import okhttp3.HttpUrl;

public final class NetworkErrorHandler
extends CommonUtils2 {
    public static NetworkErrorHandler getInstance() {
        // Double-checked creation under the CommonUtils2 class lock; the shared field is cast back
        // to this class on return.
        if (CommonUtils2.instance == null) {
            synchronized (CommonUtils2.class) {
                if (CommonUtils2.instance == null) {
                    CommonUtils2.instance = new NetworkErrorHandler();
                }
            }
        }
        return (NetworkErrorHandler)CommonUtils2.instance;
    }

    @Override
    public final String getPlatformName() {
        return NetworkUtils.getUserAgent();
    }

    @Override
    public final void onFinish() {
        // A finished call reports the generic network failure message.
        Accounts.getInstance().showError(R.string.network_failed);
    }

    @Override
    public final void onHttpError(CancellableTask cancellableTask, HttpStatusException httpStatusException) {
        Accounts accounts = Accounts.getInstance();
        Objects.requireNonNull(accounts);
        // Silent requests never show any message or redirect.
        if (cancellableTask instanceof SilentRequest) {
            return;
        }
        int n = httpStatusException.getStatusCode();
        // Non-auth codes: Parsable requests stay quiet, 5xx shows server_failed and the rest show
        // network_failed; e.g. 503 gives server_failed, 404 gives network_failed.
        if (n != 401 && n != 403) {
            if (cancellableTask instanceof Parsable) {
                return;
            }
            if (n >= 500 && n < 600) {
                accounts.showError(R.string.server_failed);
                return;
            }
            Objects.requireNonNull(InstanceProvider.getInstance());
            accounts.showError(R.string.network_failed);
            return;
        }
        // Auth failures (401, 403) show a message only outside the login screen, and only when
        // isTimeDiffExceeded reports 2000 ms since the last one, so a burst of failures shows it
        // once.
        if (!(accounts.currentActivity instanceof LoginActivity)) {
            long l = System.currentTimeMillis();
            if (CommonUtils4.isTimeDiffExceeded(accounts.lastAuthTime, l, 2_000L)) {
                accounts.lastAuthTime = l;
                LogUtils.logError(accounts, "authentication failed: " + n);
                accounts.showError(R.string.authentication_failed);
            }
        }
        // The login redirect happens on every auth failure, even when the message was throttled or
        // the login screen is current.
        SessionHelper.getInstance().redirectToLogin(accounts.currentActivity);
    }

    @Override
    public final void onRequestStart(CancellableTask cancellableTask) {
        if (cancellableTask instanceof SilentRequest) {
            return;
        }
        if (cancellableTask instanceof Parsable) {
            return;
        }
        // Ordinary requests get the network-not-available message; silent and Parsable ones get
        // none.
        Accounts.getInstance().showError(R.string.network_not_available);
    }

    @Override
    public final void onReportEvent(int n, Throwable throwable, ResultCallback3 resultCallback3, long l) {
        // Assumes the callback is a CancellableTask.TaskCallback, whose owner supplies the API
        // name.
        String apiName = ((CancellableTask.TaskCallback)resultCallback3).owner.getApiName();
        // Turns the start timestamp into elapsed milliseconds; e.g. started at 1000 and now 1350
        // gives 350.
        l = System.currentTimeMillis() - l;
        GlobalScheduler.getInstance().cancelAll();
        FrogLogger2.getInstance().logData(new ApiTimeFrogData(apiName, n, throwable, false, l));
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onResponse(CancellableTask cancellableTask, ResponseHeaders responseHeaders) {
        if (cancellableTask instanceof SilentRequest) return;
        ServerTimeHelper serverTimeHelper = ServerTimeHelper.getInstance();
        int n = RequestUtil.DEFAULT_FLAG;
        String date = responseHeaders.getHeader("Date");
        // A missing or blank Date header sets the server time to 0.
        long l = CommonUtils4.isNotBlank(date) ? HttpDateParser.parse(date) : 0L;
        serverTimeHelper.setServerTime(l);
    }

    @Override
    public final boolean shouldRetry(String string2, HttpStatusException httpStatusException) {
        boolean bl;
        Accounts accounts = Accounts.getInstance();
        Objects.requireNonNull(accounts);
        boolean bl2 = true;
        int n = httpStatusException.getStatusCode();
        // Only 519 and 418 return true; every other code returns false with no message.
        if (n != 519 && n != 418) {
            bl = false;
        } else {
            String string3 = MainThreadUtils.getAppContext().getString(R.string.server_maintain);
            try {
                // A non-blank "message" field in the response body replaces the localized
                // maintenance text.
                JsonObject jsonObject = RequestUtil.readJsonObject(httpStatusException.getResponse());
                if (jsonObject.has("message")) {
                    String message = jsonObject.get("message").getAsString();
                    if (CommonUtils4.isNotBlank(message)) {
                        string3 = message;
                    }
                }
            }
            catch (Throwable throwable) {
                // A body that cannot be read is logged and the default text is kept.
                LogUtils.logException(string2, throwable);
            }
            CommonUtils4.showToastText(string3);
            bl = true;
        }
        if (!bl) return false;
        return bl2;
    }

    @Override
    public final String resolveUrl(CancellableTask cancellableTask, String string2) {
        HttpUrl httpUrl = HttpUrl.parse(string2);
        HttpUrl rewritten;
        // The rewritten URL is used only when the string parses and UrlRewriter returns a result;
        // otherwise the input is kept.
        String string3 = httpUrl != null && (rewritten = UrlRewriter.rewrite(httpUrl)) != null ? rewritten.url().toString() : string2;
        if (cancellableTask instanceof ResponseDecoder) {
            Accounts accounts = Accounts.getInstance();
            // The signature depends on whether the task is an ImageUrlLoaderModel.
            boolean bl = cancellableTask instanceof ImageUrlLoaderModel;
            Objects.requireNonNull(accounts);
            String sign = null;
            try {
                // The signature covers the path of the original URL, not the rewritten one, and is
                // appended to the rewritten URL; e.g. a sign value s adds "&sign=s".
                String path = new URL(string2).getPath();
                sign = AppHelper.getInstance().signPath(path, bl);
            }
            catch (Exception exception) {
                // An unparsable URL is left unsigned.
            }
            if (CommonUtils4.isNotBlank(sign)) {
                string3 = String.format("%s&sign=%s", string3, sign);
            }
        }
        return string3;
    }

    @Override
    public final Boolean isEnabled() {
        // Enabled exactly when CommonUtils5 reports a network connection.
        return CommonUtils5.isNetworkConnected();
    }
}
