package com.vallenix.android.common.ui.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.zensazo.android.common.layout.YtkRelativeLayout;

/**
 * YtkRelativeLayout for this app's views. The attributes are read first (parseAttributes runs
 * initAttrs), then the set-up hook with the inflater runs init, then initLayout, then initViews:
 * subclasses override whichever one they use. The theme hook onSent runs applyTheme, then
 * onThemeChanged.
 */
public class FbRelativeLayout extends YtkRelativeLayout {

    public FbRelativeLayout(Context context) {
        super(context);
    }

    public FbRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FbRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.initView(context, inflater, attrs);
        init(context, inflater, attrs);
    }

    @Override
    public void parseAttributes(AttributeSet attrs) {
        initAttrs(attrs);
    }

    protected void initAttrs(AttributeSet attrs) {
    }

    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        initLayout(context, inflater, attrs);
    }

    public void initLayout(Context context, LayoutInflater inflater, AttributeSet attrs) {
        initViews(context, inflater, attrs);
    }

    protected void initViews(Context context, LayoutInflater inflater, AttributeSet attrs) {
    }

    @Override
    public void onSent() {
        applyTheme();
    }

    public void applyTheme() {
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
