/*
 * Title bar whose left button shows the back selector and triggers a back press through
 * WeakBackPressListener when clicked.
 */
package com.zensazo.android.common.navibar;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.DrawableRes2;
import unnamed.WeakBackPressListener;

/**
 * 带返回按钮的 Bar
 */
public class BackBar extends TitleBar {

    @Override
    public void applyDefaults() {
        leftDrawable = DrawableRes2.ytknavibar_selector_back;
    }

    @Override
    public void bindListeners() {
        // Setting a new listener replaces the one TitleBar just attached, so a left click no
        // longer reaches the delegate's onLeftClick.
        super.bindListeners();
        leftView.setOnClickListener(new WeakBackPressListener(getContext()));
    }

    public BackBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BackBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract static class BackBarDelegateAdapter extends
            TitleBarDelegateAdapter {
    }
}
