package com.zensazo.android.common.layout.aa;

import android.content.Context;
import android.util.AttributeSet;

import com.zensazo.android.common.layout.YtkRelativeLayout;

public class AaRelativeLayout extends YtkRelativeLayout {

    public AaRelativeLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public AaRelativeLayout(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Final no-op: initView() never runs, so parseAttributes runs only once, from the first
     * generateLayoutParams.
     */
    @Override
    public final void init(final Context context, final AttributeSet attrs) {
        // Nothing to do
    }

}
