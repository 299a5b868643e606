/*
 * Shows a success page whose title bar text and description come from the "title" and "desc"
 * intent extras, bound to views through the @ViewId fields.
 */
package com.vallenix.android.t.activity.addon;

import android.os.Bundle;
import android.widget.TextView;

import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.navibar.BackBar;

import unnamed.CommonUtils4;
import unnamed.ViewId;

public class SuccessTipActivity extends BaseActivity {

    @ViewId(R.id.title_bar)
    private BackBar titleBar;
    @ViewId(R.id.text_desc)
    private TextView descView;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_success_tip;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String title = getIntent().getStringExtra("title");
        final String desc = getIntent().getStringExtra("desc");

        // Only a non-blank extra replaces the text, so a missing or blank one leaves the layout's
        // own text in place.
        if (CommonUtils4.isNotBlank(title)) {
            titleBar.setTitle(title);
        }
        if (CommonUtils4.isNotBlank(desc)) {
            descView.setText(desc);
        }
    }
}
