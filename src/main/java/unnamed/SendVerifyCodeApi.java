package unnamed;

import com.vallenix.android.t.activity.portal.CodeLoginFragment;
import com.vallenix.android.teacher.R;

/**
 * Sends the login SMS code to the number on the code login page. When it is sent, the page counts
 * down COUNTDOWN_SECONDS before it offers to send again; a refused number (400) or too many
 * requests (403) are shown on the page.
 */
public final class SendVerifyCodeApi extends SmsVericodeApi {
    public static final int COUNTDOWN_SECONDS = 60;

    public final CodeLoginFragment fragment;

    public SendVerifyCodeApi(CodeLoginFragment fragment, String phone) {
        super(phone);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(Object result) {
        fragment.veriTimes++;
        fragment.startCountdown(COUNTDOWN_SECONDS);
        fragment.showMessage("验证码已发送，请注意查收短信", R.color.text_003);
        EditTextUtils.focusAndSelectAll(CodeLoginFragment.getVericodeInput(fragment).getInputView());
    }

    @Override
    public void onBadRequest() {
        fragment.showMessage(fragment.getString(R.string.tip_mobile_invalid), R.color.text_016);
    }

    @Override
    public void onForbidden() {
        fragment.showMessage("验证码发送过于频繁，请稍后再试", R.color.text_016);
    }
}
