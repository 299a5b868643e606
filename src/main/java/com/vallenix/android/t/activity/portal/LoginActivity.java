/*
 * Hosts the two login pages in a view pager: code login at index 0 and password login at index 1,
 * as given by the PageType ordinals. On a fresh start it opens the page matching the login type
 * stored in common preferences. Each page fragment is registered either through onFragmentAttached
 * or by the adapter, and both pages get fragmentCallback, which returns the stored account and
 * starts login requests through loginPresenter. switchLoginPage carries the typed account between
 * the pages and runs when the password page's tip dialog broadcasts a button click. Pressing back
 * returns to the login/register screen.
 */
package com.vallenix.android.t.activity.portal;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.vallenix.android.common.util.ApeRegUtils;
import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.fragment.preview.PagerFragmentViewPager;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.navibar.BackBar;

import unnamed.ActivityRef;
import unnamed.ApiExecutor;
import unnamed.BaseTipDialog;
import unnamed.BroadcastRegistry;
import unnamed.CommonUtils4;
import unnamed.FrogLogger2;
import unnamed.LoginPageChangeListener;
import unnamed.LoginRequest;
import unnamed.UserSession;
import unnamed.ViewId;

/**
 * 密码登录和动态登录界面
 */
public class LoginActivity extends BaseActivity {

    @ViewId(R.id.title_bar)
    private BackBar titleBar;
    @ViewId(R.id.pager)
    private PagerFragmentViewPager viewPager;

    /**
     * Set by onFragmentAttached or lazily by LoginPagerAdapter.getItem, and null until one of them
     * runs, which is why updateTitleForPage checks for null.
     */
    public PasswordLoginFragment passwordFragment;
    public CodeLoginFragment verifyCodeFragment;
    public ActivityRef loginPresenter;
    /**
     * Starts false and is flipped by PasswordVisibilityClickListener, which mirrors it into the
     * agreements icon's selected state.
     */
    public boolean checkboxChecked;

    /**
     * Gives LoginPagerAdapter a way back to this activity so it can store and reuse the page
     * fragments here.
     */
    public LoginPagerAdapter.PageHost pageHost = new LoginPagerAdapter.PageHost() {
        @Override
        public LoginActivity getLoginActivity() {
            return LoginActivity.this;
        }
    };
    /**
     * A single instance is shared by both fragments, so both pages reach this activity through the
     * same callback object.
     */
    public LoginPageState fragmentCallback = new LoginPageState();

    @Override
    public final int getLayoutResId() {
        return R.layout.portal_activity_login;
    }

    @Override
    public final void onInitData() {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must exist before any login attempt, because LoginPageState.login reads this field.
        loginPresenter = new ActivityRef(this);

        LoginPagerAdapter adapter = new LoginPagerAdapter(getSupportFragmentManager(), pageHost);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new LoginPageChangeListener(this));

