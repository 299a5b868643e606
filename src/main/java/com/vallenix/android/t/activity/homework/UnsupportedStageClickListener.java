/*
 * Click listener for a stage where assigning is unavailable; it only shows a toast saying so.
 */
package com.vallenix.android.t.activity.homework;

import android.view.View;

import unnamed.CommonUtils4;

public final class UnsupportedStageClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        CommonUtils4.showToastText("暂不支持该阶段出题");
    }
}
