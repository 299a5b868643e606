/*
 * Builds a horizontal line from a left segment, a center image and a right segment. initView
 * inflates the layout, binds the three views and records the center image's intrinsic width.
 * setLeftLineWidth uses that width to place the center image, and setLineBackgroundColorId colors
 * both side segments alike.
 */
package com.vallenix.android.t.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.teacher.R;

import unnamed.AppHelper;
import unnamed.Dimens;
import unnamed.ViewId;

public class DialogTopLine extends FbLinearLayout {

    @ViewId(R.id.image_line_right)
    private View rightLine;
    @ViewId(R.id.image_line_left)
    private View leftLine;
    @ViewId(R.id.image_line_center)
    private ImageView centerLine;

    public int centerLineWidth;

    public DialogTopLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.view_dialog_top_line, this, true);
        AppHelper.injectView(this, this);
        // Read once here, so setLeftLineWidth keeps using this width even after
        // setCenterLineBackground swaps the background.
        centerLineWidth = centerLine.getBackground().getIntrinsicWidth();
    }

    public final int getCenterLineOffset() {
        // Difference between the configured line height and the center background's intrinsic
        // height.
        return Dimens.dialogTopLineHeight - centerLine.getBackground().getIntrinsicHeight();
    }

    public final void setLeftLineWidth(int width) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) leftLine
                .getLayoutParams();
        // Subtracts half the center width so the image's middle lands at the given x; for example,
        // width 200 and center 40 give a 180-wide left segment, with the center spanning 180 to
        // 220.
        layoutParams.width = width - (centerLineWidth / 2);
        leftLine.setLayoutParams(layoutParams);
    }

    public void setCenterLineBackground(int resId) {
        centerLine.setBackgroundResource(resId);
    }

    public void setLineBackgroundColorId(int colorId) {
        leftLine.setBackgroundResource(colorId);
        rightLine.setBackgroundResource(colorId);
    }

    public DialogTopLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
