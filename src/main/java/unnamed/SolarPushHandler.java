/*
 * Reacts to push notification events, taking the JSON payload from triple.first and the title and
 * description from second and third. onStart logs arrival and onPrepare logs an open, both through
 * one shared analytics logger tagged with the push task id, the channel and the extension.
 * onPrepare also routes to the URLs in the payload. getPushType labels each event "inAppPush" when
 * the app's own process is in the foreground and "linkPush" otherwise. onFinish only writes a log
 * line.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import com.vallenix.android.t.BaseUniFrogLogger;
import com.vallenix.android.t.IFrogLogger;
import com.vallenix.android.t.UniApplication;
import com.tencent.bugly.crashreport.CrashReport;
import com.zensazo.android.common.frog.FrogConnector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SolarPushHandler implements ContextEventListener {
    @NotNull
    public final BaseUniFrogLogger logger = new BaseUniFrogLogger(FrogConnector.getFrogConnector(), null);

    /**
     * Scans the running processes for the one named after the package. Importance 100 is
     * RunningAppProcessInfo.IMPORTANCE_FOREGROUND. If the list is null, the process is not found,
     * or it is not in the foreground, the default "linkPush" stays.
     */
    public final String getPushType() {
        Accounts accounts = Accounts.getInstance();
        Context instance = UniApplication.getInstance();
        Objects.requireNonNull(accounts);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) instance.getSystemService(Context.ACTIVITY_SERVICE))
                .getRunningAppProcesses();
        boolean isLinkPush = true;
        if (runningAppProcesses != null) {
            Iterator<ActivityManager.RunningAppProcessInfo> it = runningAppProcesses.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                ActivityManager.RunningAppProcessInfo next = it.next();
                if (!next.processName.equals(instance.getPackageName())) {
                    continue;
                } else {
                    LogUtils.buildLogTag(instance.getPackageName());
                    if (next.importance == 100) {
                        LogUtils.buildLogTag(instance.getPackageName());
                        isLinkPush = false;
                    }
                    break;
                }
            }
        }
        return isLinkPush ? "linkPush" : "inAppPush";
    }

    @Override
    public final void onPrepare(@NotNull Context context, @NotNull StringTriple triple) {
        LogUtils2.logInfo("SolarPushHandler", "onNotificationClick: " + triple.first);
        try {
            // A blank payload is skipped entirely, so nothing is logged or opened.
            if (CommonUtils4.isNotBlank(triple.first)) {
                JSONObject json = new JSONObject(triple.first);
                // Analytics is sent only when pushTaskId is present and not null. The URL routing
                // below runs either way.
                if (!json.isNull("pushTaskId")) {
                    IFrogLogger frogLogger = logger.extra("pushTaskId", json.getInt("pushTaskId")).extra("pushChannel", SessionManager.getActiveSessionState());
                    String pushExtension;
                    // A missing pushExtension is logged as an empty string rather than stopping
                    // the click handling.
                    try {
                        pushExtension = json.getString("pushExtension");
                    } catch (JSONException ignored) {
                        pushExtension = "";
                    }
                    frogLogger.extra("pushExtension", pushExtension).logClick(getPushType(), "open");
                }
                UrlRouter urlRouter = UrlRouter.INSTANCE;
                RouteContext routeContext = new RouteContext(context);
                ArrayList<String> urls;
                // A missing or malformed urls array is logged and leaves urls null. An empty array
                // leaves an empty list. In both cases tryHandleUrls decides, and the default page
                // opens when it returns false.
                try {
                    urls = new ArrayList<>();
                    JSONArray urlArray = json.getJSONArray("urls");
                    if (urlArray != null && urlArray.length() > 0) {
                        int length = urlArray.length();
                        for (int i = 0; i < length; i++) {
                            urls.add((String) urlArray.get(i));
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.logException(this, e);
                    urls = null;
                }
                if (!urlRouter.tryHandleUrls(routeContext, urls)) {
                    UriRouter.openDefault(false);
                }
            }
        } catch (JSONException e) {
            CrashReport.postCatchedException(new Exception("SolarPushHandler ClickJsonError, content: " + triple.first, e));
            LogUtils2.logError("SolarPushHandler", null, e);
        }
    }

    @Override
    public final void onStart(@NotNull Context context, @NotNull StringTriple triple) {
        String pushExtension = "";
        if (CommonUtils4.isNotBlank(triple.first)) {
            try {
                JSONObject json = new JSONObject(triple.first);
                if (!json.isNull("pushTaskId")) {
                    // Arrival events also record the receive time from TimeFormatUtils and whether
                    // notifications are enabled for the app.
                    IFrogLogger frogLogger = this.logger.extra("pushTaskId", json.getInt("pushTaskId")).extra("pushChannel", SessionManager.getActiveSessionState())
                            .extra("receiveTime", TimeFormatUtils.getServerTimeMillis())
                            .extra("permission", NotificationUtils.areNotificationsEnabled(UniApplication.getInstance()));
                    try {
                        pushExtension = json.getString("pushExtension");
                    } catch (JSONException ignored) {
                    }
                    frogLogger.extra("pushExtension", pushExtension).logEvent(getPushType(), "receivePush");
                }
            } catch (Exception e) {
                CrashReport.postCatchedException(new Exception("SolarPushHandler ArrivedJsonError, content: " + triple.first, e));
                LogUtils2.logError("SolarPushHandler", null, e);
            }
        }
        // Written for every arrival, including blank or unparseable payloads.
        LogUtils2.logInfo("SolarPushHandler", "onNotificationMessageArrived time:" + System.currentTimeMillis() + " title:" + triple.second + " desc:" + triple.third + " content:" + triple.first);
    }

    @Override
    public final void onFinish(@NotNull Context context, @NotNull StringTriple triple) {
        LogUtils2.logInfo("SolarPushHandler", "onMessageReceived  content: " + triple.first);
    }
}
