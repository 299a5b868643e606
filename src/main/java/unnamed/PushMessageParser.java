/*
 * Turns a push intent into a CommandMessage only for message type 4105; other types give null.
 * Each extra passes through AppHelper2.decode, and command and code are parsed as ints. Any
 * exception, such as a non-numeric command or code, makes the result null.
 */
package unnamed;

import android.content.Intent;

import com.heytap.msp.push.mode.BaseMode;

/**
* get push message
 */
public final class PushMessageParser extends AbstractObserver {
    @Override
    public final BaseMode parseMode(int i, Intent intent) {
        if (4105 != i) {
            return null;
        }
        try {
            CommandMessage mode = new CommandMessage();
            mode.command = Integer.parseInt(AppHelper2.decode(intent.getStringExtra("command")));
            mode.code = Integer.parseInt(AppHelper2.decode(intent.getStringExtra("code")));
            mode.content = AppHelper2.decode(intent.getStringExtra("content"));
            AppHelper2.decode(intent.getStringExtra("appKey"));
            AppHelper2.decode(intent.getStringExtra("appSecret"));
            mode.appPackage = AppHelper2.decode(intent.getStringExtra("appPackage"));
            mode.toString();
            return mode;
        } catch (Exception e) {
            e.getMessage();
        }
        return null;
    }

}
