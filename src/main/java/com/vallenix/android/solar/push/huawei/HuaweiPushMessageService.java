/*
 * Receives HMS push callbacks. A data message is forwarded as the first element of a StringTriple
 * to the listener in PushCallbackRegistry. A new token goes to the registry's token callback,
 * tagged with code 9. Nothing is forwarded when the relevant registry field is null.
 */
package com.vallenix.android.solar.push.huawei;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.ContextEventListener;
import unnamed.LogUtils2;
import unnamed.Intrinsics;
import unnamed.PushCallbackRegistry;
import unnamed.PushTokenListener;
import unnamed.StringTriple;
import unnamed.StringUtilsKt;

public final class HuaweiPushMessageService extends HmsMessageService {
    @NotNull
    public final String TAG = "HuaweiPushMessageService";

    @Override
    public final void onMessageReceived(@Nullable RemoteMessage message) {
        super.onMessageReceived(message);
        LogUtils2.info(TAG, "onMessageReceived is called");
        if (message == null) {
            LogUtils2.warn(TAG, "Received message entity is null!");
        } else {
            String msg;
            if (PushCallbackRegistry.listener != null) {
                ContextEventListener listener = PushCallbackRegistry.listener;

                if (listener != null) {
                    // A null data payload is sent as "" rather than being dropped.
                    msg = message.getData();
                    listener.onMessageReceived(this, new StringTriple(msg != null ? msg : "", "", ""));
                }

            }
        }
    }

    @Override
    public final void onNewToken(@NotNull String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        LogUtils2.debug(TAG, "收到PUSH token, token 内容为:" + token);
        // Blank tokens are discarded. The value 9 is passed unchanged to the listener, while the
        // vivo receiver passes 7 for its registration ID.
        if (!StringUtilsKt.isBlank(token) && PushCallbackRegistry.callback != null) {
            PushTokenListener tokenListener = PushCallbackRegistry.callback;
            if (tokenListener != null) {
                tokenListener.onTokenReceived(token, 9);
            }

        }
    }
}
