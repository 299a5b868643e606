/*
 * Reports push delivery analytics. reportArrive builds the endpoint URL and hands the payload to
 * postPushLog. postPushLog parses the payload as JSON, builds a parameter map from the payload,
 * session state and stored user info, and posts it on a background coroutine. A blank or non-JSON
 * payload sends nothing, and the method returns without waiting for the post.
 */
package com.vallenix.android.solar.push.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.vallenix.android.solar.push.PushPrefStore;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LogUtils2;
import unnamed.Intrinsics;
import unnamed.PushLogInfo;
import unnamed.RsaUtils;
import unnamed.SessionManager;
import unnamed.StringUtils;
import unnamed.StringTriple;
import unnamed.StringUtilsKt;

public final class PushLogReporter {

    public static final void reportArrive(@NotNull Context context, @NotNull String hostWithScheme, @NotNull StringTriple data, int naId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(hostWithScheme, "hostWithScheme");
        // hostWithScheme is concatenated as-is, so a host ending in "/" yields a doubled slash
        // before the fixed path.
        String url = hostWithScheme + "/example-notify-push/android/push/analysis/arrive";
        // Only the triple's first element is used; naId is forwarded as a string parameter.
        postPushLog(context, url, data.first, naId);
    }

    public static final void postPushLog(Context context, String urlPath, String extras, int naId) {
        if (StringUtilsKt.isBlank(extras)) {
            return;
        }

        JSONObject jsonObject;
        try {
            // Malformed JSON ends the report silently instead of throwing to the caller.
            jsonObject = new JSONObject(extras);
        } catch (JSONException e) {
            return;
        }
        final int channel = SessionManager.getActiveSessionState();
        // Missing keys fall back to defaults: pushExtension becomes "" and pushTaskId becomes -1,
        // so both parameters are always present.
        String pushExtension = jsonObject.optString("pushExtension");
        int pushTaskId = jsonObject.optInt("pushTaskId", -1);

        Pair[] pairs = new Pair[]{
            new Pair<String, String>("naId", String.valueOf(naId)),
            new Pair<String, String>("channel", String.valueOf(channel)),
            new Pair<String, String>("pushExtension", pushExtension),
            new Pair<String, String>("pushTaskId", String.valueOf(pushTaskId)),
            new Pair<String, String>("device", "android"),
            new Pair<String, String>("platform", StringUtils.newBuilder("android").append(Build.VERSION.SDK_INT).toString())
        };
        // LinkedHashMap keeps insertion order, so the six fixed entries come before the optional
        // user fields added below.
        Map<String, String> params = new LinkedHashMap<>(MapsKt.mapCapacity(6));
        MapsKt.putAll(params, pairs);

        PushLogInfo pushLogInfo = SessionManager.pushLogInfo;
        // Session info takes priority. The private preferences copy is read only when the session
        // holds none, and a Gson parse failure leaves pushLogInfo null, so no user fields are
        // added.
        if (pushLogInfo == null) {
            // Fall back to the log info stored in preferences
            SharedPreferences sharedPreferences = context.getApplicationContext()
                    .getSharedPreferences("solar.push.reference", 0);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.applicationConte\u2026CE, Context.MODE_PRIVATE)");
            String storedInfo = sharedPreferences.getString("key.push.log.info", "");
            try {
                pushLogInfo = ((Gson) PushPrefStore.gson.getValue()).fromJson(storedInfo, PushLogInfo.class);
            } catch (Exception e) {
                // unreadable stored info is treated as absent
            }
        }

        if (pushLogInfo != null) {
            // Both encryptions share one try block. If encrypting userId throws, the deviceId
            // entry is skipped too, while the unencrypted fields below are still added.
            try {
                if (pushLogInfo.userId != null) {
                    params.put("userId", RsaUtils.encrypt(pushLogInfo.userId));
                }
                if (pushLogInfo.deviceId != null) {
                    params.put("PUSH_U", RsaUtils.encrypt(pushLogInfo.deviceId));
                }
            } catch (Exception e) {
                LogUtils2.error("PushLog", "encrypt userId deviceId error", e);
            }
            if (pushLogInfo.productId != null) {
                params.put("_productId", String.valueOf(pushLogInfo.productId));
            }
            if (pushLogInfo.version != null) {
                params.put("version", pushLogInfo.version);
            }
            if (pushLogInfo.appId != null) {
                params.put("appId", String.valueOf(pushLogInfo.appId));
            }
            if (pushLogInfo.projectId != null) {
                params.put("projectId", String.valueOf(pushLogInfo.projectId));
            }
            if (pushLogInfo.vendor != null) {
                params.put("vendor", pushLogInfo.vendor);
            }
        }

        // The lambda captures params and urlPath, and params is not modified after this point. The
        // IO dispatcher keeps the network post off the calling thread.
        Intrinsics.checkNotNullParameter(urlPath, "urlPath");
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> {
            UrlConnectionUtil.post(urlPath, params);
            return Unit.INSTANCE;
        });
    }
}
