/*
 * One grid cell that shows a name, sized to a third of the screen width (less padding) and half as
 * tall, whose selected flag drives the themed text colour and background selectors applied in
 * onSent.
 */
package com.vallenix.android.t.ui.homework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.TextView;

import com.vallenix.android.teacher.R;
import com.zensazo.android.common.layout.YtkLinearLayout;

import unnamed.AppConstants;
import unnamed.AppHelper;
import unnamed.Dimens;
import unnamed.ViewId;

public class OutlineChildItemView extends YtkLinearLayout {
    @ViewId(R.id.content_view)
    private TextView contentView;

    public OutlineChildItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public OutlineChildItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OutlineChildItemView(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.outline_view_child_item, this);
        AppHelper.injectView(this, this);
        // Example: with screenWidth 1080 and horizontalPadding 60, width is (1080 - 60) / 3 = 340
        // and height 170; integer division drops any remainder.
        int width = (AppConstants.screenWidth - Dimens.horizontalPadding) / 3;
        int height = width / 2;
        setLayoutParams(new AbsListView.LayoutParams(width, height));
    }

    public void bindData(String name, boolean selected) {
        contentView.setText(name);
        // Only the selected flag changes between cells; the selectors set in onSent turn it into
        // colour and background.
        contentView.setSelected(selected);
    }

    @Override
    public void onSent() {
        getThemePlugin().setTextColor(contentView, R.color.outline_selector_child_item_text);
        getThemePlugin().setBackground(contentView, R.drawable.outline_selector_child_item_bg);
    }
}
