/*
 * Header showing a favorite set's name above a line with its creation date and question count. It
 * is laid out vertically, with equal top and bottom padding and a fixed background color.
 */
package com.vallenix.android.t.favorate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.teacher.R;

import java.util.Date;

import unnamed.AppHelper;
import unnamed.DateFormatter;
import unnamed.Dimens;
import unnamed.ViewId;

public class FavoriteSetInfoView extends FbLinearLayout {

    @ViewId(R.id.favorite_set_name)
    private TextView nameView;
    @ViewId(R.id.time_and_count)
    private TextView timeAndCountView;

    public FavoriteSetInfoView(Context context) {
        super(context);
    }

    public FavoriteSetInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FavoriteSetInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.favorite_view_set_info, this, true);
        AppHelper.injectView(this, this);
        // Forces vertical orientation after inflating, so the name sits above the date and count
        // line.
        setOrientation(LinearLayout.VERTICAL);
        this.setPadding(0, Dimens.infoPadding, 0, Dimens.infoPadding);
        setBackgroundResource(R.color.bg_014);
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    /**
     * createdTime is in epoch milliseconds, as Date expects, and is formatted by
     * DateFormatter.DATE_FORMAT; with a count of 12 the text reads the formatted date followed by
     * 创建，12道题.
     */
    public final void setTimeAndCount(long createdTime, int count) {
        timeAndCountView.setText(String.format("%s创建，%d道题", DateFormatter.DATE_FORMAT.format(new Date(createdTime)), count));
    }
}
