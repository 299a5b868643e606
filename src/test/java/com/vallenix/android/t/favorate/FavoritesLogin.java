package com.vallenix.android.t.favorate;

import com.vallenix.android.t.host.AppHost;

import stubserver.StubServer;

/**
 * Signs a teacher in against the server stand-in the way the login screen does (LoginApi, then the
 * account, the user and the login type stored), so the favorites screens start signed in.
 */
final class FavoritesLogin {

    private FavoritesLogin() {
    }

    static void login(StubServer server, String phone) {
        AppHost.signIn(phone);
    }
}
