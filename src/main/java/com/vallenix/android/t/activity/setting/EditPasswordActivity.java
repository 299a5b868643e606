/*
 * Lets the signed-in user set a new password with an SMS verification code. The mobile cell is
 * filled from the session account and locked, the fetch button sends a code to it, and text
 * watchers decide when submit is enabled. On submit, the code is checked, the two passwords must
 * match, and the new password is RSA-encrypted before PasswordChangeCallback runs. A shared
 * VerifyCodeManager countdown is cancelled when the screen opens and again when it is destroyed.
 */
package com.vallenix.android.t.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.t.ui.input.PasswordInputCell;
import com.vallenix.android.t.ui.input.RichInputCell;
import com.vallenix.android.t.ui.input.VerifyCodeInputCell;
import com.vallenix.android.teacher.R;

import unnamed.FrogLogger2;
import unnamed.CommonUtils4;
import unnamed.InputValidator;
import unnamed.LegacyBaseActivity;
import unnamed.PasswordCheckListener;
import unnamed.PasswordTextWatcher;
import unnamed.RegValidators;
import unnamed.RsaUtils;
import unnamed.SendVerifyCodeCallback;
import unnamed.SubmitStateTextWatcher;
import unnamed.UserSession;
import unnamed.VerifyCodeManager;
import unnamed.ViewId;

public class EditPasswordActivity extends BaseActivity {
    @ViewId(R.id.input_account_cell)
    private RichInputCell mobileInput;
    @ViewId(R.id.input_vericode_cell)
    private VerifyCodeInputCell verifyCodeInput;
    @ViewId(R.id.input_pw_new_cell)
    private PasswordInputCell passwordNewInput;
    @ViewId(R.id.input_pw_new_confirm_cell)
    private PasswordInputCell passwordConfirmInput;
    @ViewId(R.id.btn_submit)
    private View submitView;
    @ViewId(R.id.text_error_tip)
    private TextView errorTip;
    /**
     * One of the conditions in updateSubmitState. It starts false and nothing in this class sets
     * it, so submit stays disabled until other code sets it to true.
     */
    public boolean agreed;

    @Override
    public final int getLayoutResId() {
        return R.layout.profile_activity_edit_password;
    }

    @Override
    public final int getBackgroundResId() {
        return R.color.ytkui_bg_window;
    }

    @Override
    public final String getPageName() {
        return "ChangePassword";
    }

    /**
     * The validator returns an error message, and a blank message means the number passed. A blank
     * mobile is rejected before the validator runs.
     */
    public final boolean isMobileValid(String mobile) {
        return !CommonUtils4.isBlank(mobile) && CommonUtils4.isBlank(RegValidators.INSTANCE.validateMobile(this, mobile));
    }

