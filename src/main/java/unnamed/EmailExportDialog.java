/*
 * Shows a dialog that asks for an email address to export to, pre-filled from the signed-in
 * teacher's stored email. Confirming validates the address, saves it and sends it to the server
 * when it changed, then tells the dialog's host through a local broadcast and closes. Cancelling
 * only logs a "no" export event before the normal cancel handling.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.vallenix.android.t.data.TeacherInfo;
import com.vallenix.android.teacher.R;

public class EmailExportDialog extends BaseConfirmDialog {
    @ViewId(R.id.input_email)
    private EditText inputEmail;

    @Override
    public final void dismiss() {
        // The keyboard is hidden before the dialog is removed, while the input view is still
        // attached.
        CommonUtils4.hideKeyboard(getContext(), this.inputEmail);
        dismissInternal(false, false);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.view_email_homework_dialog;
    }

    @Override
    public final Dialog createDialog() {
        return new Dialog(getContext(), android.R.style.Theme_Dialog);
    }

    @Override
    public final void setupDialog(Dialog dialog) {
        this.inputEmail.setBackgroundResource(0);
        UserSession.getInstance().getTeacherInfo();
        // The field stays empty when no email is stored, leaving the input for the user to type.
        if (!CommonUtils4.isEmpty(UserSession.getInstance().getTeacherInfo().getEmail())) {
            this.inputEmail.setText(UserSession.getInstance().getTeacherInfo().getEmail());
        }
        this.inputEmail.requestFocus();
        // Posting delays showing the keyboard until the input has been laid out and has focus.
        this.inputEmail.post(new Runnable() {
            public final void run() {
                CommonUtils4.showKeyboard(EmailExportDialog.this.getContext(), EmailExportDialog.this.inputEmail);
            }
        });
    }

    @Override
    public final void onConfirm() {
        boolean z;
        String trim = this.inputEmail.getText().toString().trim();
        String emailError = InputValidator.getEmailError(getContext(), trim);
        // A non-blank error message means the address failed validation; the toast shows it and
        // the dialog stays open for another try.
        if (CommonUtils4.isNotBlank(emailError)) {
            CommonUtils4.showStyledToast(emailError, false);
            z = false;
        } else {
            z = true;
        }
        if (z) {
            FrogLogger2.getInstance().logEvent("Export", "yes");
            if (!(UserSession.getInstance().getTeacherInfo().getEmail() != null && trim.compareTo(UserSession.getInstance().getTeacherInfo().getEmail()) == 0)) {
                TeacherInfo teacherInfo = UserSession.getInstance().getTeacherInfo();
                teacherInfo.setEmail(trim);
                UserSession.getInstance().setTeacherInfo(teacherInfo);
                // The request carries a fresh TeacherInfo holding only the new email, not the
                // whole session record.
                TeacherInfo teacherInfo2 = new TeacherInfo();
                teacherInfo2.setEmail(trim);
                new ApiCallback(teacherInfo2) {
                }.call((Navigable) requireActivity());
            }
            int i = this.arguments.getInt("broadcast_handler_hash");
            Class<?> cls = getClass();
            // Tell the dialog's host that the confirm button was clicked
            Intent intent = new Intent("DIALOG_BUTTON_CLICKED");
            intent.putExtra("DIALOG_CLASS", cls.getName());
            intent.putExtra("broadcast_handler_hash", i);
            intent.putExtra("args", this.arguments);
            LocalBroadcast broadcaster = LocalBroadcast.getInstance(AppHolder.getContext());
            // Pending broadcasts are flushed only when sendBroadcast reports that the intent was
            // queued.
            if (broadcaster.sendBroadcast(intent)) {
                broadcaster.sendPendingBroadcasts();
            }
            dismiss();
            return;
        }
    }

    @Override
    public final void onDialogCancel() {
        FrogLogger2.getInstance().logEvent("Export", "no");
        super.onDialogCancel();
    }
}
