/*
 * Base for the navigation bars: a relative layout that inflates a layout chosen by the subclass
 * and positions up to three children, left, right and title, found by resource ids.
 * parseAttributes reads those ids from XML and falls back to built-in defaults. initView then
 * inflates the layout, pins the left and right views to the bar's ends, centres the title,
 * choosing the axis by whether the layout is horizontal, and finally calls bindListeners. onSent
 * applies the themed background and title colour.
 */
package com.zensazo.android.common.navibar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensazo.android.common.layout.YtkRelativeLayout;
import com.zensazo.android.common.theme.ThemePlugin;

import unnamed.ColorResources;
import unnamed.DensityUtils;
import unnamed.StyleableIds;
import unnamed.UiIds;

/**
 * 所有 Bar 的父类
 */
public abstract class NavigationBar extends YtkRelativeLayout {

    /**
     * Child view ids read from XML. They stay 0 until parseAttributes runs, and initView skips any
     * child whose id is 0.
     */
    public int leftId;
    public int rightId;
    public int titleId;

    public abstract int getLayoutId();

    public abstract void bindListeners();

    public View leftView;
    public View rightView;
    public View titleView;

    @Override
    public void parseAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                StyleableIds.YtkNavigationBar, 0, 0);

        // When an attribute is missing, each id falls back to the standard navibar id.
        leftId = a.getResourceId(StyleableIds.YtkNavigationBar_ytknavibarLeft,
                UiIds.ytknavibar_left);
        rightId = a.getResourceId(StyleableIds.YtkNavigationBar_ytknavibarRight,
                UiIds.ytknavibar_right);
        titleId = a.getResourceId(StyleableIds.YtkNavigationBar_ytknavibarTitle,
                UiIds.ytknavibar_title);

        a.recycle();
    }

    @Override
    public final void initView(Context context, LayoutInflater inflater,
        AttributeSet attrs) {
        super.initView(context, inflater, attrs);

        // getLayoutId is called here, so it depends on state set earlier, such as TitleBar's
        // layoutId from parseAttributes. Attaching to this view lets the children be found by id
        // below.
        inflater.inflate(getLayoutId(), this, true);
        if (leftId != 0) {
            leftView = findViewById(leftId);
            // A missing child is skipped rather than failing; the cast relies on the children
            // carrying this layout's relative layout params so rules can be added.
            if (leftView != null) {
                LayoutParams lp = (LayoutParams) leftView.getLayoutParams();
                // In a horizontal layout the left view sits at the parent's left edge, centred
                // vertically; otherwise it sits at the top, centred horizontally. The right view
                // mirrors this at the right or bottom edge.
                lp.addRule(DensityUtils.isHorizontalLayout(getContext()) ? RelativeLayout.ALIGN_PARENT_LEFT
                        : RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                lp.addRule(DensityUtils.isHorizontalLayout(getContext()) ? RelativeLayout.CENTER_VERTICAL
                        : RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                leftView.setLayoutParams(lp);
            }
        }
        if (rightId != 0) {
            rightView = findViewById(rightId);
            if (rightView != null) {
                LayoutParams lp = (LayoutParams) rightView.getLayoutParams();
                lp.addRule(DensityUtils.isHorizontalLayout(getContext()) ? RelativeLayout.ALIGN_PARENT_RIGHT
                        : RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                lp.addRule(DensityUtils.isHorizontalLayout(getContext()) ? RelativeLayout.CENTER_VERTICAL
                        : RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                rightView.setLayoutParams(lp);
            }
        }
        if (titleId != 0) {
            titleView = findViewById(titleId);
            if (titleView != null) {
                LayoutParams lp = (LayoutParams) titleView.getLayoutParams();
                // The title is centred along the bar's main axis only.
                lp.addRule(DensityUtils.isHorizontalLayout(getContext())
                        ? RelativeLayout.CENTER_HORIZONTAL
                        : RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                titleView.setLayoutParams(lp);
            }
        }
        // Runs last so subclasses can use the views just found.
        bindListeners();
    }

    public View getRightView() {
        return rightView;
    }

    public NavigationBar(Context context) {
        super(context);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavigationBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onSent() {
        final ThemePlugin themePlugin = getThemePlugin();
        themePlugin.setBackground(getContext(), this, ColorResources.ytknavibar_bg);

        // Only a title that is a TextView gets the theme title colour; any other title view keeps
        // its own.
        if (titleView != null) {
            if (titleView instanceof TextView) {
                getThemePlugin().setTextColor((TextView) titleView,
                        ColorResources.ytknavibar_text_title);
            }
        }
    }
}
