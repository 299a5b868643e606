package com.vallenix.android.t.share;

import com.vallenix.android.t.host.AppHost;

import stubserver.State;
import stubserver.StubServer;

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
        return new SignedIn(server, AppHost.signIn(phone));
    }
}
