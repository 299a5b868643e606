/*
 * Drives the mobile-number plus verification-code login page: it validates the typed number,
 * requests a code, runs a resend countdown and hands the number and code to the
 * LoginActivity.LoginPageState behind loginCallback. Focus changes and the watchers on both inputs
 * call refreshHint to keep the message line matched to the number, and the code input's watcher
 * also calls updateResendButton with the ticker's seconds left. startCountdown drives a
 * CountdownHandler that shares the CountdownState in ticker. saveState and restoreState carry the
 * inputs, veriTimes and the remaining seconds across recreation, so a running countdown restarts.
 * initViews must run before restoreState, because restoring writes text into inputs whose watchers
 * use resendButton.
 */
package com.vallenix.android.t.activity.portal;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.util.ApeRegUtils;
import com.vallenix.android.t.ui.input.ActionInputCell;
import com.vallenix.android.t.ui.input.RichInputCell;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.theme.ThemePlugin;

import unnamed.ApiConfig;
import unnamed.BaseFragment;
import unnamed.CommonUtils4;
import unnamed.EditTextUtils;
import unnamed.FrogLogger2;
import unnamed.HtmlLinks;
import unnamed.InputValidator;
import unnamed.LoginCodeCallback;
import unnamed.LoginCodeClickListener;
import unnamed.PortalActivityCallback;
import unnamed.PortalClickListener;
import unnamed.RegValidators;
import unnamed.StringUtils;
import unnamed.ViewId;

/**
 * Login page for mobile plus verification code. Every use of loginCallback casts it to
 * LoginActivity.LoginPageState.
 */
public class CodeLoginFragment extends BaseFragment {
    /**
     * Contract of the host page. login's password argument carries the verification code for
     * VERICODE logins and the encrypted password for PASSWORD logins, as the two submitLogin
     * methods show, and referrer is the log path string.
     */
    public interface LoginCallback {
        String getAccountForType(ApeRegUtils.AccountType accountType);

        void login(ApeRegUtils.AccountType type, String account, ApeRegUtils.LoginType loginType,
                   String password, String referrer);
    }

