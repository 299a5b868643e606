/*
 * Stand-in for the Xiaomi push SDK's receiver base (com.xiaomi.mipush.sdk), because the Xiaomi
 * push SDK is not served by Maven Central. The SDK delivers to the app's subclasses (declared in
 * the manifest) by broadcast; onReceive unpacks the broadcast and calls the matching callback:
 * the register result, another command's result, a pass-through message, a notification that
 * arrived, a notification that was clicked. The callbacks do nothing here; subclasses override
 * them. See MiPushClient for registering and for delivering a message.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    static final String EXTRA_KIND = "mipush_kind";
    static final String EXTRA_PAYLOAD = "mipush_payload";
    static final int KIND_REGISTER_RESULT = 1;
    static final int KIND_COMMAND_RESULT = 2;
    static final int KIND_PASS_THROUGH = 3;
    static final int KIND_ARRIVED = 4;
    static final int KIND_CLICKED = 5;

    @Override
    public void onReceive(Context context, Intent intent) {
        Object payload = intent.getSerializableExtra(EXTRA_PAYLOAD);
        switch (intent.getIntExtra(EXTRA_KIND, 0)) {
            case KIND_REGISTER_RESULT:
                onReceiveRegisterResult(context, (MiPushCommandMessage) payload);
                break;
            case KIND_COMMAND_RESULT:
                onCommandResult(context, (MiPushCommandMessage) payload);
                break;
            case KIND_PASS_THROUGH:
                onReceivePassThroughMessage(context, (MiPushMessage) payload);
                break;
            case KIND_ARRIVED:
                onNotificationMessageArrived(context, (MiPushMessage) payload);
                break;
            case KIND_CLICKED:
                onNotificationMessageClicked(context, (MiPushMessage) payload);
                break;
            default:
                break;
        }
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }
}
