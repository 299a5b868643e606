/*
 * Back bar with a toggle title. The right mode stays drawable unless the XML sets text, so
 * TitleBar falls back to the default layout.
 */
package com.zensazo.android.common.navibar;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.DrawableRes2;

public class ToggleBackBar extends BackBar {

	public ToggleBackBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ToggleBackBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void applyDefaults() {
		leftDrawable = DrawableRes2.ytknavibar_selector_back;
		titleMode = "toggle";
	}
}
