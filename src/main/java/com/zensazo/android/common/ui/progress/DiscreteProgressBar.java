/*
 * Shows progress as a horizontal row of child ImageViews, each one a step. initView reads the step
 * count, spacing and the filled and empty drawable ids from XML attributes. onSent walks the
 * children and gives the first progress of them the filled drawable and the rest the empty one,
 * setting each image through the ThemePlugin.
 */
package com.zensazo.android.common.ui.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.zensazo.android.common.layout.YtkLinearLayout;
import com.zensazo.android.common.theme.ThemePlugin;

import unnamed.ViewStyleableIds;

public class DiscreteProgressBar extends YtkLinearLayout {

    public int maxProgress;

    public int progress;

    public int drawableId;

    public int emptyDrawableId;

    public int spacing;

    public DiscreteProgressBar(Context context) {
        super(context);
    }

    public DiscreteProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiscreteProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        this.setOrientation(HORIZONTAL);
        TypedArray typedArray = getContext().obtainStyledAttributes(
                attrs, ViewStyleableIds.YtkUiDiscreteProgressBar,
                0, 0
        );
        maxProgress = typedArray.getInteger(
                ViewStyleableIds.YtkUiDiscreteProgressBar_ytkuiDiscreteProgressMax,
                5
        );
        spacing = typedArray.getDimensionPixelSize(
                ViewStyleableIds.YtkUiDiscreteProgressBar_ytkuiDiscreteProgressSpacing,
                0
        );
        drawableId = typedArray.getResourceId(
                ViewStyleableIds.YtkUiDiscreteProgressBar_ytkuiDiscreteProgressDrawable,
                0
        );
        emptyDrawableId = typedArray.getResourceId(
                ViewStyleableIds.YtkUiDiscreteProgressBar_ytkuiDiscreteProgressEmptyDrawable,
                0
        );
        // The TypedArray goes back to the framework once every value has been read, so it must not
        // be used after this line.
        typedArray.recycle();
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public int getProgress() {
        return progress;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public void setEmptyDrawableId(int emptyDrawableId) {
        this.emptyDrawableId = emptyDrawableId;
    }

    @Override
    public final void onSent() {
        // Every child is cast to ImageView, so a child of any other type throws
        // ClassCastException. With progress 2 and five children, indices 0 and 1 get drawableId
        // and indices 2 to 4 get emptyDrawableId.
        for (int i = 0; i < getChildCount(); i++) {
            ImageView imageView = (ImageView) getChildAt(i);
            int imageResId = i < progress ? drawableId : emptyDrawableId;

            ThemePlugin plugin = getThemePlugin();
            plugin.setImageResource(imageView, imageResId);
        }
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

}
