/*
 * Deprecated subclass of UbbScrollView that only forwards its two constructors and adds no
 * behaviour of its own.
 */
package com.vallenix.android.t.ui.question;

import android.content.Context;
import android.util.AttributeSet;

import com.zensazo.android.common.ubb.view.UbbScrollView;

@Deprecated
public class UniUbbScrollView extends UbbScrollView {
  public UniUbbScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public UniUbbScrollView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
}
