/*
 * A vertical section separator: an optional title between a top and a bottom border, with a blank
 * gap in place of the title when there is none. initView inflates the layout, injects the three
 * annotated views, reads text, border flags and gap height from XML, then applies them; the
 * setters change the same fields and reapply. The static helpers build instances in code and
 * attach them to a ListView as non-selectable rows.
 */
package com.zensazo.android.common.ui.misc;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zensazo.android.common.layout.YtkLinearLayout;

import unnamed.AppHelper;
import unnamed.ColorRes2;
import unnamed.CommonUtils4;
import unnamed.DensityUtils;
import unnamed.DimenRes;
import unnamed.LayoutRes;
import unnamed.ViewId;
import unnamed.ViewStyleableIds;

public class SectionTitleView extends YtkLinearLayout {
    /**
     * Set by AppHelper.injectView in initView; both update methods dereference these views.
     */
    @ViewId(resName = "ytkui_title_text")
    public TextView titleTextView;
    @ViewId(resName = "ytkui_border_top")
    public View topBorderView;
    @ViewId(resName = "ytkui_border_bottom")
    public View bottomBorderView;

    public String text;
    public boolean borderTopVisible;
    public boolean borderBottomVisible;
    /**
     * Gap in pixels used as the top border's bottom margin, applied only while the title is empty.
     */
    public int sectionHeight;

    public SectionTitleView(Context context) {
        super(context);
    }

    public SectionTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SectionTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Passing false for isSelectable keeps this top-border-only row from being selected or clicked
     * in the list.
     */
    public static void addFooter(Context context, ListView listView) {
        SectionTitleView sectionView = new SectionTitleView(context);
        sectionView.setBorderVisibility(true, false);
        listView.addFooterView(sectionView, null, false);
    }

    public static void addCompactFooter(Context context, ListView listView) {
        SectionTitleView sectionView = new SectionTitleView(context);
        sectionView.setBorderVisibility(true, false);
        // With height 0, the empty-title branch sets a zero margin, so only the top border shows
        // and there is no gap below it.
        sectionView.setSectionHeight(0);
        listView.addFooterView(sectionView, null, false);
    }

    public static void addHeader(Context context, ListView listView) {
        SectionTitleView sectionView = new SectionTitleView(context);
        if (CommonUtils4.isNotEmpty(null)) {
            sectionView.setText(null);
        }
        // The header shows only its bottom border and the footer added next shows only its top
        // border.
        sectionView.setBorderVisibility(false, true);
        listView.addHeaderView(sectionView, null, false);
        addFooter(context, listView);
    }

    @Override
    public void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(LayoutRes.ytkui_view_section_title, this, true);
        AppHelper.injectView(this, this);
        setOrientation(VERTICAL);

        TypedArray ta = context.obtainStyledAttributes(attrs, ViewStyleableIds.YtkUiSectionTitleView, 0, 0);
        text = ta.getString(ViewStyleableIds.YtkUiSectionTitleView_ytkuiSectionText);
        // Both border flags default to true when absent, and the gap defaults to the
        // ytkui_margin_section_split dimension.
        borderTopVisible = ta.getBoolean(ViewStyleableIds.YtkUiSectionTitleView_ytkuiSectionBorderTop, true);
        borderBottomVisible = ta.getBoolean(ViewStyleableIds.YtkUiSectionTitleView_ytkuiSectionBorderBottom,
                true);
        sectionHeight = ta.getDimensionPixelSize(ViewStyleableIds.YtkUiSectionTitleView_ytkuiSectionHeight,
                DensityUtils.getDimensionPixelSize(DimenRes.ytkui_margin_section_split));
        ta.recycle();

        // Both updates need the injected views and the values just read, so they come last.
        updateTitleVisibility();
        updateBorderVisibility();
    }

    @Override
    public void onSent() {
        getThemePlugin().setBackground(getContext(), this, ColorRes2.ytkui_bg_section);
        getThemePlugin().setTextColor(titleTextView, ColorRes2.ytkui_text_section);
        getThemePlugin().setBackgroundColor(topBorderView, ColorRes2.ytkui_border_section);
        getThemePlugin().setBackgroundColor(bottomBorderView, ColorRes2.ytkui_border_section);
    }

    public void setText(String text) {
        this.text = text;
        updateTitleVisibility();
    }

    /**
     * Affects layout only while the title is empty, because the title branch always sets the
     * margin to 0.
     */
    public void setSectionHeight(int sectionHeight) {
        this.sectionHeight = sectionHeight;
        updateTitleVisibility();
    }

    public final void setBorderVisibility(boolean topVisible, boolean bottomVisible) {
        borderTopVisible = topVisible;
        borderBottomVisible = bottomVisible;
        updateBorderVisibility();
    }

    /**
     * Example: with text null and sectionHeight 24, the title is hidden and the top border gets a
     * 24px bottom margin; with text "A", the title shows and that margin becomes 0, so the title
     * sits directly under the border.
     */
    public final void updateTitleVisibility() {
        if (CommonUtils4.isEmpty(text)) {
            titleTextView.setVisibility(GONE);
            MarginLayoutParams params = (MarginLayoutParams) topBorderView.getLayoutParams();
            params.bottomMargin = sectionHeight;
        } else {
            titleTextView.setVisibility(VISIBLE);
            titleTextView.setText(text);
            MarginLayoutParams params = (MarginLayoutParams) topBorderView.getLayoutParams();
            params.bottomMargin = 0;
        }
    }

    public final void updateBorderVisibility() {
        // INVISIBLE rather than GONE keeps a hidden border's space, so toggling a border does not
        // change the section's height.
        topBorderView.setVisibility(borderTopVisible ? View.VISIBLE : View.INVISIBLE);
        bottomBorderView.setVisibility(borderBottomVisible ? View.VISIBLE : View.INVISIBLE);
    }
}
