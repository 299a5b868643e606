/*
 * Extends the code page's watcher so every code edit, after the base empty-field hint reset,
 * refreshes the resend button from the ticker's seconds left.
 */
package com.vallenix.android.t.activity.portal;

import android.text.Editable;

public final class ResendTextWatcher extends CodeLoginFragment.CodeTextWatcher {

    public final CodeLoginFragment fragment;

    public ResendTextWatcher(CodeLoginFragment fragment) {
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        fragment.updateResendButton(fragment.ticker.secondsLeft);
    }
}
