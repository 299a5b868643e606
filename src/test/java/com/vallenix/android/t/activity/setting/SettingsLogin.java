package com.vallenix.android.t.activity.setting;

import com.vallenix.android.t.host.AppHost;


import stubserver.StubServer;

/**
 * Signs a teacher in against the server stand-in the way the login screen does (LoginApi, then the
 * account, the user and the login type stored), so the settings screens start signed in.
 */
final class SettingsLogin {

    private SettingsLogin() {
    }

    /** Signs in with this phone number and returns the server's account for it. */
    static stubserver.State.Account login(StubServer server, String phone) {
        return AppHost.signIn(phone);
    }
}
