/*
 * Receives vivo push callbacks. A notification click packs the skip content, title and content, in
 * that order, into a StringTriple for VivoPushTarget's listener. A new registration ID is handed
 * to VivoPushTarget's token callback with code 7. Each call is skipped when its target field is
 * null.
 */
package com.vallenix.android.solar.push.vivo.component;

import android.content.Context;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import org.jetbrains.annotations.NotNull;

import unnamed.ContextEventListener;
import unnamed.Intrinsics;
import unnamed.PushTokenListener;
import unnamed.StringTriple;
import unnamed.VivoPushTarget;

public final class PushMessageReceiverImpl extends OpenClientPushMessageReceiver {
    @NotNull
    private final String TAG = "PushMessageReceiverImpl";

    /**
     * Exposes the private tag, which has no setter and is fixed at "PushMessageReceiverImpl".
     */
    @NotNull
    public final String getTAG() {
        return TAG;
    }

    @Override
    public void onNotificationMessageClicked(@NotNull Context context, @NotNull UPSNotificationMessage msg) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(msg, "msg");

        String skipContent = msg.getSkipContent();
        Intrinsics.checkNotNullExpressionValue(skipContent, "msg.skipContent");
        String title = msg.getTitle();
        Intrinsics.checkNotNullExpressionValue(title, "msg.title");
        String content = msg.getContent();
        Intrinsics.checkNotNullExpressionValue(content, "msg.content");
        // The Huawei and Oppo handlers fill only the first slot, but here all three slots carry
        // data, with the skip content first.
        StringTriple msgInfo = new StringTriple(skipContent, title, content);
        ContextEventListener listener = VivoPushTarget.listener;
        if (listener != null) {
            listener.onNotificationClicked(context, msgInfo);
        }

        msg.getContent();
    }

    @Override
    public void onReceiveRegId(@NotNull Context context, @NotNull String regId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(regId, "regId");
        // regId is forwarded without a blank check, unlike the Huawei token handler.
        if (VivoPushTarget.callback != null) {
            PushTokenListener listener = VivoPushTarget.callback;
            if (listener != null) {
                listener.onTokenReceived(regId, 7);
            }

        }
    }
}
