/*
 * Runs after an SMS verification code request succeeds. It shows a toast with a fixed message
 * followed by the entered mobile number, makes sure the shared countdown thread is running, and
 * focuses and selects the code input. A bad request shows an invalid-mobile toast, and a forbidden
 * response shows a too-many-requests toast.
 */
package unnamed;

import com.vallenix.android.t.activity.setting.EditPasswordActivity;
import com.vallenix.android.t.ui.input.VerifyCodeInputCell;
import com.vallenix.android.teacher.R;

public final class SendVerifyCodeCallback extends SmsVericodeApi {

  public final EditPasswordActivity activity;

  @Override
  public final void onSuccess(Object o) {
    super.onSuccess((Void) o);
    CommonUtils4.showStyledToast(StringUtils.newBuilder("\u5DF2\u53D1\u9001\u77ED\u4FE1\u9A8C\u8BC1\u7801\u5230\n").append(EditPasswordActivity.getMobileInput(activity).getInputText()).toString(), true);
    VerifyCodeInputCell verifycodeinputcell = EditPasswordActivity.getVerifyCodeInput(activity);
    VerifyCodeManager smscountdown = VerifyCodeManager.getInstance();
    Thread thread = smscountdown.thread;
    // A new CountdownThread is started only when none exists or the previous one has ended, so
    // repeated sends never run two countdowns at once. The new thread gets the manager's listener
    // when one is set.
    if (thread == null || !thread.isAlive())
    {
        VerifyCodeManager.CountdownThread countdownthread = new VerifyCodeManager.CountdownThread();
        smscountdown.thread = countdownthread;
        VerifyCodeManager.CountdownThread.CountdownListener countdowncallback1 = smscountdown.listener;
        if (countdowncallback1 != null)
        {
            countdownthread.listener = countdowncallback1;
        }
        countdownthread.start();
    }
    // countdown is incremented on every success, including when an existing thread was reused.
    verifycodeinputcell.countdown++;
    EditTextUtils.focusAndSelectAll(EditPasswordActivity.getVerifyCodeInput(activity).getInputView());
  }

  @Override
  public final void onBadRequest() {
    CommonUtils4.showToastResStyled(R.string.tip_mobile_invalid, false);
  }

  @Override
  public final void onForbidden() {
    CommonUtils4.showToastRes(R.string.verify_code_request_many_times);
  }

  public SendVerifyCodeCallback(EditPasswordActivity editpasswordactivity, String s) {
    super(s);
    activity = editpasswordactivity;
  }
}
