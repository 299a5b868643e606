/*
 * A base row for settings lists that inflates a layout chosen by the subclass. It reads the
 * section-item styled attributes into public fields and then hands off to the subclass's
 * applyAttributes. The order inside inflateView matters: inflate, inject the views, read the
 * attributes, then call applyAttributes, so subclasses see both their views and the values.
 * applyTheme does nothing here, and subclasses override it.
 */
package com.vallenix.android.t.ui.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;

import com.vallenix.android.common.ui.container.FbLinearLayout;

import unnamed.AppHelper;
import unnamed.Styleables;

/**
 * 设置的小节列表项，用就行 logo、label 和 content，自定义子类里可以设置 content。
 * 
 */
public abstract class SectionItemCell extends FbLinearLayout {
    /**
     * These fields are filled from the styled attributes in inflateView. clickable defaults to
     * false and showLabel to true. labelWidth and labelMargin are −1 when the attribute is absent.
     */
    public boolean clickable;
    public boolean showLabel;
    public boolean dividerVisible;
    public int labelWidth;
    public int labelMargin;
    public String label;
    public String hint;
    public int iconResId;

    public SectionItemCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SectionItemCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void inflateView(Context c, LayoutInflater inflater, AttributeSet attrs) {
        // The subclass layout is attached to this view, so its views become direct children
        // centered vertically by the gravity set below.
        inflater.inflate(getLayoutId(), this, true);
        AppHelper.injectView(this, this);
        this.setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = c.obtainStyledAttributes(attrs,
                Styleables.SectionItemCell, 0, 0);
        this.iconResId = a
                .getResourceId(3, 0);
        this.label = a.getString(4);
        this.hint = a.getString(2);
        this.clickable = a.getBoolean(
                1, false);
        this.showLabel = a.getBoolean(
                0, true);
        // dividerVisible is read only when the label is shown. Otherwise it stays false.
        if (this.showLabel) {
            this.dividerVisible = a.getBoolean(5,
                    false);
        }
        this.labelWidth = a.getDimensionPixelSize(
                6, -1);
        this.labelMargin = a.getDimensionPixelSize(
                7, -1);
        a.recycle();
        // The subclass hook runs last, after recycle, so it sees every field read above.
        applyAttributes();
    }

    public abstract int getLayoutId();

    public abstract void applyAttributes();

    @Override
    public void applyTheme() {
    }
}
