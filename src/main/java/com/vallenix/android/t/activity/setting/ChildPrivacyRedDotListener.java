/*
 * Sets the about screen's child-privacy red dot from a boolean result and a stored preference
 * flag.
 */
package com.vallenix.android.t.activity.setting;

import com.vallenix.android.t.datasource.UniPrefStore;

public final class ChildPrivacyRedDotListener implements AboutActivity.BooleanCallback {
    public final AboutActivity activity;

    public ChildPrivacyRedDotListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public final void onResult(boolean z) {
        // The dot is hidden (INVISIBLE, 4) only when the result is true and the flag under this
        // key is false; any other case makes it VISIBLE (0) and sets the flag to true.
        if (z && !UniPrefStore.getInstance().getCommonPrefs().getBoolean("key.should.show.red.dot.child.privacy", false)) {
            AboutActivity.getChildPrivacyDot(this.activity).setVisibility(4);
            return;
        }
        AboutActivity.getChildPrivacyDot(this.activity).setVisibility(0);
        UniPrefStore.getInstance().setShouldShowChildPrivacyRedDot(Boolean.valueOf(true));
    }
}
