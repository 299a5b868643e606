package com.vallenix.android.t.activity.setting;

import com.vallenix.android.common.util.ApeRegUtils;
import com.vallenix.android.t.data.User;
import com.vallenix.android.t.host.AppHost;

import com.vallenix.android.t.datasource.UniPrefStore;

import stubserver.StubServer;
import unnamed.LoginApi;
import unnamed.PrefTableHelper;
import unnamed.UserSession;

/**
 * Signs a teacher in against the server stand-in the way the login screen does (LoginApi, then the
 * account, the user and the login type stored), so the settings screens start signed in.
 */
final class SettingsLogin {

    private SettingsLogin() {
    }

    /** Signs in with this phone number and returns the server's account for it. */
    static stubserver.State.Account login(StubServer server, String phone) {
        final User[] user = new User[1];
        new LoginApi(ApeRegUtils.AccountType.MOBILE, phone, ApeRegUtils.LoginType.VERICODE, "123456") {
            @Override
            protected void onSuccess(Object result) {
                user[0] = (User) result;
            }
        }.execute(null);
        // The first login of a run also starts the HTTP stack: give it a few rounds.
        for (int i = 0; i < 10 && user[0] == null; i++) {
            AppHost.settle();
        }
        if (user[0] == null) {
            throw new AssertionError("login failed");
        }
        PrefTableHelper.putString(UniPrefStore.getInstance().getCommonPrefs(), "user.account", phone);
        UserSession.getInstance().setUser(user[0]);
        UserSession.getInstance().setLoginType(ApeRegUtils.LoginType.VERICODE);
        synchronized (server.state) {
            return server.state.accounts.get(user[0].getId());
        }
    }
}
