/*
 * A plain view whose only content is a themed divider background, set through ThemePlugin from
 * each constructor and set again in onSent with the same colour resource. Through SmsCallback,
 * canRetry reports whether the hosting context is theme aware.
 */
package com.zensazo.android.common.ui.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zensazo.android.common.theme.ThemePlugin;
import com.zensazo.android.common.theme.ThemeUtils;

import unnamed.ColorRes2;
import unnamed.SmsCallback;

public class Divider extends View implements SmsCallback {
    public Divider(Context context) {
        super(context);
        applyTheme();
    }

    /**
     * Called by all three constructors, so the background is in place as soon as the view exists.
     */
    public final void applyTheme() {
        getThemePlugin().setBackground(getContext(), this, ColorRes2.ytkui_bg_divider);
    }

    public Divider(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTheme();
    }

    public Divider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTheme();
    }

    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    @Override
    public final boolean canRetry() {
        return ThemeUtils.isThemeAware(getContext());
    }

    @Override
    public final void onSent() {
        getThemePlugin().setBackground(getContext(), this, ColorRes2.ytkui_bg_divider);
    }
}
