/*
 * Processes HeyTap compatible data messages through the superclass and logs each one at debug
 * level.
 */
package com.vallenix.android.solar.push.oppo.component;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.LogUtils2;
import unnamed.Intrinsics;

public final class PushMessageService extends CompatibleDataMessageCallbackService {
    @NotNull
    public final String TAG;

    @Override
    public final void processMessage(@Nullable Context context, @NotNull DataMessage commandMessage) {
        Intrinsics.checkNotNullParameter(commandMessage, "commandMessage");
        super.processMessage(context, commandMessage);
        String tag = this.TAG;
        // The logged text comes from DataMessage's toString through string concatenation.
        String logMessage = "command message command: " + commandMessage;
        LogUtils2.debug(tag, logMessage);
    }

    /**
     * TAG is final and set only here, so every instance logs under "OppoPushMessageService" rather
     * than the class name.
     */
    public PushMessageService() {
        this.TAG = "OppoPushMessageService";
    }
}
