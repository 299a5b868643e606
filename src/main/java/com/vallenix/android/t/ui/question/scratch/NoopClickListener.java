/*
 * Click listener that does nothing; setting it still makes a view clickable, so taps stop there.
 */
package com.vallenix.android.t.ui.question.scratch;

import android.view.View;

// 阻止背景点击
public final class NoopClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {

    }
}
