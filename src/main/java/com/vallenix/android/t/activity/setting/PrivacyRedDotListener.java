/*
 * Sets the about screen's privacy red dot from a boolean result and a stored preference flag.
 */
package com.vallenix.android.t.activity.setting;

import com.vallenix.android.t.datasource.UniPrefStore;

public final class PrivacyRedDotListener implements AboutActivity.BooleanCallback {
    public final AboutActivity activity;

    public PrivacyRedDotListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public final void onResult(boolean z) {
        // Hidden (INVISIBLE, 4) only when the result is true and the flag under this key is false;
        // otherwise it becomes VISIBLE (0) and the flag is set to true.
        if (z && !UniPrefStore.getInstance().getCommonPrefs().getBoolean("key.should.show.red.dot.privacy", false)) {
            AboutActivity.getPrivacyDot(this.activity).setVisibility(4);
            return;
        }
        AboutActivity.getPrivacyDot(this.activity).setVisibility(0);
        UniPrefStore.getInstance().setShouldShowPrivacyRedDot(Boolean.valueOf(true));
    }
}
