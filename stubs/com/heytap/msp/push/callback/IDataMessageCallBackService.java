/*
 * Stand-in for the Oppo (HeyTap) push SDK's data-message callback (com.heytap.msp.push.callback),
 * because the HeyTap push SDK is not served by Maven Central. Takes one pushed data message.
 */
package com.heytap.msp.push.callback;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;

public interface IDataMessageCallBackService {
    void processMessage(Context context, DataMessage message);
}
