/*
 * Keeps the YtkFrameLayout constructors but replaces init with a final no-op, so neither the
 * initView hook nor onSent runs during construction; only the attribute-taking constructors exist.
 */
package com.zensazo.android.common.layout.aa;

import android.content.Context;
import android.util.AttributeSet;

import com.zensazo.android.common.layout.YtkFrameLayout;

public class AaFrameLayout extends YtkFrameLayout {

    public AaFrameLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public AaFrameLayout(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void init(final Context context, final AttributeSet attrs) {
        // Nothing to do
    }

}
