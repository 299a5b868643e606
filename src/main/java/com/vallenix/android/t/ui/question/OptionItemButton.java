/*
 * Round option button that sets its background and letter color from the option type and its
 * checked, wrong, half, excluded and auto-excluded flags, through ListDividerThemePlugin. The
 * exclusion flags take effect only while the button is enabled and unchecked. Setting either one
 * unchecks the button and redraws it. Callers set the public flags directly and then call
 * updateBackground and updateText, as OptionItem.bindOption does.
 */
package com.vallenix.android.t.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckedTextView;

import com.vallenix.android.teacher.R;
import com.zensazo.android.common.theme.ThemePlugin;
import com.zensazo.android.common.theme.ThemeUtils;

import unnamed.CommonUtils4;
import unnamed.DensityUtils;
import unnamed.ListDividerThemePlugin;
import unnamed.SmsCallback;

public class OptionItemButton extends CheckedTextView implements SmsCallback {

    /**
     * Bottom padding of 2 dp, also counted twice in OptionItem.getItemHeight.
     */
    public static final int BOTTOM_PADDING = DensityUtils.dpToPx(2f);

    public OptionItemButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        setGravity(Gravity.CENTER);
        setPadding(0, 0, 0, BOTTOM_PADDING);
    }

    public OptionItemButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setGravity(Gravity.CENTER);
        setPadding(0, 0, 0, BOTTOM_PADDING);
    }

    public OptionItem.OptionType optionType;
    public int optionIndex;
    public boolean excluded;
    public boolean autoExcluded;
    public boolean wrong = false;
    public boolean half = false;

    /**
     * Single-choice buttons grey out for both exclusion kinds, while multi-choice and true/false
     * buttons grey out only for manual exclusion. Only multi-choice has a half state. True/false
     * uses the true artwork for index 0 and the false artwork for any other index. With no option
     * type set, the resource stays 0.
     */
    public final void updateBackground() {
        int background = 0;
        if (this.optionType == OptionItem.OptionType.SINGLE) {
            if (isExcludedState() || isAutoExcluded()) {
                background = R.drawable.option_btn_single_excluded;
            } else if (wrong) {
                background = R.drawable.option_btn_wrong;
            } else {
                background = R.drawable.selector_option_btn_single;
            }
        } else if (this.optionType == OptionItem.OptionType.MULTI) {
            if (isExcludedState()) {
                background = R.drawable.option_btn_multi_excluded;
            } else if (wrong) {
                background = R.drawable.option_btn_multi_wrong;
            } else if (half) {
                background = R.drawable.option_btn_multi_half;
            } else {
                background = R.drawable.selector_option_btn_multi;
            }
        } else if (this.optionType == OptionItem.OptionType.TRUE_OR_FALSE) {
            if (this.optionIndex == 0) {
                if (isExcludedState()) {
                    background = R.drawable.option_btn_true_excluded;
                } else if (wrong) {
                    background = R.drawable.option_btn_true_wrong;
                } else {
                    background = R.drawable.selector_option_btn_true;
                }
            } else {
                if (isExcludedState()) {
                    background = R.drawable.option_btn_false_excluded;
                } else if (wrong) {
                    background = R.drawable.option_btn_false_wrong;
                } else {
                    background = R.drawable.selector_option_btn_false;
                }
            }
        }

        getListDividerThemePlugin().setBackground2(this, background);
    }

    public final void updateText() {
        // True/false buttons carry no letter, only artwork. Other types show the letter for
        // optionIndex, grey when excluded and in the user color when wrong or half.
        if (this.optionType == OptionItem.OptionType.TRUE_OR_FALSE) {
            setText("");
        } else {
            setText(CommonUtils4.indexToLetter(this.optionIndex));

            int colorId = 0;
            if (isExcludedState() || isAutoExcluded()) {
                colorId = R.color.text_option_btn_excluded;
            } else if (wrong || half) {
                colorId = R.color.text_option_btn_user;
            } else {
                colorId = R.color.selector_text_option_button;
            }
            getListDividerThemePlugin().setTextColor(getContext(), this, colorId);
        }
    }

    /**
     * Checking or disabling the button hides the exclusion without clearing the flag, so it
     * reappears once the button is unchecked and enabled again.
     */
    public final boolean isExcludedState() {
        return isEnabled() && !isChecked() && excluded;
    }

    public final boolean isAutoExcluded() {
        // A manual exclusion takes precedence, so the two states are never reported together.
        return isEnabled() && !isChecked() && !isExcludedState() && autoExcluded;
    }

    public void setExcluded(boolean excluded) {
        // The check is dropped first so that the excluded flag can be stored; on a disabled button
        // the flag is stored as false.
        super.setChecked(false);
        this.excluded = isEnabled() && !isChecked() && excluded;
        updateBackground();
        updateText();
    }

    public void setAutoExcluded(boolean autoExcluded) {
        setChecked(false);
        // Stored only if the button is enabled, unchecked and not manually excluded.
        this.autoExcluded = isEnabled() && !isChecked() && !isExcludedState() && autoExcluded;
        updateBackground();
        updateText();
    }

    @Override
    public final boolean canRetry() {
        return ThemeUtils.isThemeAware(getContext());
    }

    public ThemePlugin getThemePlugin() {
        return getListDividerThemePlugin();
    }

    public ListDividerThemePlugin getListDividerThemePlugin() {
        return ListDividerThemePlugin.getInstance2();
    }

    @Override
    public final void onSent() {
        updateBackground();
        updateText();
    }
}
