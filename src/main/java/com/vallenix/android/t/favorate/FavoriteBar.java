/*
 * Title bar that keeps all TextBackBar behavior and only supplies its own layout resource through
 * getLayoutId.
 */
package com.vallenix.android.t.favorate;

import android.content.Context;
import android.util.AttributeSet;

import com.vallenix.android.teacher.R;
import com.zensazo.android.common.navibar.TextBackBar;

public class FavoriteBar extends TextBackBar {
    public FavoriteBar(Context context) {
        super(context);
    }

    public FavoriteBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FavoriteBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.ytknavibar_view_title_bar_left_right_text;
    }
}
