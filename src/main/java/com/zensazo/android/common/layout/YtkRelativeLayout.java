/*
 * A RelativeLayout base that adds a once-only parseAttributes hook beside the usual init, initView
 * and onSent sequence. When the constructor receives an AttributeSet, initView parses it straight
 * away. Otherwise parsing waits for the first generateLayoutParams call, which inflation makes for
 * each child. attributesParsed keeps parseAttributes to a single call across both paths. canRetry
 * and generateLayoutParams are final here, so subclasses customise only through the hooks.
 */
package com.zensazo.android.common.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.zensazo.android.common.theme.ThemePlugin;
import com.zensazo.android.common.theme.ThemeUtils;

import unnamed.AspectRatio;
import unnamed.SmsCallback;
import unnamed.ViewHolder;

public class YtkRelativeLayout extends RelativeLayout implements SmsCallback,
        ViewHolder {

    /**
     * Set by initView when construction received attributes, or by generateLayoutParams after
     * its deferred parse. Once true, generateLayoutParams no longer calls parseAttributes.
     */
    public boolean attributesParsed = false;

    public YtkRelativeLayout(final Context context) {
        super(context);
        init(context, null);
    }

    public YtkRelativeLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public YtkRelativeLayout(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Any override of this method skips initView, and with it the construction-time parse, so
     * parsing is left to generateLayoutParams.
     */
    public void init(final Context context, final AttributeSet attrs) {
        initView(context, LayoutInflater.from(context), attrs);
        onSent();
    }

    /**
     * With a null AttributeSet, from the one-argument constructor, nothing is parsed here.
     */
    public void initView(Context context, LayoutInflater layout,
            AttributeSet attrs) {
        if (attrs != null) {
            attributesParsed = true;
            parseAttributes(attrs);
        }
    }

    public void parseAttributes(AttributeSet attrs) {
    }

    /**
     * Final so every subclass reports theme awareness from the context in the same way.
     */
    @Override
    public final boolean canRetry() {
        return ThemeUtils.isThemeAware(getContext());
    }

    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    /**
     * The AttributeSet passed here belongs to the child being added, so a deferred parse sees the
     * first child's attributes rather than this layout's.
     */
    @Override
    public final RelativeLayout.LayoutParams generateLayoutParams(
            AttributeSet attrs) {
        // Attributes not parsed during construction are parsed here instead
        if (!attributesParsed) {
            attributesParsed = true;
            parseAttributes(attrs);
        }
        // Layout params are always built by RelativeLayout, whether or not a parse happened on
        // this call.
        return super.generateLayoutParams(attrs);
    }

    @Override
    public void onSent() {
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setRatio(AspectRatio ratio) {
    }
}
