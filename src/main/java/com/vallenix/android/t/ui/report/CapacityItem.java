/*
 * Shows one capacity column: a count label with the 人 suffix, a capacity label with an x suffix,
 * and an image whose height is set by setCapacityData.
 */
package com.vallenix.android.t.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.teacher.R;

import unnamed.AppHelper;
import unnamed.ViewId;

public class CapacityItem extends FbLinearLayout {
    @ViewId(R.id.capacity)
    private TextView capacityView;
    @ViewId(R.id.count)
    private TextView countView;
    @ViewId(R.id.image_capacity)
    private ImageView capacityImage;

    /**
     * Image height from the inflated layout, read once in initView and restored whenever no usable
     * height is given.
     */
    public int defaultImageHeight;

    public CapacityItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CapacityItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.view_capacity_item, this);
        AppHelper.injectView(this, this);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        defaultImageHeight = capacityImage.getLayoutParams().height;
    }

    // 层级， 人数，高度
    public final void setCapacityData(int capacity, int count, int height) {
        countView.setText(String.format("%d人", count));
        capacityView.setText(String.format("%dx", capacity));
        // A custom height applies only when both count and height are positive; count 0 with
        // height 40, or count 3 with height 0, falls back to the default height.
        if (count > 0 && height > 0) {
            capacityImage.getLayoutParams().height = height;
        } else {
            capacityImage.getLayoutParams().height = defaultImageHeight;
        }
    }
}
