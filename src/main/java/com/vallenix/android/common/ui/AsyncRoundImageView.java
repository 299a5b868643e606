/*
 * Deprecated alias in this package for the zensazo AsyncRoundImageView; it forwards both inflation
 * constructors unchanged and adds no behaviour of its own.
 */
package com.vallenix.android.common.ui;

import android.content.Context;
import android.util.AttributeSet;

@Deprecated
public class AsyncRoundImageView extends com.zensazo.android.common.asyncimage.AsyncRoundImageView {

    public AsyncRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AsyncRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
