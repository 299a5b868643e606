/*
 * Lays children out left to right, wrapping them into rows. onMeasure measures each visible child,
 * picks its position and stores it in that child's LayoutParams left and top. onLayout only places
 * children at those stored positions, so it relies on a measure pass having run first. Gaps come
 * from the layout's spacing attributes, and a child's LayoutParams can override the horizontal
 * gap.
 */
package com.vallenix.android.t.ui.container;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensazo.android.common.theme.ThemePlugin;
import com.zensazo.android.common.theme.ThemeUtils;

import unnamed.SmsCallback;
import unnamed.Styleables;
import unnamed.ViewHolder;

public class FbFlowLayout extends ViewGroup implements SmsCallback,
ViewHolder {
    public int horizontalSpacing;
    public int verticalSpacing;

    /**
     * Reads horizontal spacing at index 0 and vertical spacing at index 1, each defaulting to 0;
     * without attributes both stay 0. The TypedArray is recycled even if reading throws.
     */
    public void initAttributes(Context context, LayoutInflater inflater,
            AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context
                    .obtainStyledAttributes(attrs, Styleables.FbFlowLayout);
            try {
                horizontalSpacing = a.getDimensionPixelSize(0, 0);
                verticalSpacing = a.getDimensionPixelSize(1, 0);
            } finally {
                a.recycle();
            }
        }
    }

    public FbFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, LayoutInflater.from(context), attrs);
    }

    public FbFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, LayoutInflater.from(context), attrs);
    }

    @Override
    public void onSent() {
    }

    @Override
    public final ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
    }

    @Override
    public final boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * Only width and height are copied, so spacing and breakBefore take their defaults.
     */
    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p.width, p.height);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                child.layout(lp.left, lp.top,
                        lp.left + child.getMeasuredWidth(),
                        lp.top + child.getMeasuredHeight());
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rows wrap only when the width mode is not UNSPECIFIED; under UNSPECIFIED every child
        // stays on one row. maxWidth excludes the right padding.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec)
                - getPaddingRight();
        boolean wrapContent = (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED);
        int curTop = getPaddingTop();
        int curLeft = getPaddingLeft();
        int rowHeight = 0;
        int maxRight = 0;
        int horizontalSpacing = 0;
        boolean brk = false;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                // A child's spacing of 0 or more replaces the layout's gap after that child.
                horizontalSpacing = this.horizontalSpacing;
                int spacing = lp.spacing;
                if (spacing >= 0) {
                    horizontalSpacing = spacing;
                }

                // Take width 100, no padding, spacing 10 and three children 40 wide. They start at
                // 0 and 50, then 100 + 40 > 100 wraps the third to left 0 on the next row.
                // maxRight becomes 90, the second child's right edge without its trailing gap.
                if (wrapContent
                        && (brk || curLeft + child.getMeasuredWidth() > maxWidth)) {
                    curTop += rowHeight + verticalSpacing;
                    maxRight = Math.max(maxRight, curLeft - horizontalSpacing);
                    curLeft = getPaddingLeft();
                    rowHeight = 0;
                }
                lp.left = curLeft;
                lp.top = curTop;
                curLeft += child.getMeasuredWidth() + horizontalSpacing;
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
                // brk is read by the next visible child, so a child's breakBefore starts a new row
                // after that child, not before it.
                brk = lp.breakBefore;
            }
        }
        // Closes the last row by adding its height and its right edge less the trailing gap.
        if (count != 0) {
            curTop += rowHeight;
            maxRight = Math.max(maxRight, curLeft - horizontalSpacing);
        }

        // resolveSize fits the content size into the limits of the parent's spec.
        setMeasuredDimension(
                resolveSize(maxRight + getPaddingRight(), widthMeasureSpec),
                resolveSize(curTop + getPaddingBottom(), heightMeasureSpec));
    }

    /**
     * A spacing of -1 means the layout's horizontalSpacing is used. left and top are written by
     * onMeasure and read by onLayout.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int spacing;
        public boolean breakBefore;
        public int left;
        public int top;

        {
            spacing = -1;
            breakBefore = false;
        }

        public LayoutParams(int w, int h) {
            super(w, h);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);

            TypedArray a = c.obtainStyledAttributes(attrs,
                    Styleables.FbFlowLayout_LayoutParams);
            try {
                // In the child attribute set, spacing is at index 1 and breakBefore at index 0.
                spacing = a.getDimensionPixelSize(1, -1);
                breakBefore = a.getBoolean(0, false);
            } finally {
                a.recycle();
            }
        }
    }

    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    @Override
    public boolean canRetry() {
        return ThemeUtils.isThemeAware(getContext());
    }

    /**
     * Only stores the value; nothing here requests a new layout, so it applies from the next
     * measure pass.
     */
    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }
}
