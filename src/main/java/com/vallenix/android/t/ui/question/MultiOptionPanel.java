/*
 * Option panel for multiple-choice questions: items get the MULTI type and letter-formatted text,
 * and are disabled as they are tagged, so they show answers without taking clicks.
 */
package com.vallenix.android.t.ui.question;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.AnswerTextUtils;

public class MultiOptionPanel extends OptionPanel {

    public MultiOptionPanel(Context context) {
        super(context);
    }

    public MultiOptionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiOptionPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public OptionItem.OptionType getOptionType() {
        return OptionItem.OptionType.MULTI;
    }

    /**
     * Disabling through OptionItem.setEnabled removes the row's click and long-click listeners and
     * disables its button.
     */
    @Override
    public final void tagItem(OptionItem itemView, int position) {
        itemView.setTag(position);
        itemView.setEnabled(false);
    }

    @Override
    public final String formatOption(int index, String rawContent) {
        return AnswerTextUtils.formatAnswerText(index, rawContent);
    }
}
