/*
 * Shows a static screen whose only behaviour is inflating the capacity introduction layout
 * returned by getLayoutResId.
 */
package com.vallenix.android.t.activity.group;

import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.teacher.R;

public class CapacityIntroductionActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_capacity_introduction;
    }
}
