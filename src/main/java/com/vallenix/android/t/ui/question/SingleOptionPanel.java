/*
 * Single-choice variant of OptionPanel. It reports the SINGLE option type, formats each option's
 * text with its index through AnswerTextUtils, and tags each item with its index while disabling
 * it.
 */
package com.vallenix.android.t.ui.question;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.AnswerTextUtils;

public class SingleOptionPanel extends OptionPanel{
    public SingleOptionPanel(Context context) {
        super(context);
    }

    public SingleOptionPanel(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SingleOptionPanel(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    public OptionItem.OptionType getOptionType() {
        return OptionItem.OptionType.SINGLE;
    }

    @Override
    public String formatOption(int i, String content) {
        return AnswerTextUtils.formatAnswerText(i, content);
    }

    /**
     * The index is kept as the view's tag, and the item is disabled, so standard View click
     * handling does not fire for it.
     */
    @Override
    public final void tagItem(OptionItem item, int index) {
        item.setTag(index);
        item.setEnabled(false);
    }
}