        // The page is picked only on a fresh start, so a recreated activity does not reset the
        // page.
        if (savedInstanceState == null) {
            int initialIndex = 0;

            // update page to last session login
            UserSession.getInstance();
            // Defaults to VERICODE when nothing is stored. For example, a stored PASSWORD value
            // selects index 1, and any type other than the two checked here leaves index 0.
            ApeRegUtils.LoginType loginType = ApeRegUtils.LoginType.fromValue(UniPrefStore.getInstance().getCommonPrefs().getInt(
                    "user.login.type",
                    ApeRegUtils.LoginType.VERICODE.getValue()));
            if (loginType == ApeRegUtils.LoginType.VERICODE) {
                initialIndex = LoginPagerAdapter.PageType.VERICODE.ordinal();
                FrogLogger2.getInstance().logEvent("LoginRegister/CodeLogin", "enter");
            } else if (loginType == ApeRegUtils.LoginType.PASSWORD) {
                initialIndex = LoginPagerAdapter.PageType.PASSWORD.ordinal();
                FrogLogger2.getInstance().logEvent("LoginRegister/PasswordLogin", "enter");
            }

            viewPager.setCurrentItem(initialIndex);
        }
    }

    @Override
    public final BroadcastRegistry createBroadcastRegistry() {
        BroadcastRegistry registry = super.createBroadcastRegistry();
        registry.addReceiver("DIALOG_BUTTON_CLICKED", this);
        return registry;
    }

    @Override
    public final void onBroadcastReceived(Intent intent) {
        // Broadcasts other than DIALOG_BUTTON_CLICKED are handed to the base class.
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            String dialogClass = intent.getStringExtra("DIALOG_CLASS");
            // Acts only when the click came from the password page's LoginTipDialog and the
            // broadcast carries this activity's hash code, so dialogs belonging to another
            // instance are ignored. A missing hash extra reads as 0.
            boolean isOwnMessage = PasswordLoginFragment.LoginTipDialog.class.getName().equals(dialogClass)
                    && this.hashCode() == intent.getIntExtra("broadcast_handler_hash", 0);
            if (isOwnMessage) {
                switchLoginPage();
            }
        } else {
            super.onBroadcastReceived(intent);
        }
    }

    @Override
    public final String getPageName() {
        // The page name follows the current pager index, so click logs such as the one in
        // onBackPressed name the visible page.
        return viewPager.getCurrentItem() == LoginPagerAdapter.PageType.VERICODE.ordinal()
                ? "LoginRegister/CodeLogin"
                : "LoginRegister/PasswordLogin";
    }

    @Override
    public final void onBackPressed() {
        // Opens the login/register screen before this activity finishes, and replaces the
        // transition with a fade in plus the activity_out animation.
        startActivity(new Intent(this, LoginRegisterActivity.class));
        overridePendingTransition(android.R.anim.fade_in, R.anim.activity_out);
        super.onBackPressed();

        FrogLogger2.getInstance().logClick(getPageName(), "back");
    }

    /**
     * Both fragments must already be set, since their fields are used without null checks.
     */
    public final void switchLoginPage() {
        if (viewPager.getCurrentItem() == LoginPagerAdapter.PageType.VERICODE.ordinal()) {
            String account = verifyCodeFragment.getMobile();
            passwordFragment.fillAccount(account);
            viewPager.setCurrentItem(LoginPagerAdapter.PageType.PASSWORD.ordinal(), true);
        } else {
            String account = passwordFragment.getAccount();
            // Only an account detected as a mobile number is copied to the code page; for any
            // other detected type the code page keeps its current contents.
            if (ApeRegUtils.detectAccountType(account) == ApeRegUtils.AccountType.MOBILE) {
                verifyCodeFragment.fillMobile(account);
            }
            viewPager.setCurrentItem(LoginPagerAdapter.PageType.VERICODE.ordinal(), true);
        }
    }

    /**
     * Static so that code outside the class can reach the private title bar. The hint refresh is
     * skipped for a page whose fragment has not been created yet.
     */
    public static void updateTitleForPage(LoginActivity activity, int index) {
        if (index == LoginPagerAdapter.PageType.VERICODE.ordinal()) {
            activity.titleBar.setTitle(R.string.login_register);

            if (activity.verifyCodeFragment != null) {
                activity.verifyCodeFragment.refreshHint(true);
            }
        } else {
            activity.titleBar.setTitle(R.string.login);

            if (activity.passwordFragment != null) {
                activity.passwordFragment.refreshHint(true);
            }
        }
    }

    /**
     * Exposes the private pager to code outside this class.
     */
    public static PagerFragmentViewPager getViewPager(LoginActivity activity) {
        return activity.viewPager;
    }

    /**
     * Covers fragments that are attached without going through LoginPagerAdapter.getItem, so the
     * fields and the shared callback are set either way.
     */
    @Override
    public final void onFragmentAttached(Fragment fragment) {
        if (fragment instanceof CodeLoginFragment) {
            this.verifyCodeFragment = (CodeLoginFragment) fragment;
            this.verifyCodeFragment.loginCallback = this.fragmentCallback;
        } else if (fragment instanceof PasswordLoginFragment) {
            this.passwordFragment = (PasswordLoginFragment) fragment;
            this.passwordFragment.loginCallback = this.fragmentCallback;
        }
    }

    /**
     * Callback shared by both login fragments. Its activity field and getLoginActivity both return
     * the enclosing activity, which the page click listeners reach by casting the fragment's
     * callback to this class.
     */
    public class LoginPageState implements CodeLoginFragment.LoginCallback {

        public final LoginActivity activity = LoginActivity.this;

        public LoginActivity getLoginActivity() {
            return LoginActivity.this;
        }

        @Override
        public final String getAccountForType(ApeRegUtils.AccountType accountType) {
            String autoFillAccount = UserSession.getInstance().getAccount();
            if (accountType == null || accountType == ApeRegUtils.detectAccountType(autoFillAccount)) {
                return autoFillAccount;
            } else {
                return "";
            }
        }

        @Override
        public final void login(ApeRegUtils.AccountType type, String account, ApeRegUtils.LoginType loginType,
                                String password, String referrer) {
            ActivityRef presenter = loginPresenter;
            LoginAttemptCallback callback = new LoginAttemptCallback(referrer);
            // Nothing is sent, and nothing is reported back, when the type is null or the account
            // or password is blank.
            if (type != null && !CommonUtils4.isBlank(account) && !CommonUtils4.isBlank(password)) {
                // The request runs through ApiExecutor on the presenter's activity, and the
                // referrer travels with it inside LoginAttemptCallback.
                new ApiExecutor(new LoginRequest(presenter, type, account, loginType, password, callback,
                        type, account, loginType, password)).execute(presenter.getActivity());
            }
        }
    }

    /**
     * Progress dialog that cannot be cancelled while login runs. LoginNavigator dismisses it by
     * class once the post-login work finishes.
     */
    public static class ProgressLoginTask extends BaseTipDialog {

        @Override
        public final boolean isCancelableDialog() {
            return false;
        }

        @Override
        public final String getMessage() {
            return getString(R.string.progress_login);
        }
    }
}
