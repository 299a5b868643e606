/*
 * Handles data messages from the HeyTap push SDK by letting the superclass process them, then
 * logging each message's string form at debug level under a fixed tag.
 */
package com.vallenix.android.solar.push.oppo.component;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;

import unnamed.LogUtils2;

public class AppPushMessageService extends DataMessageCallbackService {
    @Override
    public final void processMessage(Context context, DataMessage commandMessage) {
        super.processMessage(context, commandMessage);
        commandMessage.getContent();
        LogUtils2.debug("AppPushMessageService", "command message command: " + commandMessage.toString());

    }
}
