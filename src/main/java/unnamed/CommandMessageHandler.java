/*
 * Handles push data messages of type 4105 by casting them to CommandMessage and posting a task
 * that dispatches on the command code to the push service's ICallBackResultService. All other
 * message types are ignored. The task reads PushService.Holder.instance when it runs, not when the
 * message arrives. It logs instead of dispatching when the message, the service or its callback is
 * null.
 */
package unnamed;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;
import com.heytap.msp.push.callback.IDataMessageCallBackService;
import com.heytap.msp.push.mode.BaseMode;

public final class CommandMessageHandler implements DataMessageHandler {

    @Override
    public final void onMessage(final Context context, BaseMode baseMode, IDataMessageCallBackService iCallBackService) {
        if (baseMode.getType() == 4105) {
            final CommandMessage commandMessage = (CommandMessage) baseMode;
            commandMessage.toString();
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    PushService pushService = PushService.Holder.instance;
                    if (commandMessage == null) {
                        McsUtils.logMessage("message is null , please check param of parseCommandMessage(2)");
                    } else if (pushService == null) {
                        McsUtils.logMessage("pushService is null , please check param of parseCommandMessage(2)");
                    } else {
                        ICallBackResultService callback = pushService.callback;
                        if (callback != null) {
                            int i = commandMessage.commandCode;
                            // Codes map to callbacks as follows: 12289 goes to register, 12290 to
                            // unregister, 12298 to set push time, 12306 to push status and 12309
                            // to notification status. Any other code is dropped without a log.
                            if (i != 12289) {
                                if (i != 12290) {
                                    if (i != 12298) {
                                        if (i != 12306) {
                                            if (i == 12309) {
                                                // The raw argument goes through
                                                // PushStatusParser.parse before reaching the
                                                // callback, as it does for push status. Set push
                                                // time passes commandArg through unparsed.
                                                callback.onGetNotificationStatus(commandMessage.commandId, PushStatusParser.parse(commandMessage.commandArg));
                                            }
                                        } else {
                                            callback.onGetPushStatus(commandMessage.commandId, PushStatusParser.parse(commandMessage.commandArg));
                                        }
                                    } else {
                                        callback.onSetPushTime(commandMessage.commandId, commandMessage.commandArg);
                                    }
                                } else {
                                    callback.onUnRegister(commandMessage.commandId);
                                }
                            } else {
                                int commandId = commandMessage.commandId;
                                // On register, a commandId of 0 stores commandArg as the service's
                                // registration id before onRegister runs. Any other id leaves the
                                // stored id unchanged but still reaches the callback.
                                if (commandId == 0) {
                                    pushService.registrationId = commandMessage.commandArg;
                                }
                                callback.onRegister(commandId, commandMessage.commandArg);
                            }
                        } else {
                            McsUtils.logMessage("pushService.getPushCallback() is null , please check param of parseCommandMessage(2)");
                        }
                    }
                }
            };
            // Posting defers the whole dispatch to the handler's thread, so no callback runs
            // inside onMessage.
            UiHandler.handler.post(task);
        }
    }
}
