package com.vallenix.android.t.ui.homework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zensazo.android.common.layout.YtkRelativeLayout;

import unnamed.DensityUtils;

/**
 * The left part of a keypoint tree row: the level icon (expand, fold or none) with a line above it
 * to the parent and a line below it to the next sibling. The rows set the lines' visibility and
 * size for the row's level.
 */
public class KeypointTreeLevelIndicator extends YtkRelativeLayout {

    public View topLine;
    public View bottomLine;
    public ImageView levelIcon;
    public boolean hasChildren;
    public boolean expanded;

    public KeypointTreeLevelIndicator(Context context) {
        super(context);
    }

    public KeypointTreeLevelIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeypointTreeLevelIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.initView(context, inflater, attrs);
        int lineWidth = DensityUtils.dipToPx(1.0F);
        int iconSize = DensityUtils.dipToPx(16.0F);
        topLine = new View(getContext());
        topLine.setBackgroundColor(0xFFDDDDDD);
        RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(lineWidth, getTopLineHeight(0));
        topParams.addRule(CENTER_HORIZONTAL);
        addView(topLine, topParams);
        levelIcon = new ImageView(getContext());
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        iconParams.addRule(CENTER_HORIZONTAL);
        iconParams.topMargin = getTopLineHeight(0);
        addView(levelIcon, iconParams);
        bottomLine = new View(getContext());
        bottomLine.setBackgroundColor(0xFFDDDDDD);
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(lineWidth,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        bottomParams.addRule(CENTER_HORIZONTAL);
        bottomParams.topMargin = getBottomLineTopMargin(0);
        addView(bottomLine, bottomParams);
    }

    /** The line above the icon: 17dp at the root, 20dp at level 1, 22dp deeper. */
    public int getTopLineHeight(int level) {
        return level == 0 ? DensityUtils.dipToPx(17.0F)
                : level == 1 ? DensityUtils.dipToPx(20.0F) : DensityUtils.dipToPx(22.0F);
    }

    /** Where the line below the icon starts: 38dp at the root, 37dp at level 1, 35dp deeper. */
    public int getBottomLineTopMargin(int level) {
        return level == 0 ? DensityUtils.dipToPx(38.0F)
                : level == 1 ? DensityUtils.dipToPx(37.0F) : DensityUtils.dipToPx(35.0F);
    }
}