    /**
     * Non-static inner class, so it needs an enclosing fragment; only afterTextChanged acts,
     * resetting the hint without moving focus once the field is emptied.
     */
    public class CodeTextWatcher implements TextWatcher {
        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() == 0) {
                refreshHint(false);
            }
        }
    }

    /**
     * Shared between the fragment and its CountdownHandler; secondsLeft is also read by saveState
     * and ResendTextWatcher, and zero or less means no countdown is running.
     */
    public final class CountdownState {
        public final CodeLoginFragment fragment = CodeLoginFragment.this;
        public CountdownHandler handler;
        public int secondsLeft;
    }

    @ViewId(R.id.input_mobile)
    private RichInputCell mobileInput;
    @ViewId(R.id.input_vericode)
    private ActionInputCell vericodeInput;
    /**
     * Not injected: initViews takes it from the code input's action view, so it is null until
     * then.
     */
    public TextView resendButton;
    @ViewId(R.id.text_login_register)
    private TextView btnLoginRegister;
    @ViewId(R.id.text_switch_login)
    private TextView btnSwitchLogin;

    @ViewId(R.id.iv_agreements)
    private ImageView ivAgreements;
    @ViewId(R.id.tv_agreements)
    private TextView agreements;
    @ViewId(R.id.ll_agreements)
    private LinearLayout llAgreements;

    @ViewId(R.id.message)
    private TextView message;

    public LoginCallback loginCallback;

    /**
     * Zero selects the first-request branch of updateResendButton; saveState stores it only when
     * non-zero, and restoreState then reads the getInt default of 0.
     */
    public int veriTimes = 0;
    public CountdownState ticker = new CountdownState();

    /**
     * Keeps the agreement icon in step with the activity-wide checkbox flag, so both login pages
     * show the same choice; the null checks cover calls made before views are bound or the
     * callback is set.
     */
    @Override
    public final void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visibleToUser && ivAgreements != null && loginCallback != null) {
            ivAgreements.setSelected(((LoginActivity.LoginPageState) loginCallback).activity.checkboxChecked);
        }
    }

    /**
     * Steps run in order: log the click, require the agreement checkbox, validate the number, then
     * start the code request. Because the agreement check comes first, no request is made without
     * consent. Only the empty-number and invalid-number messages are logged, matched by comparing
     * the text with the string resources; any other message is shown but not logged.
     */
    public View.OnClickListener sendCodeListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            getLogger(CodeLoginFragment.this).logClick("LoginRegister/CodeLogin", "getCode");
            if (!((LoginActivity.LoginPageState) loginCallback).activity.checkboxChecked) {
                CommonUtils4.showToastText("请先阅读并同意相关协议");
                return;
            }
            String mobile = mobileInput.getInputText();
            String msg = RegValidators.INSTANCE.validateMobile(getActivity(), mobile);
            if (CommonUtils4.isNotBlank(msg)) {
                if (msg.equals(getString(R.string.tip_mobile_empty))) {
                    getLogger(CodeLoginFragment.this).logEvent("LoginRegister/CodeLogin/GetCode", "blankphone");
                } else if (msg.equals(getString(R.string.tip_mobile_invalid))) {
                    getLogger(CodeLoginFragment.this).logEvent("LoginRegister/CodeLogin/GetCode", "invalidphone");
                }
                CommonUtils4.showStyledText(msg, false);
                return;
            }
            new LoginCodeCallback(CodeLoginFragment.this, mobile).call(requireYtkActivity());
        }
    };

    /**
     * Shared by both input views: a tap swaps the message back to the unregistered-number hint
     * only when the current message starts with '已'.
     */
    public View.OnClickListener unregisteredListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            if (getMessageView(CodeLoginFragment.this).getText().charAt(0) == '已') {
                showUnregisteredHint();
            }
        }
    };

    /**
     * Shared by both inputs: gaining focus re-validates the number but passes false, so focus is
     * not moved.
     */
    public RichInputCell.FocusDelegate mobileInputDelegate = new RichInputCell.FocusDelegate() {
        @Override
        public final void onFocusChanged(boolean hasFocus) {
            if (hasFocus) {
                refreshHint(false);
            }
        }
    };

    public CodeTextWatcher mobileWatcher = new CodeTextWatcher();

    public ResendTextWatcher vericodeWatcher = new ResendTextWatcher(this);

    /**
     * Ignores its argument and returns the logger singleton.
     */
    public static FrogLogger2 getLogger(CodeLoginFragment fragment) {
        return FrogLogger2.getInstance();
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.portal_fragment_vericode_login, container, false);
    }

    @Override
    public final void initViews() {
        // The views' own state saving is off, so their text comes only from the keys restoreState
        // reads.
        mobileInput.getInputView().setSaveEnabled(false);
        vericodeInput.getInputView().setSaveEnabled(false);

        mobileInput.getInputView().setOnClickListener(unregisteredListener);
        vericodeInput.getInputView().setOnClickListener(unregisteredListener);
        mobileInput.setDelegate(mobileInputDelegate);
        vericodeInput.setDelegate(mobileInputDelegate);
        mobileInput.getInputView().addTextChangedListener(mobileWatcher);
        vericodeInput.getInputView().addTextChangedListener(vericodeWatcher);
        // Must be assigned before any text is set, since vericodeWatcher calls updateResendButton
        // on every edit.
        resendButton = vericodeInput.getActionView();
        resendButton.setOnClickListener(sendCodeListener);

        btnLoginRegister.setOnClickListener(new LoginCodeClickListener(this));
        btnSwitchLogin.setOnClickListener(new com.vallenix.android.t.activity.portal.LoginCodeClickListener(this));
        ivAgreements.setOnClickListener(new PasswordToggleClickListener(this));

        // Builds the agreement sentence with three links whose targets come from ApiConfig.
        HtmlLinks.setHtmlText(
                agreements,
                StringUtils.builder("我已阅读并同意 <a href=").append(ApiConfig.getNewUserAgreementUrl())
                        .append(">猿题库用户协议</a>、<a href=").append(ApiConfig.getPrivacyUrl())
                        .append(">隐私政策</a>、<a href=").append(ApiConfig.getChildPrivacyUrl())
                        .append(">儿童隐私政策</a>")
                        .toString(),
                new PortalActivityCallback(this),
                5,
                new PortalClickListener(this, getContext())
        );
    }



    /**
     * With a bundle, restores both inputs, veriTimes and the countdown; for example a saved ticker
     * of 42 calls startCountdown(42). Without one, prefills the mobile account from the host and
     * puts the resend button in its initial state.
     */
    @Override
    public final void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        if (savedInstanceState != null) {
            String mobile = savedInstanceState.getString("mobile");
            String vericode = savedInstanceState.getString("vericode");
            mobileInput.getInputView().setText(mobile);
            vericodeInput.getInputView().setText(vericode);

            veriTimes = savedInstanceState.getInt("veri_times");
            int secondsLeft = savedInstanceState.getInt("ticker");
            if (secondsLeft > 0) {
                startCountdown(secondsLeft);
            }
        } else {
            mobileInput.getInputView().setText(((LoginActivity.LoginPageState) loginCallback).getAccountForType(
                    ApeRegUtils.AccountType.MOBILE));
            updateResendButton(0);
        }


        // The title is refreshed only when the pager's current item equals the VERICODE ordinal,
        // so a hidden page leaves the title alone.
        LoginPagerAdapter.PageType type = LoginPagerAdapter.PageType.VERICODE;
        if (LoginActivity.getViewPager(((LoginActivity.LoginPageState) loginCallback).activity).getCurrentItem() == type.ordinal()) {
            LoginActivity.updateTitleForPage(((LoginActivity.LoginPageState) loginCallback).activity, type.ordinal());
        }
    }

    /**
     * Keys must match those read in restoreState.
     */
    @Override
    public final void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putString("mobile", mobileInput.getInputText());
        outState.putString("vericode", vericodeInput.getInputText());
        if (veriTimes != 0) {
            outState.putInt("veri_times", veriTimes);
        }
        if (ticker != null) {
            outState.putInt("ticker", ticker.secondsLeft);
        }
    }

    /**
     * Resumes the login whatever the grant results are, using the current text of both inputs.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // continue the login once the permission request has been answered
        ((LoginActivity.LoginPageState) loginCallback).login(
                ApeRegUtils.AccountType.MOBILE,
                mobileInput.getInputText(),
                ApeRegUtils.LoginType.VERICODE,
                vericodeInput.getInputText(),
                "LoginRegister/CodeLogin/RegLog"
        );
    }

    /**
     * Three cases: a blank number shows the default hint and, with focus true, selects the number
     * field; an invalid number shows the validator's message in text_016 color and selects the
     * number field; a valid number shows the default hint and selects the code field.
     */
    public final void refreshHint(boolean focus) {
        String mobile = mobileInput.getInputText();
        if (CommonUtils4.isBlank(mobile)) {
            showUnregisteredHint();
            if (focus) {
                EditTextUtils.focusAndSelectAll(mobileInput.getInputView());
            }
            return;
        }
        String msg = RegValidators.INSTANCE.validateMobile(getActivity(), mobile);
        if (CommonUtils4.isNotBlank(msg)) {
            showMessage(msg, R.color.text_016);
            if (focus) {
                EditTextUtils.focusAndSelectAll(mobileInput.getInputView());
            }
            return;
        }
        showUnregisteredHint();
        if (focus) {
            EditTextUtils.focusAndSelectAll(vericodeInput.getInputView());
        }
    }

    public final void showUnregisteredHint() {
        showMessage("未注册的手机号将自动注册", R.color.text_003);
    }

    public final void showMessage(String msg, int color) {
        message.setText(msg);
        ThemePlugin.getInstance().setTextColor(message, color);
    }

    /**
     * modify the button text and state to reflect current status
     *
     * @param secondsLeft if this value is positive, it indicates a pending countdown
     */
    public final void updateResendButton(int secondsLeft) {
        int len = vericodeInput.getInputText().length();
        if (secondsLeft > 0) {
            resendButton.setText("请等待(" + secondsLeft + ")");
            resendButton.setEnabled(false);
        } else if (veriTimes == 0) {
            resendButton.setText("获取验证码");
            resendButton.setEnabled(len <= 0);
        } else if (len > 0) {
            if (resendButton.getText().charAt(0) == '请') {
                resendButton.setText("请等待");
            } else {
                resendButton.setText("获取验证码");
            }
            resendButton.setEnabled(false);
        } else {
            resendButton.setText("获取验证码");
            resendButton.setEnabled(true);
        }
    }

    /**
     * The handler is created once and bound to ticker; removing pending message 1 before sending
     * keeps a restart from running two tick chains at once.
     */
    public final void startCountdown(int seconds) {
        if (ticker.handler == null) {
            ticker.handler = new CountdownHandler(ticker);
        }
        ticker.secondsLeft = seconds;
        // message 1 drives the countdown ticks
        ticker.handler.removeMessages(1);
        ticker.handler.sendEmptyMessage(1);
    }

    /**
     * Clears the code so a code for the old number is not submitted with the new one.
     */
    public final void fillMobile(String mobile) {
        mobileInput.getInputView().setText(mobile);
        vericodeInput.clearInput();
    }

    public final String getMobile() {
        return mobileInput.getInputText();
    }

    /**
     * Static accessors let listener classes outside this file reach the private views.
     */
    public static RichInputCell getMobileInput(CodeLoginFragment fragment) {
        return fragment.mobileInput;
    }

    public static ActionInputCell getVericodeInput(CodeLoginFragment fragment) {
        return fragment.vericodeInput;
    }

    public static TextView getMessageView(CodeLoginFragment fragment) {
        return fragment.message;
    }

    public static ImageView getAgreementsIcon(CodeLoginFragment fragment) {
        return fragment.ivAgreements;
    }

    /**
     * Checks run blank number, blank code, number format, then code format, each logging its own
     * event; the code is passed to login in the password slot.
     */
    public static void submitLogin(CodeLoginFragment fragment) {
        String mobile = fragment.mobileInput.getInputText();
        String vericode = fragment.vericodeInput.getInputText();

        if (CommonUtils4.isBlank(mobile)) {
            FrogLogger2.getInstance().logEvent("LoginRegister/CodeLogin/RegLog", "blankphone");
            CommonUtils4.showToastResStyled(R.string.tip_mobile_empty, false);
            return;
        }
        if (CommonUtils4.isBlank(vericode)) {
            FrogLogger2.getInstance().logEvent("LoginRegister/CodeLogin/RegLog", "blankcode");
            CommonUtils4.showToastResStyled(R.string.tip_vericode_empty, false);
            return;
        }
        String msg = RegValidators.INSTANCE.validateMobile(fragment.getActivity(), mobile);
        // An empty validator message means the number is valid.
        boolean validPhone = TextUtils.isEmpty(msg);
        if (!validPhone) {
            CommonUtils4.showToastText(msg);
        }

        if (!validPhone) {
            FrogLogger2.getInstance().logEvent("LoginRegister/CodeLogin/RegLog", "invalidphone");
            return;
        }
        if (!InputValidator.validateVerifyCode(fragment.getActivity(), vericode)) {
            FrogLogger2.getInstance().logEvent("LoginRegister/CodeLogin/RegLog", "wrongcode");
            return;
        }
        ((LoginActivity.LoginPageState) fragment.loginCallback).login(ApeRegUtils.AccountType.MOBILE, mobile, ApeRegUtils.LoginType.VERICODE, vericode, "LoginRegister/CodeLogin/RegLog");
    }

}
