/*
 * Inflates one adapter_user_message row per message and, on each bind, looks up its title, date
 * and dot views and fills them from the message at that position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.t.data.setting.UserMessage;
import com.vallenix.android.teacher.R;

/**
 * Rows of the system message list: title, date, and a dot while the message is unread (status 1).
 */
public class MessageListAdapter extends BaseListAdapter<UserMessage> {

    public MessageListAdapter(Context context) {
        super(context);
    }

    @Override
    public View newItemView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.adapter_user_message, parent, false);
    }

    @Override
    public void bindView(int position, View view) {
        UserMessage message = getItem(position);
        ((TextView) view.findViewById(R.id.text_title)).setText(message.getTitle());
        ((TextView) view.findViewById(R.id.text_date)).setText(TimeFormatter.format(message.getTimestamp()));
        // Any status other than 1 hides the dot as INVISIBLE rather than GONE, so the row keeps
        // its layout space; statuses such as 0 or 2 both read as already read.
        view.findViewById(R.id.unread_dot).setVisibility(message.getStatus() == 1 ? View.VISIBLE : View.INVISIBLE);
    }
}
