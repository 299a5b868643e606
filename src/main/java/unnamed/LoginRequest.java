/*
 * Runs one login attempt and turns its outcome into UI. Start records the time and adds a progress
 * fragment. Success saves credentials, updates the session and navigates on. Failure, cancellation
 * or a handled HTTP status shows a toast or a tip dialog. Each of these ends in
 * finishThenCallback, which posts the progress step and a UI task to a Handler.
 */
package unnamed;

import android.os.Handler;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.util.ApeRegUtils;
import com.vallenix.android.t.activity.portal.LoginActivity;
import com.vallenix.android.t.activity.portal.LoginAttemptCallback;
import com.vallenix.android.t.activity.portal.PasswordLoginFragment.LoginTipDialog;
import com.vallenix.android.t.data.User;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.teacher.R;

public final class LoginRequest extends LoginApi {
    public final ApeRegUtils.AccountType accountType;
    public final String account;
    public final ApeRegUtils.LoginType loginType;
    public final String password;
    /**
     * Set when the request starts; finishThenCallback measures the elapsed time from it.
     */
    public long startTime;
    public final ActivityRef.Base loginListener;
    public final ActivityRef loginPresenter;

    /**
     * One piece of UI work that finishThenCallback runs after its delay, once the progress step is
     * done.
     */
    public abstract static class UiTask {
        public abstract void execute();
    }

    /**
     * The first four credential arguments go only to the superclass; the later account, login type
     * and password are kept here for saving, for dialogs and for choosing messages.
     */
    public LoginRequest(ActivityRef activityRef,
                 ApeRegUtils.AccountType parentAccountType, String parentAccount, ApeRegUtils.LoginType parentLoginType, String parentPassword,
                 ActivityRef.Base base,
                 ApeRegUtils.AccountType accountType, String str, ApeRegUtils.LoginType loginType, String password) {
        super(parentAccountType, parentAccount, parentLoginType, parentPassword);
        this.loginPresenter = activityRef;
        this.loginListener = base;
        this.accountType = accountType;
        this.account = str;
        this.loginType = loginType;
        this.password = password;
    }

    @Override
    public final void onFailed(ApiException apiException) {
        super.onFailed(apiException);
        // The exception is logged against the presenter's activity before the failure toast is
        // scheduled.
        LogUtils.logException(this.loginPresenter.getActivity(), apiException);
        finishThenCallback(true, new UiTask() {
            @Override
            public final void execute() {
                CommonUtils4.showToastResStyled(R.string.tip_login_failed, false);
            }
        });
    }

    @Override
    public final boolean onHttpStatusException(HttpStatusException httpStatusException) {
        // 400 and 401 are reported as a wrong code or password, 403 as logging in too often and
        // 408 as an expired code; 404 and 412 open a tip dialog only for mobile password logins.
        // These all return true, and other codes go to the superclass.
        switch (httpStatusException.getStatusCode()) {
            case 400:
            case 401:
                reportInvalidCode();
                return true;
            case 403:
                finishThenCallback(true, new UiTask() {
                    @Override
                    public final void execute() {
                        CommonUtils4.showToastResStyled(R.string.tip_account_login_too_often, false);
                    }
                });
                return true;
            case 404:
                // For a mobile account logging in by password, the dialog's static fields are
                // filled, with registered set to true, before the fragment is fetched or added;
                // other account or login types fall back to the wrong-code message.
                if (this.accountType == ApeRegUtils.AccountType.MOBILE && this.loginType == ApeRegUtils.LoginType.PASSWORD) {
                    finishThenCallback(true, new UiTask() {
                        @Override
                        public final void execute() {
                            String path = StringUtils.appendPath(new StringBuilder(),
                                    ((LoginAttemptCallback) LoginRequest.this.loginListener).extra,
                                    "/NotRegisterPopup");
                            FrogLogger2.getInstance().logEvent(path, "enter");
                            LoginTipDialog.account = LoginRequest.this.account;
                            LoginTipDialog.registered = true;
                            LoginTipDialog.logPrefix = path;
                            LoginRequest.this.loginPresenter.getPresenter().getOrAddFragment(LoginTipDialog.class);
                        }
                    });
                } else {
                    reportInvalidCode();
                }
                return true;
            case 408:
                FrogLogger2.getInstance().logEvent(((LoginAttemptCallback) this.loginListener).extra, "expiredcode");
                finishThenCallback(true, new UiTask() {
                    @Override
                    public final void execute() {
                        CommonUtils4.showToastResStyled(R.string.tip_vericode_outdate, false);
                    }
                });
                return true;
            case 412:
                if (this.accountType == ApeRegUtils.AccountType.MOBILE && this.loginType == ApeRegUtils.LoginType.PASSWORD) {
                    finishThenCallback(true, new UiTask() {
                        @Override
                        public final void execute() {
                            String path = StringUtils.appendPath(new StringBuilder(),
                                    ((LoginAttemptCallback) LoginRequest.this.loginListener).extra,
                                    "/NoPasswordPopup");
                            FrogLogger2.getInstance().logEvent(path, "enter");
                            LoginTipDialog.account = LoginRequest.this.account;
                            // This is the same dialog as in the 404 branch, but registered is
                            // false and the log path ends in NoPasswordPopup.
                            LoginTipDialog.registered = false;
                            LoginTipDialog.logPrefix = path;
                            LoginRequest.this.loginPresenter.getPresenter().getOrAddFragment(LoginTipDialog.class);
                        }
                    });
                } else {
                    reportInvalidCode();
                }
                return true;
            default:
                return super.onHttpStatusException(httpStatusException);
        }
    }

