/*
 * Back bar with a text right button. applyDefaults runs after the XML attributes are read, so it
 * overrides the left drawable with the back selector and sets the right mode to text. With the
 * title left in text mode, TitleBar then picks the right-text layout.
 */
package com.zensazo.android.common.navibar;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.DrawableRes2;

public class BackAndTextBar extends BackBar {

	public BackAndTextBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

    public BackAndTextBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void applyDefaults() {
        leftDrawable = DrawableRes2.ytknavibar_selector_back;
        rightMode = "text";
    }

    public abstract static class BackAndTextBarDelegateAdapter extends
            BackBarDelegateAdapter {

    }
}
