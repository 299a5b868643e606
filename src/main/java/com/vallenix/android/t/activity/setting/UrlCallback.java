/*
 * Pairs a requested URL with the BooleanCallback to be told the outcome, keeping both as final
 * fields of a RequestCallback.
 */
package com.vallenix.android.t.activity.setting;

import unnamed.RequestCallback;

public final class UrlCallback implements RequestCallback {
    public final AboutActivity.BooleanCallback callback;
    public final String url;

    public UrlCallback(String str, AboutActivity.BooleanCallback booleanCallback) {
        this.url = str;
        this.callback = booleanCallback;
    }
}
