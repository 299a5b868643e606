/*
 * Keeps this package path for the shared reload tip view of the same name; it adds no behavior and
 * only passes both constructor forms to the parent.
 */
package com.vallenix.android.t.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * @deprecated 待迁移到com.zensazo.android.common.ui.tip.ReloadTipView
 */
@Deprecated
public class ReloadTipView extends com.zensazo.android.common.ui.tip.ReloadTipView {

    public ReloadTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReloadTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
