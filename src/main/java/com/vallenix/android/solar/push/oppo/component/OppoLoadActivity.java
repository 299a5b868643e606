/*
 * Handles a notification tap by copying every extra of the launching intent into one JSON object,
 * passing its string form to the listener held by OppoPushChannel, and closing itself. Extras
 * whose text contains '[' are stored as JSON arrays when they parse as one. Failures are logged,
 * and the JSON built so far is logged before finish in every case.
 */
package com.vallenix.android.solar.push.oppo.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.text.StringsKt;

import unnamed.ContextEventListener;
import unnamed.LogUtils2;
import unnamed.Intrinsics;
import unnamed.OppoPushChannel;
import unnamed.StringTriple;

public final class OppoLoadActivity extends Activity {
    @NotNull
    public final String TAG = "OppoLoadActivity";

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils2.info(TAG, "OppoLoadActivity， onCreate");
        Intent intent = this.getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "intent");
        BaseBundle paramBundle = intent.getExtras();

        JSONObject mainObj = new JSONObject();
        String msg = "";
        try {
            Set<String> keys;
            // With no extras, keys stays null, the loop is skipped and the listener receives "{}".
            if (paramBundle != null) {
                keys = paramBundle.keySet();
            } else {
                keys = null;
            }
            String value;
            if (keys != null) {
                for (String key : keys) {
                    value = paramBundle.getString(key);
                    Intrinsics.checkNotNullExpressionValue(value, "value");
                    // values containing '[' are stored as JSON arrays when they parse as one
                    if (StringsKt.indexOf(value, '[', 0, false) >= 0) {
                        try {
                            // A value like "[1,2]" becomes the array [1,2]; "a[b" fails to parse
                            // and falls back to the plain string.
                            mainObj.put(key, new JSONArray(value));
                        } catch (JSONException e) {
                            mainObj.put(key, value);
                        }
                    } else {
                        mainObj.put(key, value);
                    }
                }
            }
            value = mainObj.toString();
            Intrinsics.checkNotNullExpressionValue(value, "mainObj.toString()");
            StringTriple msgInfo = new StringTriple(value, "", "");
            ContextEventListener listener = OppoPushChannel.listener;
            if (listener != null) {
                Context applicationContext = getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                // The application context is passed instead of this activity, which finishes right
                // after.
                listener.onNotificationClicked(applicationContext, msgInfo);
            }
        } catch (Throwable throwable) {
            // Exceptions from building the JSON or from the listener are caught here; msg is
            // reused only for the log text.
            msg = throwable.getMessage();
            LogUtils2.error(TAG, msg == null ? "" : msg, throwable);
        }

        String logMessage = "onNotificationMessageClicked content: " + mainObj;
        LogUtils2.info(TAG, logMessage);
        this.finish();
    }
}
