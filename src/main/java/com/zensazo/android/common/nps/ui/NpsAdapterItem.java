/*
 * One row of the score list: a score number, an optional description, a check mark and a section
 * divider. The checked state exists only as the check mark's visibility, which NpsView reads
 * through isChecked and changes through setChecked. onSent applies theme colours and images to the
 * four views.
 */
package com.zensazo.android.common.nps.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensazo.android.common.layout.YtkRelativeLayout;

import unnamed.AppHelper;
import unnamed.ColorRes6;
import unnamed.CommonUtils4;
import unnamed.DensityUtils;
import unnamed.DrawableRes3;
import unnamed.LayoutIds3;
import unnamed.ViewId;

public class NpsAdapterItem extends YtkRelativeLayout {
    @ViewId(resName = "text_score")
    private TextView scoreView;

    @ViewId(resName = "text_desc")
    private TextView descView;

    @ViewId(resName = "image_checked")
    private ImageView checkedView;

    @ViewId(resName = "divider_section")
    private View sectionDivider;

    public NpsAdapterItem(Context context) {
        super(context);
    }

    public NpsAdapterItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NpsAdapterItem(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void initView(Context context, LayoutInflater inflater,
            AttributeSet attrs) {
        super.initView(context, inflater, attrs);
        // Inflates the row layout into this view, then binds the @ViewId fields; every other
        // method depends on those fields being set here.
        inflater.inflate(com.vallenix.android.teacher.R.layout.nps_adapter, this);
        AppHelper.injectView(this, this);
    }

    @Override
    public final void onSent() {
        getThemePlugin().setTextColor(scoreView, ColorRes6.nps_text_02);
        getThemePlugin().setTextColor(descView, ColorRes6.nps_text_02);
        getThemePlugin().setImageResource(checkedView, DrawableRes3.nps_checked);
        getThemePlugin().setBackground(sectionDivider, ColorRes6.ytkui_bg_divider_list);
    }

    public void setScore(int score) {
        scoreView.setText(String.valueOf(score));
    }

    public void setDesc(String desc) {
        // Blank or null text clears the label instead of showing whitespace.
        if (CommonUtils4.isBlank(desc)) {
            descView.setText("");
        } else {
            descView.setText(desc);
        }
    }

    /**
     * Only VISIBLE counts as checked; GONE and INVISIBLE both read as unchecked.
     */
    public final boolean isChecked() {
        return checkedView.getVisibility() == View.VISIBLE;
    }

    /**
     * Checking goes through the shared showView helper; unchecking sets GONE, so the mark takes no
     * space.
     */
    public void setChecked(boolean checked) {
        if (checked) {
            DensityUtils.showView(checkedView);
        } else {
            View checkedView = this.checkedView;
            float density = DensityUtils.density;
            if (checkedView != null) {
                checkedView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the divider's space, so the last row keeps the same height
     * as the other rows.
     */
    public final void hideSectionDivider() {
        sectionDivider.setVisibility(View.INVISIBLE);
    }

}
