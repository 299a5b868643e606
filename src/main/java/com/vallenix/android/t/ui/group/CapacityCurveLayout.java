/*
 * Combines the axis view, the curve view and an empty-state text into one chart, and turns weekly
 * group averages and a user's capacity history into their data. setData scans both point lists for
 * the value range and rounds it outward to multiples of five. It hands that range to both the axis
 * and the curve view so their scales agree, then fills the curve view's lists and invalidates both
 * views. When the user list is empty, only the axis is reset and the empty text is shown.
 */
package com.vallenix.android.t.ui.group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.t.data.CapacityGroupCurve;
import com.vallenix.android.t.data.CapacityUserCurve;
import com.vallenix.android.teacher.R;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import unnamed.AppHelper;
import unnamed.CommonUtils3;
import unnamed.GroupPointComparator;
import unnamed.UserPointComparator;
import unnamed.ViewId;

public class CapacityCurveLayout extends FbRelativeLayout {

    /**
     * Bound from the inflated layout by AppHelper.injectView in init.
     */
    @ViewId(R.id.axis)
    private CapacityAxisView axisView;
    @ViewId(R.id.curve)
    private CapacityCurveView curveView;
    @ViewId(R.id.empty)
    private TextView emptyView;

    public CapacityCurveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void init(Context context, LayoutInflater inflater,
                     AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.layout_capacity_curve, this);
        // Must follow the inflate, so that the ids in layout_capacity_curve exist when the
        // annotated fields are bound.
        AppHelper.injectView(this, this);
    }

    public final void setData(List<CapacityGroupCurve.GroupPoint> groupPoints,
                        List<CapacityUserCurve.UserPoint> userPoints) {
        // Group points widen the range only when user points exist; with no user points, the group
        // points are ignored entirely.
        if (!CommonUtils3.isCollectionEmpty(userPoints)) {
            double minValue = userPoints.get(0).getCapacity();
            double maxValue = userPoints.get(0).getCapacity();
            for (int i = 1; i < userPoints.size(); ++i) {
                if (minValue > userPoints.get(i).getCapacity()) {
                    minValue = userPoints.get(i).getCapacity();
                }
                if (maxValue < userPoints.get(i).getCapacity()) {
                    maxValue = userPoints.get(i).getCapacity();
                }
            }
            if (!CommonUtils3.isCollectionEmpty(groupPoints)) {
                for (CapacityGroupCurve.GroupPoint point : groupPoints) {
                    if (minValue > point.getAverageCapacity()) {
                        minValue = point.getAverageCapacity();
                    }
                    if (maxValue < point.getAverageCapacity()) {
                        maxValue = point.getAverageCapacity();
                    }
                }
            }
            // Top is the truncated maximum plus one, rounded up to a multiple of five; bottom is
            // the truncated minimum, rounded down. For values from 42.3 to 67.8 this gives 68 → 70
            // and 42 → 40. Truncation keeps (int)max at or above (int)min, so top always ends
            // above bottom, which keeps the axis step and the curve's scale divisor non-zero.
            int yTopValue = (int) maxValue + 1;
            int yBottomValue = (int) minValue;
            while (yBottomValue % 5 != 0) {
                yBottomValue--;
            }
            while (yTopValue % 5 != 0) {
                yTopValue++;
            }
            final int[] yRange = {
                    yBottomValue,
                    yTopValue
            };
            // Stored as {bottom, top, top - bottom}, so the axis view draws exactly two rows: the
            // top value, then the bottom value.
            int[] axisRange = {
                    yRange[0],
                    yRange[1],
                    (yRange[1] - yRange[0]),
            };
            // Assigns a fresh array on each call rather than writing into the axis view's previous
            // one.
            System.arraycopy(axisRange, 0, axisView.axisRange = new int[3], 0, 3);
            axisView.invalidate();

            int curveMinValue = yRange[0];
            int curveMaxValue = yRange[1];
            // Cleared first so that a repeated setData replaces the previous series instead of
            // appending to it.
            curveView.dateLabels.clear();
            curveView.groupValues.clear();
            curveView.userValues.clear();
            // Without group points, dateLabels stays empty and the curve view draws nothing, not
            // even the user curve.
            if (!CommonUtils3.isCollectionEmpty(groupPoints)) {
                Collections.sort(groupPoints, new GroupPointComparator());
                long timeStamp = 0L;
                for (CapacityGroupCurve.GroupPoint point : groupPoints) {
                    // At most 17 non-null points are kept. timeStamp ends at the last point kept,
                    // which seeds the padding below.
                    if (point != null && curveView.dateLabels.size() < 17) {
                        curveView.dateLabels.add(point.getDate());
                        curveView.groupValues.add(Double.valueOf(point.getAverageCapacity()));
                        timeStamp = point.getTimeStamp();
                    }
                }
                // pad with earlier weeks until the label count is 5 + 4n
                while (curveView.dateLabels.size() < 5 || (curveView.dateLabels.size() - 5) % 4 != 0) {
                    // Each pass steps one week (604800000 ms) back from that point and adds a null
                    // group value, so no dot is plotted there. The curve view steps labels and
                    // grid lines by size / 4, which for 5 + 4n entries is n + 1 and lands exactly
                    // on the first and last slot. For example, 7 points pad to 9, drawn at slots
                    // 0, 2, 4, 6 and 8.
                    timeStamp -= 604800000L;
                    curveView.dateLabels.add(CapacityCurveView.dateFormat.format(new Date(timeStamp)));
                    curveView.groupValues.add(null);
                }
            }
            if (!CommonUtils3.isCollectionEmpty(userPoints)) {
                Collections.sort(userPoints, new UserPointComparator());
                for (CapacityUserCurve.UserPoint point : userPoints) {
                    // User values are also capped at 17, then padded with nulls up to the label
                    // count so that both series line up slot by slot.
                    if (point != null && curveView.userValues.size() < 17) {
                        curveView.userValues.add(Double.valueOf(point.getCapacity()));
                    }
                }
                while (curveView.userValues.size() < curveView.dateLabels.size()) {
                    curveView.userValues.add(null);
                }
            }
            // The curve view scales y with the same rounded range that the axis labels show.
            curveView.minValue = curveMinValue;
            curveView.maxValue = curveMaxValue;
            curveView.invalidate();
            emptyView.setVisibility(View.GONE);
        } else {
            // {0, 100, 100} gives two axis rows labelled 100 and 0. The curve view's lists and
            // range are left as they were.
            int[] axisRange = {0, 100, 100};
            System.arraycopy(axisRange, 0, axisView.axisRange = new int[3], 0, 3);
            axisView.invalidate();
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public CapacityCurveLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
