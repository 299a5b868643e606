/*
 * Title bar whose left button shows the close selector and goes back when clicked, as BackBar
 * does, though it extends TitleBar directly.
 */
package com.zensazo.android.common.navibar;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.DrawableRes2;
import unnamed.WeakBackPressListener;

public class CloseBar extends TitleBar {

    @Override
    public final void applyDefaults() {
        leftDrawable = DrawableRes2.ytknavibar_selector_close;
    }

    @Override
    public final void bindListeners() {
        super.bindListeners();
        // Replaces the listener TitleBar attached, so left clicks trigger a back press instead of
        // onLeftClick.
        leftView.setOnClickListener(new WeakBackPressListener(getContext()));
    }

    public CloseBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CloseBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
