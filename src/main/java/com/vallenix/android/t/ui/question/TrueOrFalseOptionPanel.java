/*
 * Single-choice option panel for true-or-false questions. It labels options by position instead of
 * by their text and reports the TRUE_OR_FALSE option type.
 */
package com.vallenix.android.t.ui.question;

import android.content.Context;
import android.util.AttributeSet;

public class TrueOrFalseOptionPanel extends SingleOptionPanel {

  public TrueOrFalseOptionPanel(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public TrueOrFalseOptionPanel(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TrueOrFalseOptionPanel(Context context) {
    super(context);
  }

  @Override
  public final String formatOption(int index, String option) {
    return index == 0 ? "正确" : "错误";
  }

  @Override
  public OptionItem.OptionType getOptionType() {
    return OptionItem.OptionType.TRUE_OR_FALSE;
  }
}
