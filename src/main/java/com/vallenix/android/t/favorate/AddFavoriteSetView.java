/*
 * Row view offering to add a favorite set: it inflates an icon and a label into itself and keeps
 * their enabled state in step with its own.
 */
package com.vallenix.android.t.favorate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.teacher.R;

import unnamed.AppHelper;
import unnamed.ViewId;

/**
 * 添加收藏夹功能View
 */
public class AddFavoriteSetView extends FbLinearLayout {
    @ViewId(R.id.image_add)
    private ImageView imageView;
    @ViewId(R.id.text_add)
    private TextView textView;

    public AddFavoriteSetView(Context context) {
        super(context);
    }

    public AddFavoriteSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddFavoriteSetView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void initView(Context context, LayoutInflater inflater,
            AttributeSet attrs) {
        inflater.inflate(R.layout.favorite_view_add_set, this, true);
        // Runs after the inflate so the views named by the ViewId fields are already children of
        // this layout.
        AppHelper.injectView(this, this);
        setBackgroundResource(R.drawable.selector_bg_section_item_text_cell);
    }

    /**
     * Android does not pass a parent's enabled state down to its children, so the icon and label
     * are set explicitly; without this they would keep their previous enabled state.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        imageView.setEnabled(enabled);
        textView.setEnabled(enabled);
    }
}
