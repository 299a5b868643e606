/*
 * Hosts six CapacityItem columns from an inflated layout and spaces them with a right margin on
 * each. After every measure pass, onMeasure applies the one margin that getRightMargin computes
 * from the group's and the items' measured widths; that value is computed once and then reused.
 */
package com.vallenix.android.t.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.teacher.R;

import unnamed.AppHelper;
import unnamed.DensityUtils;
import unnamed.ViewId;

public class CapacityGroup extends FbLinearLayout {
    @ViewId(R.id.item_0)
    private CapacityItem item0;
    @ViewId(R.id.item_1)
    private CapacityItem item1;
    @ViewId(R.id.item_2)
    private CapacityItem item2;
    @ViewId(R.id.item_3)
    private CapacityItem item3;
    @ViewId(R.id.item_4)
    private CapacityItem item4;
    @ViewId(R.id.item_5)
    private CapacityItem item5;

    public CapacityItem[] items = new CapacityItem[]{item0, item1, item2, item3, item4, item5};

    public int maxHeight = DensityUtils.toPixels(85.0F);
    public int maxRightMargin = DensityUtils.toPixels(25.0F);
    /**
     * -1 marks the margin as not yet computed; any other value is returned as is, so later width
     * changes do not update it.
     */
    public int cachedRightMargin = -1;

    public CapacityGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CapacityGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    private int getRightMargin() {
        if (cachedRightMargin == -1) {
            int itemCount = items.length;
            int totalWidth = 0;
            for (CapacityItem item : items) {
                totalWidth += item.getMeasuredWidth();
            }
            int diff = getMeasuredWidth() - totalWidth;
            // Spare width is divided among all items and clamped between 0 and maxRightMargin:
            // width 600 with items totalling 480 gives 120 / 6 = 20, kept when maxRightMargin is
            // larger.
            int margin = diff < 0 ? 0 : diff / itemCount;
            cachedRightMargin = margin > maxRightMargin ? maxRightMargin : margin;
        }
        return cachedRightMargin;
    }

    private void setLayoutParam(View view) {
        // Views whose params are not this layout's LayoutParams type are left unchanged.
        if (view == null || !(view.getLayoutParams() instanceof LayoutParams)) {
            return;
        }
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        lp.setMargins(0, 0, getRightMargin(), 0);
        view.setLayoutParams(lp);
    }

    @Override
    public final void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.view_capacity_group, this);
        AppHelper.injectView(this, this);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring first makes the widths read by getRightMargin available; setting new params
        // afterwards requests another layout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (CapacityItem item : items) {
            setLayoutParam(item);
        }
    }
}