    @Override
    public final boolean onCancel() {
        // Taken off the page's running requests, as a finished request is.
        StreamEncoder tracker = this.loginPresenter.getActivity().getPageTracker();
        // The removal holds the tracker's monitor while it changes the set stored in the tracker's
        // value field.
        synchronized (tracker) {
            ((java.util.Set) tracker.value).remove(this);
        }
        // A null task means only the progress step runs after the delay.
        finishThenCallback(true, null);
        return true;
    }

    @Override
    public final void onRequestStart() {
        super.onRequestStart();
        // getClass is called only for its side effect: a null listener throws a
        // NullPointerException here.
        this.loginListener.getClass();
        this.startTime = System.currentTimeMillis();
        // The true flag in finishThenCallback later passes this same progress task class to
        // showFragment.
        this.loginPresenter.getPresenter().getOrAddFragmentWithArgs(LoginActivity.ProgressLoginTask.class, null);
    }

    @Override
    public final void onSuccess(Object o) {
        User user = (User) o;
        UserSession userSession = UserSession.getInstance();
        // The account is always saved, and the session user is set only after that commit.
        PrefTable prefStorage = UniPrefStore.getInstance().getCommonPrefs();
        prefStorage.ensureEditor();
        PrefTable.PrefsEditor editor = prefStorage.editor;
        editor.putString("user.account", this.account);
        editor.commit();
        userSession.setUser(user);
        // Only password logins store the password; verification-code logins leave the stored value
        // as it was.
        if (this.loginType == ApeRegUtils.LoginType.PASSWORD) {
            PrefTable passwordStorage = UniPrefStore.getInstance().getCommonPrefs();
            passwordStorage.ensureEditor();
            PrefTable.PrefsEditor passwordEditor = passwordStorage.editor;
            passwordEditor.putString("user.password", this.password);
            passwordEditor.commit();
        }
        UserSession.getInstance().setLoginType(this.loginType);
        WebUtils.syncCookies();
        // Passing false skips the progress step, so only the navigation task runs.
        finishThenCallback(false, new PortalNavigationTask(this));

    }

    /**
     * Callers pass true to run the presenter's showFragment step for the progress task; the
     * callback may be null.
     */
    public final void finishThenCallback(boolean finishProgress, final UiTask callback) {
        this.loginListener.getClass();
        // Delay is the remaining part of a minimum progress display time, which is zero here
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The progress step runs before the callback, so a toast or a dialog comes after
                // it.
                if (finishProgress) {
                    LoginRequest.this.loginPresenter.getPresenter().showFragment(LoginActivity.ProgressLoginTask.class);
                }
                if (callback != null) {
                    callback.execute();
                }
            }
        }, Math.max(0 - Math.abs(System.currentTimeMillis() - this.startTime), 0));
    }

    public final void reportInvalidCode() {
        finishThenCallback(true, new UiTask() {
            @Override
            public final void execute() {
                // Only verification-code logins get the wrong-code event and message; any other
                // login type is reported as a wrong password.
                if (LoginRequest.this.loginType == ApeRegUtils.LoginType.VERICODE) {
                    FrogLogger2.getInstance().logEvent(((LoginAttemptCallback) LoginRequest.this.loginListener).extra, "wrongcode");
                    CommonUtils4.showToastResStyled(R.string.tip_vericode_invalid, false);
                    return;
                }
                FrogLogger2.getInstance().logEvent(((LoginAttemptCallback) LoginRequest.this.loginListener).extra, "wrongpassword");
                CommonUtils4.showToastResStyled(R.string.tip_password_invalid, false);
            }
        });
    }
}
