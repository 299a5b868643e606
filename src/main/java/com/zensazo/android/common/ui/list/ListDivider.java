/*
 * Defines a thin divider row whose single child view fills the layout and carries the divider's
 * look. initView reads the divider's color, drawable, background color and left and right margins
 * from the view's styled attributes, adds the child and applies the margins to it. onSent later
 * hands those resource ids to the theme plugin, so initView must have run before onSent, because
 * onSent dereferences dividerView.
 */
package com.zensazo.android.common.ui.list;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensazo.android.common.layout.YtkLinearLayout;

import unnamed.ViewStyleableIds;
import unnamed.ColorRes2;

public class ListDivider extends YtkLinearLayout {
    /**
     * Used as the divider color whenever the ytkuiListDividerColor attribute is absent.
     */
    public static final int defaultColorRes = ColorRes2.ytkui_bg_divider;

    public int colorRes;
    public int drawableRes;
    public int backgroundColorRes;

    public int marginLeft;
    public int marginRight;

    public View dividerView;

    public ListDivider(Context context) {
        super(context);
    }

    public ListDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListDivider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                ViewStyleableIds.YtkUiListDivider, 0, 0);
        // Only the color has a non-zero fallback; a drawable or background color of 0 means "not
        // given", which onSent checks for the drawable.
        colorRes = typedArray.getResourceId(ViewStyleableIds.YtkUiListDivider_ytkuiListDividerColor,
                defaultColorRes);
        drawableRes = typedArray.getResourceId(ViewStyleableIds.YtkUiListDivider_ytkuiListDividerDrawable,
                0);
        backgroundColorRes = typedArray.getResourceId(ViewStyleableIds.YtkUiListDivider_ytkuiListDividerBackgroundColor,
                0);

        marginLeft = typedArray.getDimensionPixelSize(ViewStyleableIds.YtkUiListDivider_ytkuiListDivderMarginLeft,
                0);
        marginRight = typedArray.getDimensionPixelSize(ViewStyleableIds.YtkUiListDivider_ytkuiListDividerMarginRight,
                0);
        // All attributes are read before recycling, since the TypedArray must not be touched
        // afterwards.
        typedArray.recycle();

        dividerView = new View(context);
        // Both dimensions are MATCH_PARENT, so the divider's thickness and width come from the
        // ListDivider's own size, less the side margins.
        addView(dividerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Must follow addView, because updateMargins reads the layout params that addView attached
        // to dividerView.
        updateMargins();
    }

    public final void updateMargins() {
        // The cast holds only if the parent turned the plain LayoutParams into margin-capable
        // params when the view was added; otherwise it throws ClassCastException.
        ViewGroup.MarginLayoutParams lps = (ViewGroup.MarginLayoutParams) dividerView.getLayoutParams();
        lps.leftMargin = marginLeft;
        lps.rightMargin = marginRight;
        // Re-setting the params makes the new margins take effect, so callers can change
        // marginLeft or marginRight and call this method again.
        dividerView.setLayoutParams(lps);
    }

    @Override
    public final void onSent() {
        getThemePlugin().setBackground(dividerView, colorRes);
        if (drawableRes != 0) {
            // Applied after the color, so a drawable, when one is given, is the last background
            // set on the divider.
            getThemePlugin().setBackground2(dividerView, drawableRes);
        }
        // The layout's own background uses backgroundColorRes, which stays 0 when the attribute is
        // absent.
        getThemePlugin().setBackground(getContext(), this, backgroundColorRes);
    }
}
