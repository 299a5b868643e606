/*
 * Lays out a bar of three child views inside a relative layout: the subclass layout is inflated
 * into this view, then the left, right and title children are looked up by ids read from XML
 * attributes, which fall back to the common bar_left, bar_right and bar_title ids. The left child
 * is pinned to the left edge, the right child to the right edge, and the title to the horizontal
 * centre. initAttrs must fill the ids before initViews runs, because an id of 0 skips that child.
 * Subclasses supply the layout through getLayoutResId and get onViewsBound once the view fields
 * are set; applyTheme then tints the bar background and a TextView title.
 */
package com.vallenix.android.common.ui.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbRelativeLayout;

import unnamed.CommonColor;
import unnamed.CommonId;
import unnamed.CommonStyleable;

/**
 * Base class for navigation bars, which have left component, title and right.
 */
public abstract class NavigationBar extends FbRelativeLayout {

    /**
     * Filled by initAttrs; while it is 0, initViews looks up no left child and leftView stays
     * null.
     */
    private int leftResId;
    private int rightResId;
    protected int titleResId;

    protected View leftView;
    protected View rightView;
    protected View titleView;

    public NavigationBar(final Context context) {
        super(context);
    }

    public NavigationBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public NavigationBar(final Context context, final AttributeSet attrs,
                         final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected final void initViews(final Context context, final LayoutInflater inflater,
                           final AttributeSet attrs) {
        super.initViews(context, inflater, attrs);
        // attachToRoot is true, so the layout's children become children of this bar and the
        // findViewById calls below can reach them.
        inflater.inflate(getLayoutResId(), this, true);

        if (leftResId != 0) {
            leftView = findViewById(leftResId);
            if (leftView != null) {
                // The cast assumes the found view is a direct child of this bar, so it carries
                // this layout's LayoutParams type; an id with no matching view leaves the field
                // null.
                LayoutParams lp = (LayoutParams) leftView.getLayoutParams();
                lp.addRule(ALIGN_PARENT_LEFT, TRUE);
                lp.addRule(CENTER_VERTICAL, TRUE);
                leftView.setLayoutParams(lp);
            }
        }
        if (rightResId != 0) {
            rightView = findViewById(rightResId);
            if (rightView != null) {
                LayoutParams lp = (LayoutParams) rightView.getLayoutParams();
                lp.addRule(ALIGN_PARENT_RIGHT, TRUE);
                lp.addRule(CENTER_VERTICAL, TRUE);
                rightView.setLayoutParams(lp);
            }
        }
        if (titleResId != 0) {
            titleView = findViewById(titleResId);
            if (titleView != null) {
                // The title is centred only horizontally; its vertical position comes from the
                // layout XML.
                LayoutParams lp = (LayoutParams) titleView.getLayoutParams();
                lp.addRule(CENTER_HORIZONTAL, TRUE);
                titleView.setLayoutParams(lp);
            }
        }

        // Called last so that subclasses see all three view fields already bound; any of them may
        // be null.
        onViewsBound();
    }

    @Override
    protected void initAttrs(final AttributeSet attrs) {
        super.initAttrs(attrs);
        // Unset attributes fall back to the common ids, so a subclass layout that uses those ids
        // needs no XML attributes.
        TypedArray array = getContext().obtainStyledAttributes(attrs, CommonStyleable.NavigationBar,
                0, 0);
        leftResId = array.getResourceId(CommonStyleable.NavigationBar_naviLeft, CommonId.bar_left);
        rightResId = array.getResourceId(CommonStyleable.NavigationBar_naviRight, CommonId.bar_right);
        titleResId = array.getResourceId(CommonStyleable.NavigationBar_naviTitle, CommonId.bar_title);
        array.recycle();
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyAltBackground(this, CommonColor.bg_bar);
        // Only a TextView title gets the bar text colour; any other kind of title view is left as
        // it is.
        if (titleView != null && titleView instanceof TextView) {
            getThemePlugin().applyTextColor((TextView) titleView, CommonColor.text_bar);
        }
    }

    /**
     * Hook for subclass wiring of the bound views; it runs at the end of initViews.
     */
    protected abstract void onViewsBound();

    /**
     * Layout inflated into this bar; its children must use the ids resolved in initAttrs to be
     * found.
     */
    public abstract int getLayoutResId();
}
