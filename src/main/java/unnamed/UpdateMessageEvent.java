package unnamed;

import android.content.Intent;

import com.vallenix.android.t.data.setting.UserMessage;

/**
 * The "update.message" broadcast: a message whose state changed (read), as JSON under
 * user_message; the message list replaces its copy with the same id.
 */
public class UpdateMessageEvent extends Intent {

    public UpdateMessageEvent(UserMessage message) {
        super("update.message");
        putExtra("user_message", message.writeJson());
    }
}
