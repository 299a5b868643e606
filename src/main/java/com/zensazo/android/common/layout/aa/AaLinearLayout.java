/*
 * Keeps the YtkLinearLayout constructors but replaces init with a final no-op, so initView and
 * onSent never run during construction; only the attribute-taking constructors exist.
 */
package com.zensazo.android.common.layout.aa;

import android.content.Context;
import android.util.AttributeSet;

import com.zensazo.android.common.layout.YtkLinearLayout;

public class AaLinearLayout extends YtkLinearLayout {

    public AaLinearLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public AaLinearLayout(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void init(final Context context, final AttributeSet attrs) {
        // Nothing to do
    }

}
