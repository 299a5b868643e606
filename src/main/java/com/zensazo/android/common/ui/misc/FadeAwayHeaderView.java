/*
 * An abstract header layout whose subclasses supply a layout resource id, an optional extra setup
 * step and a content alpha setter. Because initView is final, every subclass goes through the same
 * setup order.
 */
package com.zensazo.android.common.ui.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.zensazo.android.common.layout.YtkRelativeLayout;

import unnamed.AppHelper;

public abstract class FadeAwayHeaderView extends YtkRelativeLayout {
    public FadeAwayHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FadeAwayHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.initView(context, inflater, attrs);
        inflater.inflate(getViewId(), this);
        AppHelper.injectView(this, this);
        if (hasExtraInit()) {
            onExtraInit();
        }
    }

    public abstract int getViewId();

    public abstract boolean hasExtraInit();

    public abstract void onExtraInit();

    public void setDelegate(Delegate delegate) {
    }

    public abstract void setContentAlpha(float alpha);

    public interface Delegate {

    }
}
