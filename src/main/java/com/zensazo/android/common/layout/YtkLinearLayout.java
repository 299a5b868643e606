/*
 * A LinearLayout base built the same way as the frame variant: each constructor calls init, which
 * runs the initView hook with an inflater and then the onSent hook, and both hooks are empty. It
 * adds a snapshot helper that hands this view to BitmapUtils2.capture. setRatio ignores its
 * argument and onMeasure only delegates to LinearLayout, so measuring is unchanged. Theme
 * awareness and the ThemePlugin singleton are exposed as in the other base layouts.
 */
package com.zensazo.android.common.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zensazo.android.common.theme.ThemePlugin;
import com.zensazo.android.common.theme.ThemeUtils;

import unnamed.AspectRatio;
import unnamed.BitmapUtils2;
import unnamed.SmsCallback;
import unnamed.ViewHolder;

public class YtkLinearLayout extends LinearLayout implements SmsCallback, ViewHolder{

    public YtkLinearLayout(final Context context) {
        super(context);
        init(context, null);
    }

    public YtkLinearLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    @SuppressLint("NewApi")
    public YtkLinearLayout(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Called from every constructor with the attributes it received, or null from the one-argument
     * constructor; subclasses that override it replace both hooks.
     */
    public void init(final Context context, final AttributeSet attrs) {
        initView(context, LayoutInflater.from(context), attrs);
        onSent();
    }

    public void initView(Context context, LayoutInflater layout,
            AttributeSet attrs) {
    }

    /**
     * Overridden only to delegate, leaving measurement identical to LinearLayout.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setRatio(AspectRatio ratio) {
    }

    /**
     * Returns whatever BitmapUtils2.capture produces for this view; the view's current size and
     * content are what it has to work with.
     */
    public Bitmap snapshot() {
        return BitmapUtils2.capture(this);
    }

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
