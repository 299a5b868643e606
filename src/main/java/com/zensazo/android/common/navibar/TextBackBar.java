/*
 * Title bar with text buttons on both sides. With the title left in text mode, TitleBar selects
 * the left-and-right text layout, and the left text button goes back when clicked.
 */
package com.zensazo.android.common.navibar;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.WeakBackPressListener;

public class TextBackBar extends TitleBar {

    @Override
    public final void applyDefaults() {
        // Set after the XML is read, so these override any modes given there.
        leftMode = "text";
        rightMode = "text";
    }

    @Override
    public final void bindListeners() {
        super.bindListeners();
        // Replaces the listener TitleBar just attached, so a left click triggers a back press.
        leftView.setOnClickListener(new WeakBackPressListener(getContext()));
    }

    public TextBackBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TextBackBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextBackBar(Context context) {
        super(context);
    }

    public abstract static class TextBackBarDelegateAdapter extends
            TitleBarDelegateAdapter {

    }
}
