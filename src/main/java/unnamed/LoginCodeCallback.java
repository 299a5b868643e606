/*
 * Handles the reply to a request for an SMS verification code on the code-login page. On success
 * it logs a "sent" event and starts the countdown, and a bad request shows an invalid-mobile
 * toast. A forbidden reply also starts the countdown, but without logging.
 */
package unnamed;

import com.vallenix.android.t.activity.portal.CodeLoginFragment;
import com.vallenix.android.teacher.R;

public final class LoginCodeCallback extends SmsVericodeApi {
    public final CodeLoginFragment loginPage;

    public LoginCodeCallback(CodeLoginFragment loginPage, String mobile) {
        super(mobile);
        this.loginPage = loginPage;
    }

    @Override
    protected final void onSuccess(Object nothing) {
        super.onSuccess(nothing);
        CodeLoginFragment.getLogger(loginPage).logEvent("LoginRegister/CodeLogin/GetCode", "sent");
        startCountdown();
    }

    @Override
    public final void onBadRequest() {
        CommonUtils4.showToastResStyled(R.string.tip_mobile_invalid, false);
    }

    @Override
    public final void onForbidden() {
        startCountdown();
    }

    /**
     * Counts the attempt on the page and shows a sent message ending with the mobile number as
     * typed. It then starts the page's countdown with 60 and focuses the code input with its text
     * selected.
     */
    public final void startCountdown() {
        loginPage.veriTimes++;
        loginPage.showMessage(StringUtils.newBuilder("已发送短信验证码到 ")
                .append(CodeLoginFragment.getMobileInput(loginPage).getInputText()).toString(), R.color.text_017);
        loginPage.startCountdown(60);
        EditTextUtils.focusAndSelectAll(CodeLoginFragment.getVericodeInput(loginPage).getInputView());
    }
}
