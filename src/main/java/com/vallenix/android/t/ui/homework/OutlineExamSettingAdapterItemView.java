/*
 * One exam-setting grid cell with a main name and an optional sub name, sized to a third of the
 * screen width (less margin) and half as tall. bindData shows the sub name only when it is
 * non-empty and sets enabled or selected flags on the container and its texts. The themed
 * selectors applied in onSent turn those flags into colours and a background.
 */
package com.vallenix.android.t.ui.homework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vallenix.android.teacher.R;
import com.zensazo.android.common.layout.YtkLinearLayout;

import unnamed.AppConstants;
import unnamed.AppHelper;
import unnamed.CommonUtils4;
import unnamed.Dimens;
import unnamed.ViewId;

public class OutlineExamSettingAdapterItemView extends YtkLinearLayout {

    @ViewId(R.id.content_view)
    private TextView contentView;

    @ViewId(R.id.sub_name_view)
    private TextView subNameView;

    @ViewId(R.id.container)
    private FrameLayout container;

    public OutlineExamSettingAdapterItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public OutlineExamSettingAdapterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OutlineExamSettingAdapterItemView(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.outline_view_exam_setting_adapter_item, this);
        AppHelper.injectView(this, this);
        setOrientation(VERTICAL);
        // Example: screenWidth 1080 and horizontalMargin 48 give width (1080 - 48) / 3 = 344 and
        // height 172.
        int width = (AppConstants.screenWidth - Dimens.horizontalMargin) / 3;
        int height = width / 2;
        setLayoutParams(new AbsListView.LayoutParams(width, height));
    }

    public void bindData(String majorName, String subName, boolean selected, boolean disabled) {
        contentView.setText(majorName);

        // An empty sub name hides the sub-name view entirely, leaving only the main name in the
        // cell.
        if (CommonUtils4.isNotEmpty(subName)) {
            subNameView.setVisibility(VISIBLE);
            subNameView.setText(subName);
        } else {
            subNameView.setVisibility(GONE);
        }

        // The disabled flag takes precedence: a disabled cell is not marked selected here, even
        // when selected is true.
        if (disabled) {
            container.setEnabled(false);
            contentView.setEnabled(false);
            // The sub-name view's state is changed only when it is shown.
            if (CommonUtils4.isNotEmpty(subName)) {
                subNameView.setEnabled(false);
            }
        } else {
            if (selected) {
                container.setSelected(true);
                contentView.setSelected(true);
                if (CommonUtils4.isNotEmpty(subName)) {
                    subNameView.setSelected(true);
                }
            }
        }
    }

    @Override
    public void onSent() {
        getThemePlugin().setTextColor(contentView, R.color.outline_selector_child_item_text);
        getThemePlugin().setTextColor(subNameView, R.color.outline_selector_exam_setting_subname_text);
        getThemePlugin().setBackground(container, R.drawable.outline_selector_child_item_bg);
    }
}
