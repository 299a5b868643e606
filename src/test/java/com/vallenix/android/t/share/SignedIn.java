package com.vallenix.android.t.share;

import com.vallenix.android.common.util.ApeRegUtils;
import com.vallenix.android.t.data.User;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.host.AppHost;

import stubserver.State;
import stubserver.StubServer;
import unnamed.LoginApi;
import unnamed.PrefTableHelper;
import unnamed.UserSession;

/**
 * A teacher signed in through the app's LoginApi against the server stand-in, as the login
 * screen leaves the app.
 */
final class SignedIn {
    final StubServer server;
    final State.Account teacher;

    private SignedIn(StubServer server, State.Account teacher) {
        this.server = server;
        this.teacher = teacher;
    }

    static SignedIn teacher(String phone) {
        StubServer server = AppHost.server();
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
            return new SignedIn(server, server.state.accounts.get(user[0].getId()));
        }
    }
}
