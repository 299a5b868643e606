package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.vallenix.android.t.UniApplication;
import com.vallenix.android.teacher.R;

/**
 * The app's dialog fragments. By default the dialog shows the layout getLayoutRes (the common
 * layout: title, message, a negative and a positive button) on a transparent window; its @ViewId
 * fields are injected, the title and message come from the arguments (TITLE_KEY, MESSAGE_KEY),
 * and the buttons call onCancelClick and onButtonClicked. Subclasses may build their own dialog in
 * createDialog. When the dialog goes away, onDismissed runs once, unless dismissQuietly came
 * first.
 */
public abstract class BaseDialogFragment extends DialogFragment implements ViewHolder {

    public static final String TITLE_KEY = "title";
    public static final String MESSAGE_KEY = "message";

    /** The fragment's arguments, never null once created. */
    public Bundle arguments;
    /** The dialog's content while it is shown; null before and after. */
    public View view;
    public boolean dismissedQuietly;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = getArguments() != null ? getArguments() : new Bundle();
        initArguments(arguments);
    }

    /** Reads what the dialog needs from its arguments. */
    public void initArguments(Bundle arguments) {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = createDialog(savedInstanceState);
        AppHelper.injectDialog(this, dialog);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BaseDialogFragment.this.onShow(dialog);
            }
        });
        return dialog;
    }

    protected Dialog createDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        View contentView = LayoutInflater.from(requireActivity()).inflate(getLayoutRes(), null);
        dialog.setContentView(contentView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        AppHelper.injectDialog(this, dialog);
        initDialogViews(dialog);
        onBindDialog(dialog);
        applyTheme();
        return dialog;
    }

    public int getLayoutRes() {
        return getLayoutId();
    }

    public int getLayoutId() {
        return R.layout.ytkfdialog_common;
    }

    /**
     * Fills the views of the common layout that this dialog has: the title and message from the
     * arguments, the button texts, and the buttons' clicks. The dialogs put their action on the
     * text of getNegativeText, shown on btn_positive (onButtonClicked); getPositiveText is the
     * plain button, btn_negative (onCancelClick, which cancels the dialog).
     */
    public void initDialogViews(Dialog dialog) {
        TextView title = dialog.findViewById(R.id.ytkfdialog_title);
        if (title != null && arguments != null && arguments.containsKey(TITLE_KEY)) {
            title.setText(arguments.getString(TITLE_KEY));
        }
        TextView message = dialog.findViewById(R.id.ytkfdialog_desc);
        if (message != null && arguments != null && arguments.containsKey(MESSAGE_KEY)) {
            message.setText(arguments.getString(MESSAGE_KEY));
        }
        TextView negative = dialog.findViewById(R.id.btn_negative);
        if (negative != null) {
            String text = getPositiveText();
            if (text != null) {
                negative.setText(text);
            }
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCancelClick();
                }
            });
        }
        TextView positive = dialog.findViewById(R.id.btn_positive);
        if (positive != null) {
            String text = getNegativeText();
            if (text != null) {
                positive.setText(text);
            }
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onButtonClicked();
                }
            });
        }
    }

    public void onBindDialog(Dialog dialog) {
    }

    public void onShow(Dialog dialog) {
    }

    public void applyTheme() {
    }

    /** The plain button's text (btn_negative); null shows no such button. */
    public String getPositiveText() {
        return getNegativeButtonText();
    }

    public String getButtonText() {
        return getHostContext().getString(android.R.string.ok);
    }

    /** The action button's text (btn_positive); null shows no action button. */
    public String getNegativeText() {
        return getButtonText();
    }

    public String getNegativeButtonText() {
        return getHostContext().getString(android.R.string.cancel);
    }

    public void onButtonClicked() {
        dismissDialog(false, false);
    }

    public void onCancelClick() {
        onNegativeClick();
    }

    /** Cancels the dialog, as a back press does: a page's DIALOG_CANCELED receiver hears it. */
    public void onNegativeClick() {
        getDialog().cancel();
    }

    public Context getHostContext() {
        Context context = getActivity();
        return context != null ? context : UniApplication.getInstance();
    }

    public String getResString(int resId) {
        return getHostContext().getString(resId);
    }

    public void dismissDialog(boolean allowStateLoss, boolean quietly) {
        dismissedQuietly = dismissedQuietly || quietly;
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }

    public void dismissInternal(boolean allowStateLoss, boolean quietly) {
        dismissDialog(allowStateLoss, quietly);
    }

    /** The dialog goes away without onDismissed, as when its page removes it. */
    public void dismissQuietly() {
        dismissedQuietly = true;
    }

    /** Runs onDismissed now, once, instead of when the dialog's window has gone. */
    public void notifyDismissed() {
        if (!dismissedQuietly) {
            dismissedQuietly = true;
            onDismissed();
        }
    }

    public void onDismissed() {
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            view = getDialog().getWindow().getDecorView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        view = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        notifyDismissed();
    }
}
