package com.zensazo.android.common.ui.tip;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's empty-content tip (icon, title and description) as the common screens use it.
 */
public class EmptyTipView extends com.vallenix.android.t.ui.EmptyTipView {

    public EmptyTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyTipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** iconResId 0 shows no icon; there is no action button. */
    public void render(String title, String desc, int iconResId) {
        setTip(title, desc, iconResId, null);
    }
}
