/*
 * Drives the account plus password login page: it validates the account, checks password length,
 * encrypts the password unless a stored one is reused, and passes the result to the
 * LoginActivity.LoginPageState behind loginCallback. The account field's PasswordTextWatcher and
 * the shared focus delegate call refreshHint to keep the message line matched to the account's
 * validity. savedPassword carries a stored password through restoreState, saveState and
 * submitLogin; while it is non-blank, submitLogin sends it unchanged instead of encrypting the
 * typed text, and the input shows only placeholder text. encryptedPassword is set by submitLogin
 * and reused by onRequestPermissionsResult, so a login must be submitted before that callback can
 * resend it.
 */
package com.vallenix.android.t.activity.portal;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.util.ApeRegUtils;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.ui.input.RichInputCell;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.theme.ThemePlugin;

import unnamed.ActivityButtonClickListener;
import unnamed.AlertDialogFragment;
import unnamed.ApiConfig;
import unnamed.BaseFragment;
import unnamed.ClearOnEmptyWatcher;
import unnamed.CommonUtils4;
import unnamed.EditTextUtils;
import unnamed.FrogLogger2;
import unnamed.HtmlLinks;
import unnamed.InputValidator;
import unnamed.OpenFirstLinkListener;
import unnamed.PasswordLoginClickListener;
import unnamed.RegValidators;
import unnamed.RsaUtils;
import unnamed.StringUtils;
import unnamed.ViewId;

/**
 * Login page for account plus password. Every use of loginCallback casts it to
 * LoginActivity.LoginPageState, so it must be that type and set before views are restored or a
 * login is submitted.
 */
public class PasswordLoginFragment extends BaseFragment {

    /**
     * Attached to the account field despite its name; emptying the account resets the hint without
     * moving focus.
     */
    public final class PasswordTextWatcher implements TextWatcher {
        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public final void afterTextChanged(Editable s) {
            if (s.length() == 0) {
                refreshHint(false);
            }
        }
    }

    /**
     * The labels and description are read from static fields when the dialog is shown, so callers
     * set account, registered and logPrefix first, and every instance shares them; registered
     * picks between the two negative labels and the two description endings.
     */
    public static class LoginTipDialog extends AlertDialogFragment {
        public static String account;
        public static boolean registered;
        public static String logPrefix;

        @Override
        public final void onCancelClick() {
            super.onCancelClick();
            FrogLogger2.getInstance().logClick(logPrefix, "cancel");
        }

        @Override
        public final void onButtonClicked() {
            super.onButtonClicked();
            FrogLogger2.getInstance().logClick(logPrefix, "codelogin");
        }

        @Override
        public final String getPositiveText() {
            return "取消";
        }

        @Override
        public final String getNegativeText() {
            return registered ? "去注册" : "验证码登录";
        }

        @Override
        public final String getDesc() {
            return account + (registered ? " 还没有注册" : " 还没有设置登录密码");
        }
    }

    @ViewId(R.id.input_account)
    private RichInputCell accountInput;
    @ViewId(R.id.input_password)
    private RichInputCell passwordInput;
    @ViewId(R.id.text_login)
    private TextView btnLogin;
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

    public CodeLoginFragment.LoginCallback loginCallback;

    /**
     * Filled by submitLogin, either from savedPassword or by RSA-encrypting the typed password,
     * and reused when the permission result resumes the login.
     */
    public String encryptedPassword;
    /**
     * Null means no stored password; non-blank makes submitLogin skip encryption.
     */
    public String savedPassword = null;

    public RichInputCell.FocusDelegate inputDelegate = new RichInputCell.FocusDelegate() {
        @Override
        public final void onFocusChanged(boolean hasFocus) {
            if (hasFocus) {
                refreshHint(false);
            }
        }
    };

    public PasswordTextWatcher passwordWatcher = new PasswordTextWatcher();

