/*
 * Simple message dialog. newInstance fills a Bundle with an empty title and the given message and
 * passes it to w0. G0 reads both keys back from g_2 and builds a dialog with one button, labeled
 * by the OK string, that dismisses it.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertController;

public class MessageDialogFragment extends BaseDialogFragment2 {

    public static MessageDialogFragment newInstance(String text) {
        MessageDialogFragment fragment = new MessageDialogFragment();
        Bundle args = new Bundle();
        // The title is always empty here, so G0's title check skips it for every dialog made by
        // newInstance.
        args.putString("extra_title", "");
        args.putString("extra_message", text);
        fragment.w0(args);
        return fragment;
    }

    @Override
    public final Dialog G0(Bundle savedInstanceState) {
        String title = g_2.getString("extra_title");
        String message = g_2.getString("extra_message");
        androidx.appcompat.app.b.a builder = new androidx.appcompat.app.b.a(n());
        // An empty or null title or message is not set on the builder.
        if (!TextUtils.isEmpty(title)) {
            builder.a.d = title;
        }

        if (!TextUtils.isEmpty(message)) {
            builder.a.f = message;
        }

        int buttonOk = StringIds.button_ok;
        DismissClickListener listener = new DismissClickListener();
        AlertController.b params = builder.a;
        // Resolves the button label from the string resource before storing it, then attaches the
        // dismissing listener.
        params.g = params.a.getText(buttonOk);
        builder.a.h = listener;
        Dialog dialog = builder.a();
        return dialog;
    }
}
