/*
 * Back bar with a text right button and a toggle title. Drawable left, text right and toggle title
 * make TitleBar choose the toggle right-text layout, and title clicks flip the title's checked
 * state and notify the delegate.
 */
package com.zensazo.android.common.navibar;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.DrawableRes2;

public class ToggleBackAndTextBar extends BackBar {

    @Override
    public final void applyDefaults() {
        leftDrawable = DrawableRes2.ytknavibar_selector_back;
        rightMode = "text";
        titleMode = "toggle";
    }

    public ToggleBackAndTextBar(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public ToggleBackAndTextBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
