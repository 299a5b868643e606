package com.vallenix.android.common.ui.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.zensazo.android.common.layout.YtkFrameLayout;

/**
 * YtkFrameLayout for this app's views. The constructor's set-up hook (initView, with the
 * inflater) runs init: subclasses override either one. The theme hook onSent runs
 * onThemeChanged.
 */
public class FbFrameLayout extends YtkFrameLayout {

    public FbFrameLayout(Context context) {
        super(context);
    }

    public FbFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FbFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        init(context, inflater, attrs);
    }

    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
    }

    @Override
    public void onSent() {
        onThemeChanged();
    }

    public void onThemeChanged() {
    }

    /**
     * The app's plugin, which adds the apply* calls to the shared one.
     */
    @Override
    public com.vallenix.android.common.theme.ThemePlugin getThemePlugin() {
        return com.vallenix.android.common.theme.ThemePlugin.getInstance();
    }
}