    /**
     * Mirrors the code page, so both pages show the same agreement choice.
     */
    @Override
    public final void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visibleToUser && ivAgreements != null && loginCallback != null) {
            ivAgreements.setSelected(((LoginActivity.LoginPageState) loginCallback).activity.checkboxChecked);
        }
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.portal_fragment_password_login, container, false);
    }

    @Override
    public final void initViews() {
        // The views' own state saving is off, so their text comes only from restoreState's keys.
        accountInput.getInputView().setSaveEnabled(false);
        passwordInput.getInputView().setSaveEnabled(false);

        accountInput.setDelegate(inputDelegate);
        passwordInput.setDelegate(inputDelegate);
        accountInput.getInputView().addTextChangedListener(passwordWatcher);
        passwordInput.getInputView().addTextChangedListener(new ClearOnEmptyWatcher(this));
        btnLogin.setOnClickListener(new PasswordLoginClickListener(this));
        btnSwitchLogin.setOnClickListener(new PasswordToCodeClickListener(this));
        ivAgreements.setOnClickListener(new PasswordVisibilityClickListener(this));

        HtmlLinks.setHtmlText(
                agreements,
                StringUtils.builder("我已阅读并同意 <a href=").append(ApiConfig.getNewUserAgreementUrl())
                        .append(">猿题库用户协议</a>、<a href=").append(ApiConfig.getPrivacyUrl())
                        .append(">隐私政策</a>、<a href=").append(ApiConfig.getChildPrivacyUrl())
                        .append(">儿童隐私政策</a>")
                        .toString(),
                new OpenFirstLinkListener(this),
                5,
                new ActivityButtonClickListener(this, getContext())
        );
    }



    /**
     * With a bundle, restores both inputs and saved_password, which is null when it was not saved.
     * Without one, prefills the account from the host, passing null to getAccountForType, and
     * loads any stored password.
     */
    @Override
    public final void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        if (savedInstanceState != null) {
            String account = savedInstanceState.getString("account");
            String password = savedInstanceState.getString("password");
            accountInput.getInputView().setText(account);
            passwordInput.getInputView().setText(password);
            savedPassword = savedInstanceState.getString("saved_password");
        } else {
            accountInput.getInputView().setText(((LoginActivity.LoginPageState) loginCallback).getAccountForType(
                    null));

            // a stored password is only represented by placeholder text in the input
            String storedPassword = UniPrefStore.getInstance().getCommonPrefs().getString("user.password", "");
            if (CommonUtils4.isNotBlank(storedPassword)) {
                passwordInput.getInputView().setText("zensazo");
            }
            // Kept after the placeholder is set, as in the branch above: ClearOnEmptyWatcher, added
            // by initViews before this runs, drops savedPassword on any edit while it is set.
            savedPassword = storedPassword;
        }


        // The title is refreshed only when the pager currently shows the PASSWORD page.
        LoginPagerAdapter.PageType type = LoginPagerAdapter.PageType.PASSWORD;
        if (LoginActivity.getViewPager(((LoginActivity.LoginPageState) loginCallback).activity).getCurrentItem() == type.ordinal()) {
            LoginActivity.updateTitleForPage(((LoginActivity.LoginPageState) loginCallback).activity, type.ordinal());
        }
    }

    /**
     * The password text is saved as shown, which can be the placeholder; saved_password is stored
     * only when non-null.
     */
    @Override
    public final void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putString("account", accountInput.getInputText());
        outState.putString("password", passwordInput.getInputText());
        if (savedPassword != null) {
            outState.putString("saved_password", savedPassword);
        }
    }

    /**
     * Resends encryptedPassword from the last submit, with the account type detected again from
     * the current account text.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // continue the login once the permission request has been answered
        String account = accountInput.getInputText();
        ((LoginActivity.LoginPageState) loginCallback).login(ApeRegUtils.detectAccountType(account), account, ApeRegUtils.LoginType.PASSWORD, encryptedPassword, "LoginRegister/PasswordLogin");
    }

    /**
     * Clears the password so it is not paired with the new account.
     */
    public final void fillAccount(String account) {
        accountInput.getInputView().setText(account);
        passwordInput.clearInput();
    }

    /**
     * Same three cases as the code page, but the validator is chosen by the detected account type,
     * and a valid account moves focus to the password field when focus is true.
     */
    public final void refreshHint(boolean focus) {
        String account = accountInput.getInputText();
        if (CommonUtils4.isBlank(account)) {
            message.setText("请输入帐号和密码进行登录");
            ThemePlugin.getInstance().setTextColor(message, R.color.text_003);
            if (focus) {
                EditTextUtils.focusAndSelectAll(accountInput.getInputView());
            }
            return;
        }
        ApeRegUtils.AccountType type = ApeRegUtils.detectAccountType(account);
        String msg = RegValidators.INSTANCE.validateAccount(getActivity(), type, account);
        if (CommonUtils4.isNotBlank(msg)) {
            message.setText(msg);
            ThemePlugin.getInstance().setTextColor(message, R.color.text_016);
            if (focus) {
                EditTextUtils.focusAndSelectAll(accountInput.getInputView());
            }
            return;
        }
        message.setText("请输入帐号和密码进行登录");
        ThemePlugin.getInstance().setTextColor(message, R.color.text_003);
        if (focus) {
            EditTextUtils.focusAndSelectAll(passwordInput.getInputView());
        }
    }

    /**
     * Checks run blank account, blank password, account format, then password length; each failure
     * logs its own event and returns before any encryption.
     */
    public static void submitLogin(PasswordLoginFragment fragment) {
        String account = fragment.accountInput.getInputText();
        String password = fragment.passwordInput.getInputText();

        if (CommonUtils4.isBlank(account)) {
            FrogLogger2.getInstance().logEvent("LoginRegister/PasswordLogin/PasswordLogin", "blankaccount");
            CommonUtils4.showToastResStyled(R.string.tip_account_empty, false);
            return;
        }
        if (CommonUtils4.isBlank(password)) {
            FrogLogger2.getInstance().logEvent("LoginRegister/PasswordLogin/PasswordLogin", "blankpassword");
            CommonUtils4.showToastResStyled(R.string.tip_password_empty, false);
            return;
        }

        ApeRegUtils.AccountType type = ApeRegUtils.detectAccountType(account);
        String msg = RegValidators.INSTANCE.validateAccount(fragment.getActivity(), type, account);
        if (CommonUtils4.isNotBlank(msg)) {
            if (msg.equals(fragment.getString(R.string.tip_email_invalid))) {
                FrogLogger2.getInstance().logEvent("LoginRegister/PasswordLogin/PasswordLogin", "invalidemail");
            } else if (msg.equals(fragment.getString(R.string.tip_mobile_invalid))) {
                FrogLogger2.getInstance().logEvent("LoginRegister/PasswordLogin/PasswordLogin", "invalidphone");
            } else if (msg.equals(fragment.getString(R.string.tip_account_invalid))) {
                FrogLogger2.getInstance().logEvent("LoginRegister/PasswordLogin/PasswordLogin", "invalidaccount");
            }
            CommonUtils4.showStyledText(msg, false);
            return;
        }

        // msg starts as the empty-password tip but, since a blank password has already returned,
        // checkLength always decides it: 5 characters gives tooShort, 33 gives tooLong, and 6 to
        // 32 gives a blank message.
        Context context = fragment.getActivity();
        msg = context.getString(R.string.tip_password_empty);
        String tooShort = context.getString(R.string.tip_password_too_short, Integer.valueOf(6));
        String tooLong = context.getString(R.string.tip_password_too_long, Integer.valueOf(32));
        if (!CommonUtils4.isBlank(password)) {
            msg = InputValidator.checkLength(password, 6, 32, tooShort, tooLong);
        }
        if (CommonUtils4.isNotBlank(msg)) {
            FrogLogger2.getInstance().logEvent("LoginRegister/PasswordLogin/PasswordLogin", "wrongpassword");
            CommonUtils4.showStyledText(msg, false);
            return;
        }

        // A non-blank savedPassword is sent as is. With the placeholder still in the field, its
        // seven characters pass the 6–32 check and are never encrypted.
        fragment.encryptedPassword = fragment.savedPassword;
        try {
            if (CommonUtils4.isBlank(fragment.encryptedPassword)) {
                fragment.encryptedPassword = RsaUtils.encrypt(password);
            }
        } catch (Exception e1) {
            // Any encryption exception is rethrown unchecked, so login is not called after a
            // failure.
            throw new RuntimeException(e1);
        }
        ((LoginActivity.LoginPageState) fragment.loginCallback).login(type, account, ApeRegUtils.LoginType.PASSWORD, fragment.encryptedPassword, "LoginRegister/PasswordLogin");
    }

    /**
     * Static accessors let listener classes outside this file reach the private views.
     */
    public static TextView getMessageView(PasswordLoginFragment fragment) {
        return fragment.message;
    }

    public static ImageView getAgreementsIcon(PasswordLoginFragment fragment) {
        return fragment.ivAgreements;
    }

    public final String getAccount() {
        return accountInput.getInputText();
    }
    
}
