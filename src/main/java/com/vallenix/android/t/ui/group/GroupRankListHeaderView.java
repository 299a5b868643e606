/*
 * Header row for the group ranking list. init inflates view_rank_list_header into this layout and
 * binds any annotated fields. It then sets the navigation-bar background colour, with equal left
 * and right padding and no vertical padding.
 */
package com.vallenix.android.t.ui.group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.teacher.R;

import unnamed.AppHelper;
import unnamed.Dimens;

public class GroupRankListHeaderView extends FbRelativeLayout {


    public GroupRankListHeaderView(Context context) {
        super(context);
    }

    @Override
    public final void init(Context context, LayoutInflater inflater,
                     AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_rank_list_header, this);
        AppHelper.injectView(this, this);

        // The background and padding are set after inflating, so they apply to the container
        // itself rather than to the inflated children.
        setBackgroundResource(R.color.ytknavibar_bg);
        setPadding(Dimens.paddingHorizontal, 0, Dimens.paddingHorizontal, 0);
    }

    public GroupRankListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupRankListHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
