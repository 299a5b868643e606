/*
 * Runnable that delivers one data message, with its stored context, to the callback service's
 * processMessage. This lets the call be posted to a handler and run later on that handler's
 * thread.
 */
package unnamed;

import android.content.Context;

import com.heytap.msp.push.callback.IDataMessageCallBackService;
import com.heytap.msp.push.mode.DataMessage;

public final class MessageDispatchTask implements Runnable {

    public final IDataMessageCallBackService service;

    public final Context context;

    public final DataMessage message;

    public MessageDispatchTask(IDataMessageCallBackService statService, Context context, DataMessage dataMessage) {
        this.service = statService;
        this.context = context;
        this.message = dataMessage;
    }

    @Override
    public final void run() {
        this.service.processMessage(this.context, this.message);
    }
}
