/*
 * Callback that sets the agreement red dot on the about screen. When the result is true and the
 * stored show-dot flag is false, the dot becomes invisible. Otherwise the dot is shown and the
 * flag is stored as true.
 */
package com.vallenix.android.t.activity.setting;

import com.vallenix.android.t.datasource.UniPrefStore;

public final class AgreementRedDotListener implements AboutActivity.BooleanCallback {
    public final AboutActivity activity;

    public AgreementRedDotListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public final void onResult(boolean z) {
        if (z) {
            if (!UniPrefStore.getInstance().getCommonPrefs().getBoolean("key.should.show.red.dot.agreement", false)) {
                AboutActivity.getAgreementDot(this.activity).setVisibility(4);
                return;
            }
        }
        AboutActivity.getAgreementDot(this.activity).setVisibility(0);
        UniPrefStore.getInstance().setShouldShowAgreementRedDot(Boolean.TRUE);
    }
}
