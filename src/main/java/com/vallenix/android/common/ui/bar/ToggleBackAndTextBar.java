/*
 * A BackBar whose primary item type is "text" and whose secondary item type is "toggle".
 */
package com.vallenix.android.common.ui.bar;

import android.content.Context;
import android.util.AttributeSet;

public class ToggleBackAndTextBar extends BackBar {
    public ToggleBackAndTextBar(final Context context) {
        super(context);
    }

    public ToggleBackAndTextBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ToggleBackAndTextBar(final Context context, final AttributeSet attrs,
                                final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected final void initItemTypes() {
        // super runs first, so the two assignments below replace whatever BackBar set.
        super.initItemTypes();
        primaryItemType = "text";
        secondaryItemType = "toggle";
    }
}
