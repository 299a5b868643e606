/*
 * Login result callback whose only state is the referrer string passed into LoginActivity's login
 * call.
 */
package com.vallenix.android.t.activity.portal;

import unnamed.ActivityRef;

public final class LoginAttemptCallback extends ActivityRef.Base {

    public final String extra;

    public LoginAttemptCallback(String extra) {
        this.extra = extra;
    }

}
