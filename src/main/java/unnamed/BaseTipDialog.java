package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.vallenix.android.teacher.R;
import com.zensazo.android.common.progress.ui.ProgressView;

/**
 * A progress box with a message, shown while the page waits (saving, sending, loading). A
 * subclass gives the message by overriding one of getMessage, getTipText, getDialogMessage,
 * getLoadingText, getTip, getHintText or getLoadingMessage (each falls through to the next).
 */
public class BaseTipDialog extends ApiTask {

    /** The dialog's content, holding the ProgressView (ytkprogress_view). */
    public View contentView;

    @Override
    public Dialog createDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        contentView = LayoutInflater.from(requireActivity())
                .inflate(R.layout.ytkprogress_dialog, null);
        dialog.setContentView(contentView);
        ProgressView progressView = (ProgressView) contentView.findViewById(R.id.ytkprogress_view);
        progressView.setMessage(getMessage());
        return dialog;
    }

    public void updateTheme(boolean isCreate) {
        refreshTheme(isCreate);
    }

    public String getMessage() {
        return getTipText();
    }

    public String getTipText() {
        return getDialogMessage();
    }

    public String getDialogMessage() {
        return getLoadingText();
    }

    public String getLoadingText() {
        return getTip();
    }

    public String getTip() {
        return getHintText();
    }

    public String getHintText() {
        return getLoadingMessage();
    }

    public String getLoadingMessage() {
        return "正在加载";
    }
}
