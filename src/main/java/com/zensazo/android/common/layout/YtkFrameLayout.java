/*
 * A FrameLayout base that sends all three constructors into init, which hands the context, an
 * inflater for it and the raw attributes to the initView hook and then calls the onSent hook. Both
 * hooks are empty here so subclasses can build their content and apply theming. canRetry reports
 * whether ThemeUtils considers the view's context theme-aware, and getThemePlugin returns the
 * shared ThemePlugin instance.
 */
package com.zensazo.android.common.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.zensazo.android.common.theme.ThemePlugin;
import com.zensazo.android.common.theme.ThemeUtils;

import unnamed.SmsCallback;
import unnamed.ViewHolder;

public class YtkFrameLayout extends FrameLayout implements SmsCallback, ViewHolder {

    public YtkFrameLayout(final Context context) {
        super(context);
        init(context, null);
    }

    public YtkFrameLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    @SuppressLint("NewApi")
    public YtkFrameLayout(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Runs from the constructor, so a subclass override executes before that subclass's own field
     * initializers; initView always precedes onSent.
     */
    public void init(final Context context, final AttributeSet attrs) {
        initView(context, LayoutInflater.from(context), attrs);
        onSent();
    }

    public void initView(Context context, LayoutInflater layout,
            AttributeSet attrs) {
    }

    /**
     * The answer depends only on the context, so it is the same for every view built from one
     * context.
     */
    @Override
    public boolean canRetry() {
        return ThemeUtils.isThemeAware(getContext());
    }

    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    @Override
    public void onSent() {
    }

}
