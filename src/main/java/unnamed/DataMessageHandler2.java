/*
 * Handles push messages whose type equals 4103 by casting them to DataMessage and posting their
 * delivery to PushThread.mainHandler. Messages of any other type are ignored.
 */
package unnamed;

import android.content.Context;

import com.heytap.msp.push.callback.IDataMessageCallBackService;
import com.heytap.msp.push.mode.BaseMode;
import com.heytap.msp.push.mode.DataMessage;

public final class DataMessageHandler2 implements DataMessageHandler {

    @Override
    public final void onMessage(Context context, BaseMode baseMode, IDataMessageCallBackService statService) {
        if (baseMode.getType() == 4103) {
            DataMessage message = (DataMessage) baseMode;
            // Without a callback service there is nothing to deliver to, so the message is
            // dropped.
            if (statService != null) {
                MessageDispatchTask task = new MessageDispatchTask(statService, context, message);
                PushThread.mainHandler.post(task);
            }
        }
    }
}
