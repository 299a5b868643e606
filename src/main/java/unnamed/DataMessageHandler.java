/*
 * Declares one callback that takes a Context, a push-SDK BaseMode message and an
 * IDataMessageCallBackService.
 */
package unnamed;

import android.content.Context;

import com.heytap.msp.push.callback.IDataMessageCallBackService;
import com.heytap.msp.push.mode.BaseMode;

/**
* Data message channel handler.
*/
public interface DataMessageHandler {
    void onMessage(Context context, BaseMode mode, IDataMessageCallBackService service);
}