    public final void init(){
        // Sets the cancelled flag on any countdown held by the VerifyCodeManager singleton, then
        // resets the fetch button so it starts out enabled.
        VerifyCodeManager.CountdownThread s=VerifyCodeManager.getInstance().thread;
        if(s!=null){
            s.cancelled=true;
        }
        verifyCodeInput.getFetchVeriCodeView().setText("获取验证码");
        verifyCodeInput.getFetchVeriCodeView().setEnabled(true);

        // The number comes from the session and cannot be focused, so a code is only ever
        // requested for the current account.
        mobileInput.getInputView().setText(UserSession.getInstance().getAccount());
        mobileInput.getInputView().setFocusable(false);

        verifyCodeInput.getFetchVeriCodeView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FrogLogger2.getInstance().logEvent("ChangePassword", "getCode");

                String mobile = mobileInput.getInputText();
                // A blank number is reported separately, so the user sees the format message only
                // for a non-empty number that fails validation.
                if (CommonUtils4.isBlank(mobile)) {
                    CommonUtils4.showToastText("请输入手机号");
                } else if (!isMobileValid(mobile)) {
                    CommonUtils4.showToastText("手机号格式错误");
                } else {
                    new SendVerifyCodeCallback(EditPasswordActivity.this, mobile).call(EditPasswordActivity.this);
                }
            }
        });

        // One listener instance serves as the delegate for all four cells.
        PasswordCheckListener passwordCheckListener = new PasswordCheckListener(this);
        mobileInput.setDelegate(passwordCheckListener);
        verifyCodeInput.setDelegate(passwordCheckListener);
        passwordNewInput.setDelegate(passwordCheckListener);
        passwordConfirmInput.setDelegate(passwordCheckListener);

        // The confirm field shares the submit-state watcher. The new-password field gets its own
        // PasswordTextWatcher instead.
        SubmitStateTextWatcher textWatcher = new SubmitStateTextWatcher(this);
        mobileInput.getInputView().addTextChangedListener(textWatcher);
        verifyCodeInput.getInputView().addTextChangedListener(textWatcher);
        passwordConfirmInput.getInputView().addTextChangedListener(textWatcher);
        passwordNewInput.getInputView().addTextChangedListener(new PasswordTextWatcher(this));

        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FrogLogger2.getInstance().logEvent("ChangePassword", "submit");
                submitPasswordChange(EditPasswordActivity.this);
            }
        });
    }


    /**
     * Checks run in order: verification code, then a non-null new password that equals the
     * confirmation. On a mismatch, both password cells are cleared and focus returns to the
     * new-password cell, so the user retypes both.
     */
    public static void submitPasswordChange(EditPasswordActivity activity) {
        String mobile = activity.mobileInput.getInputText();
        String vericode = activity.verifyCodeInput.getInputText();
        String passwordNew = activity.passwordNewInput.getInputText();
        String passwordNewConfirm = activity.passwordConfirmInput.getInputText();
        if (!InputValidator.validateVerifyCode(activity, vericode)) {
            return;
        }

        if (passwordNew == null || !passwordNew.equals(passwordNewConfirm)) {
            activity.passwordNewInput.clearInput();
            activity.passwordConfirmInput.clearInput();
            activity.passwordNewInput.requestFocus();
            activity.errorTip.setText("两次密码不一致");
        } else {
            try {
                // Only the encrypted password is handed to PasswordChangeCallback. The plain text
                // is never passed on.
                passwordNew = RsaUtils.encrypt(passwordNew);
                new PasswordChangeCallback(activity, mobile, vericode, passwordNew).call(activity);
            } catch (Exception e) {}
        }
    }

    /**
     * Every field must be non-blank, the mobile must pass isMobileValid, the code must be exactly
     * 6 characters, and agreed must be true. A 5-character code such as 12345 leaves the button
     * disabled.
     */
    public static void updateSubmitState(EditPasswordActivity activity) {
        String mobile = activity.mobileInput.getInputText();
        String vericode = activity.verifyCodeInput.getInputText();
        String passwordNew = activity.passwordNewInput.getInputText();
        String passwordNewConfirm = activity.passwordConfirmInput.getInputText();
        boolean enabled = CommonUtils4.isNotBlank(mobile)
                &&CommonUtils4.isNotBlank(vericode)
                &&CommonUtils4.isNotBlank(passwordNew)
                &&CommonUtils4.isNotBlank(passwordNewConfirm)
                &&activity.isMobileValid(mobile)
                &&vericode.length() == 6
                &&activity.agreed;
        activity.submitView.setEnabled(enabled);
    }

    /**
     * Returns false at the first failed rule and shows that rule's message. A password that passes
     * clears the tip.
     */
    public static boolean checkPasswordValid(EditPasswordActivity activity, String password) {
        boolean b = true;
        if (TextUtils.isEmpty(password)) {
            activity.errorTip.setText("密码不能为空");
            b = false;
        } else if (password.contains(" ")) {
            activity.errorTip.setText("密码不能含有空格");
            b = false;
        } else if (password.length() < 8 || password.length() > 20) {
            activity.errorTip.setText("密码长度为8-20位");
            b = false;
        } else {
            String number;
            if (!CommonUtils4.isBlank(password) && !password.contains(" ")) {
                // The lookaheads reject a password made of only one character kind. For example,
                // abcdefgh fails the all-lowercase lookahead, while abcd1234 matches.
                number = "^(?![0-9]+$)(?![a-z]+$)(?![A-Z]+$)(?![^[0-9]a-zA-Z]+$).{8,20}$";
                boolean match = password.matches(number);
                if (match) {
                    activity.errorTip.setText("");
                } else {
                    b = false;
                    activity.errorTip.setText("字母/数字/特殊符号至少包含2种");
                }
            } else {
                b = false;
                activity.errorTip.setText("字母/数字/特殊符号至少包含2种");
            }
        }

        return b;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        init();
    }

    @Override
    public final void onDestroy(){
        super.onDestroy();
        // Cancels the shared countdown again when the screen goes away.
        VerifyCodeManager.CountdownThread s=VerifyCodeManager.getInstance().thread;
        if(s!=null){
            s.cancelled=true;
        }
    }

    /**
     * Static accessors that let code outside this class reach the private input cells.
     */
    public static RichInputCell getMobileInput(EditPasswordActivity activity) {
        return activity.mobileInput;
    }

    public static VerifyCodeInputCell getVerifyCodeInput(EditPasswordActivity activity) {
        return activity.verifyCodeInput;
    }

    public static class ChangePasswordLoadingText extends LegacyBaseActivity {
        @Override
        public final String getLoadingText() {
            return "正在修改密码";
        }
    }
}
