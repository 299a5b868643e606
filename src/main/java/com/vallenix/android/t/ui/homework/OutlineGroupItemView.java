/*
 * Header row for an outline group, showing a title and an expand icon whose selected state comes
 * from isTop. onSent applies the themed background, text colour and a selector image, so that
 * selected state changes the icon that is drawn.
 */
package com.vallenix.android.t.ui.homework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.teacher.R;
import com.zensazo.android.common.layout.YtkLinearLayout;

import unnamed.AppHelper;
import unnamed.ViewId;

public class OutlineGroupItemView extends YtkLinearLayout {
    @ViewId(R.id.expand_view)
    private ImageView expandView;
    @ViewId(R.id.title_text)
    private TextView titleText;

    public OutlineGroupItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public OutlineGroupItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OutlineGroupItemView(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.outline_view_group_item, this);
        AppHelper.injectView(this, this);
    }

    public void bindData(String name, boolean isTop) {
        titleText.setText(name);
        // The icon's image comes from the selector set in onSent, so this flag alone switches the
        // picture.
        expandView.setSelected(isTop);
    }

    @Override
    public void onSent() {
        getThemePlugin().setBackground(getContext(), this, R.color.ytkui_bg_window);
        getThemePlugin().setTextColor(titleText, R.color.text_005);
        getThemePlugin().setImageResource(expandView, R.drawable.outline_selector_icon_group_view);
    }
}
