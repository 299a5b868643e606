/*
 * Handles a notification tap by reading the "data" query parameter from the launching intent's URI
 * and handing it to the listener registered in PushCallbackRegistry, then closes itself. Errors
 * from reading the intent or from the listener are caught and logged. The activity then still logs
 * the content it extracted and finishes.
 */
package com.vallenix.android.solar.push.huawei;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.ContextEventListener;
import unnamed.LogUtils2;
import unnamed.PushCallbackRegistry;
import unnamed.StringTriple;

public final class HuaweiDeepLinkActivity extends Activity {
    @NotNull
    public final String TAG = "HuaweiDeepLinkActivity";

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils2.info(TAG, "HuaweiDeepLinkActivity， onCreate");
        String content = "";

        try {
            Intent intent = this.getIntent();
            Uri data;
            // Short-circuit chain: a missing intent, URI or parameter each leave content as the
            // empty string, so the listener is still called, with "" as the payload.
            if (intent == null || (data = intent.getData()) == null
                    || (content = data.getQueryParameter("data")) == null) {
                content = "";
            }

            // Only the first slot carries the payload; the other two are empty.
            StringTriple messageInfo = new StringTriple(content, "", "");
            ContextEventListener listener = PushCallbackRegistry.listener;
            if (listener != null) {
                listener.onNotificationClicked(this, messageInfo);
            }
        } catch (Throwable throwable) {
            String tag = this.TAG;
            String message = throwable.getMessage();
            LogUtils2.error(tag, message == null ? "" : message, throwable);
        }

        String tag = this.TAG;
        String logMessage = "onNotificationMessageClicked content: " + content;
        LogUtils2.info(tag, logMessage);
        this.finish();
    }
}
