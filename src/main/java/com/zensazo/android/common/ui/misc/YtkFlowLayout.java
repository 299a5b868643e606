/*
 * A ViewGroup that places children left to right and wraps them onto new lines. onMeasure does all
 * placement: it measures each visible child, computes its left and top, stores them in the child's
 * LayoutParams and sizes the layout. onLayout only copies those stored positions, so it depends on
 * a prior measure pass. Through XML layout attributes, a child can override the horizontal spacing
 * and force the next child onto a new line.
 */
package com.zensazo.android.common.ui.misc;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensazo.android.common.theme.ThemePlugin;
import com.zensazo.android.common.theme.ThemeUtils;

import unnamed.SmsCallback;
import unnamed.ViewHolder;
import unnamed.ViewStyleableIds;

public class YtkFlowLayout extends ViewGroup implements SmsCallback, ViewHolder {
    /**
     * Gap in pixels after each child on a line; verticalSpacing is the gap between lines.
     */
    public int horizontalSpacing;
    public int verticalSpacing;

    public YtkFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, LayoutInflater.from(context), attrs);
    }

    public YtkFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, LayoutInflater.from(context), attrs);
    }

    public final void initAttributes(Context context, LayoutInflater inflater, AttributeSet attrs) {
        // Without attributes, both spacings stay 0 until the setters are called.
        if (attrs == null) {
            return;
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, ViewStyleableIds.YtkFlowLayout);
        try {
            horizontalSpacing = ta.getDimensionPixelSize(
                    ViewStyleableIds.YtkFlowLayout_ytkui_horizontal_spacing, 0);
            verticalSpacing = ta.getDimensionPixelSize(
                    ViewStyleableIds.YtkFlowLayout_ytkui_vertical_spacing, 0);
        } finally {
            ta.recycle();
        }
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (view.getVisibility() == View.GONE) {
                continue;
            }
            LayoutParams p = (LayoutParams) view.getLayoutParams();
            // Stored positions already include padding and are relative to this layout, so no
            // offset from l and t is added.
            view.layout(p.left, p.top, p.left + view.getMeasuredWidth(), p.top + view.getMeasuredHeight());
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Usable width ends at the right padding and lines start at the left padding; a child fits
        // while the running width plus its own width stays within this.
        int selfWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight();
        // True for EXACTLY and AT_MOST; with an UNSPECIFIED width nothing wraps, forced breaks
        // included, and all children share one line.
        boolean wrapContent = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;

        int childCount = getChildCount();
        int currentLineWidth = getPaddingLeft();
        int maxLineWidth = 0;
        int maxChildHeight = 0;
        int totalChildHeight = getPaddingTop();
        boolean lineBreak = false;

        int spacing = 0;
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (view.getVisibility() == View.GONE) {
                continue;
            }
            measureChild(view, widthMeasureSpec, heightMeasureSpec);
            LayoutParams lp = (LayoutParams) view.getLayoutParams();

            // A child's own spacing of 0 or more overrides the layout default, while -1 keeps it.
            spacing = horizontalSpacing;
            if (lp.horizontalSpacing >= 0) {
                spacing = lp.horizontalSpacing;
            }
            // Start a new line when the child does not fit or the previous child forces a break
            if (wrapContent && (lineBreak || currentLineWidth + view.getMeasuredWidth() > selfWidth)) {
                totalChildHeight += maxChildHeight + verticalSpacing;
                // Example with no padding, width 100, spacing 10 and three children 40 wide: the
                // first goes at left 0 and the second at 50, leaving the running width at 100. The
                // third would reach 140, so it wraps to left 0, and the closed line records 100
                // minus 10, that is 90.
                maxLineWidth = Math.max(maxLineWidth, currentLineWidth - spacing);
                currentLineWidth = getPaddingLeft();
                maxChildHeight = 0;
            }

            lp.left = currentLineWidth;
            lp.top = totalChildHeight;
            currentLineWidth += view.getMeasuredWidth() + spacing;
            maxChildHeight = Math.max(maxChildHeight, view.getMeasuredHeight());
            // Acted on for the next visible child, so a break flag on the last child has no
            // effect.
            lineBreak = lp.lineBreak;
        }
        // Closes the last line, which the loop never closes. If every child is GONE, the width
        // comes out as just the left padding.
        if (childCount > 0) {
            totalChildHeight += maxChildHeight;
            maxLineWidth = Math.max(maxLineWidth, currentLineWidth - spacing);
        }

        int selfHeight = totalChildHeight + getPaddingBottom();
        // resolveSize gives the exact size for an EXACTLY spec and caps this value for AT_MOST.
        selfWidth = maxLineWidth + getPaddingRight();
        setMeasuredDimension(
                resolveSize(selfWidth, widthMeasureSpec),
                resolveSize(selfHeight, heightMeasureSpec));
    }

    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p.width, p.height);
    }

    @Override
    public final ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    public final boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // onMeasure and onLayout cast every child's params to this class, so other params fail
        // this check and go through generateLayoutParams(p), which keeps only width and height.
        return p instanceof LayoutParams;
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    @Override
    public final boolean canRetry() {
        return ThemeUtils.isThemeAware(getContext());
    }

    @Override
    public final void onSent() {
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int left;
        public int top;
        public int horizontalSpacing = -1;
        public boolean lineBreak = false;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray ta = context.obtainStyledAttributes(attrs, ViewStyleableIds.YtkFlowLayout_LayoutParams);
            try {
                horizontalSpacing = ta.getDimensionPixelSize(
                        ViewStyleableIds.YtkFlowLayout_LayoutParams_ytkui_layout_horizontal_spacing, -1);
                lineBreak = ta.getBoolean(
                        ViewStyleableIds.YtkFlowLayout_LayoutParams_ytkui_layout_break_line, false);
            } finally {
                ta.recycle();
            }
        }
    }
}
