/*
 * Runs post-login work on a background thread. It can reload the user and teacher profiles into
 * the session, then send the user to the profile editor, back to login, or on to home or welcome.
 * When the work ends, the login progress dialog is dismissed on the main thread whichever branch
 * ran.
 */
package com.vallenix.android.t.activity.portal;

import android.os.AsyncTask;

import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.t.data.TeacherInfo;
import com.vallenix.android.t.data.UserInfo;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.util.ActivityUtils;
import com.zensazo.android.common.base.activity.YtkActivity;

import unnamed.LogUtils;
import unnamed.SessionHelper;
import unnamed.TeacherInfoApi;
import unnamed.UserInfoApi;
import unnamed.UserSession;

/**
 * Handles common post-login routing logic.
 */
public final class LoginNavigator {

    /**
     * navigate decides whether to route on to home or back to login. loadProfile decides whether
     * the profiles are fetched first. With both false, only the dialog dismissal happens.
     */
    public static void loadProfileAndNavigate(final YtkActivity activity, final boolean navigate,
                                              final boolean loadProfile) {
        // With no logged-in session, nothing runs at all, not even the dialog dismissal.
        if (!UserSession.getInstance().isLoggedIn()) {
            return;
        }

        new AsyncTask<Void, Void, Void>() {

            @Override
            public final Void doInBackground(Void... params) {

                if (loadProfile) {
                    boolean goToLogin = false;

                    try {
                        // An HTTP error on the user info request is swallowed, so the teacher info
                        // request still runs.
                        try {
                            UserInfo userInfo
                                    = (UserInfo) new UserInfoApi().request(null, false);
                            UserSession.getInstance().setUserInfo(userInfo);
                        } catch (HttpStatusException e) {
                        }

                        try {
                            TeacherInfo teacher = (TeacherInfo) new TeacherInfoApi().request(null, false);
                            UserSession.getInstance().setTeacherInfo(teacher);
                            // An incomplete teacher profile sends the user to UserInfoEditActivity
                            // instead of home.
                            goToLogin = !UserSession.getInstance().isTeacherInfoComplete();
                        } catch (HttpStatusException e) {
                            // A 404 for teacher info is treated like an incomplete profile. Any
                            // other HTTP status leaves goToLogin false and the flow continues to
                            // home.
                            if (e.getStatusCode() == 404) {
                                goToLogin = true;
                            }
                        }

                        if (goToLogin) {
                            ActivityUtils.startActivity(activity, UserInfoEditActivity.class);
                            return null;
                        }
                    } catch (Exception e) {
                        // Any other exception is logged. When navigate is set, the user is sent
                        // back to login; otherwise no routing happens.
                        LogUtils.logException(LoginNavigator.class, e);

                        if (navigate) {
                            SessionHelper.getInstance().redirectToLogin(activity);
                            return null;
                        }
                    }
                }

                if (navigate) {
                    // Clears the stored last-login time before going to home or welcome.
                    UniPrefStore.getInstance().setLastLoginTime(0L);

                    ActivityUtils.startHomeOrWelcome(activity);
                }

                return null;
            }

            @Override
            public final void onPostExecute(Void stub) {
                super.onPostExecute(stub);
                activity.pageDelegate.dismissDialog(LoginActivity.ProgressLoginTask.class);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
