/*
 * Settings row that shows an optional icon, a label, a content value with a hint fallback, a
 * description and an arrow, all styled through the theme plugin. applyAttributes turns the
 * inherited attribute fields into visibility and margins, and applyTheme reapplies every themed
 * color and background. The content value is kept in contentText so a theme change can redraw it
 * with the right color.
 */
package com.vallenix.android.t.ui.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.teacher.R;

import unnamed.CommonUtils4;
import unnamed.ViewId;

public class SectionItemTextCell extends SectionItemCell {

    @ViewId(R.id.text_label)
    public TextView labelView;

    @ViewId(R.id.divider_label)
    public TextView labelDivider;

    @ViewId(R.id.divider_section)
    private View sectionDivider;

    @ViewId(R.id.image_label)
    private ImageView imageView;

    @ViewId(R.id.text_content)
    public TextView contentView;

    @ViewId(R.id.image_arrow)
    private ImageView arrowView;

    @ViewId(R.id.text_desc)
    private TextView descView;

    /**
     * Last value passed to setContentText, possibly blank; applyTheme replays it so the
     * hint-versus-value color follows the theme.
     */
    public String contentText;

    public SectionItemTextCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SectionItemTextCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView getContentView() {
        return contentView;
    }

    public TextView getDescView() {return descView;}

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getLabelView() {
        return labelView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_section_item_text_cell;
    }

    public View getSectionDivider() {
        return sectionDivider;
    }

    @Override
    public void applyAttributes() {
        // An icon id of 0 means no icon, and the image is removed from the layout rather than left
        // empty.
        if (iconResId == 0) {
            imageView.setVisibility(GONE);
        } else {
            getThemePlugin().setImageResource(imageView, iconResId);
        }

        labelView.setText(label);
        if (clickable) {
            arrowView.setVisibility(View.VISIBLE);
        } else {
            arrowView.setVisibility(View.GONE);
        }

        // INVISIBLE keeps the divider's space in the layout when the label is hidden.
        sectionDivider.setVisibility(showLabel ? View.VISIBLE : View.INVISIBLE);
        if (showLabel) {
            // A negative width or margin means unset and leaves that margin as laid out; e.g.
            // labelWidth 48 with labelMargin -1 sets only the left margin to 48.
            if (labelWidth >= 0 || labelMargin >= 0) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) sectionDivider.getLayoutParams();
                if (labelWidth >= 0) {
                    lp.leftMargin = labelWidth;
                }
                if (labelMargin >= 0) {
                    lp.rightMargin = labelMargin;
                }
            }
        }

        // When dividerVisible is set, the description is hidden but keeps its space.
        if (dividerVisible) {
            descView.setVisibility(INVISIBLE);
        }
    }

    public void setDescText(String memo) {
        descView.setText(memo);
    }

    public final void setContentText(String text) {
        contentText = text;
        // Blank text shows the hint in hint color if there is one and otherwise clears the view;
        // non-blank text is shown in the text_hint color.
        if (CommonUtils4.isBlank(text)) {
            if (CommonUtils4.isNotBlank(hint)) {
                contentView.setText(hint);
                getThemePlugin().setTextColor(contentView, R.color.ytkui_text_edit_hint);
            } else {
                contentView.setText("");
            }
        } else {
            contentView.setText(text);
            getThemePlugin().setTextColor(contentView, R.color.text_hint);
        }
    }

    public final void setLabelColor(int color) {
        getThemePlugin().setCompoundDrawables(labelView, 0, 0, color);
    }

    @Override
    public void applyTheme() {
        // Running setContentText again reapplies the content color, which depends on whether the
        // hint or a value is shown.
        setContentText(contentText);
        getThemePlugin().setBackground2(this, R.drawable.selector_bg_section_item_text_cell);
        getThemePlugin().setTextColor(labelView, R.color.text_006);
        getThemePlugin().setTextColor(labelDivider, R.color.text_006);
        getThemePlugin().setBackground(sectionDivider, R.color.ytkui_bg_divider_list);
        getThemePlugin().setTextColor(descView, R.color.text_006);
        // The icon is reloaded only when one is set, because applyAttributes has already removed
        // the image otherwise.
        if (iconResId != 0) {
            getThemePlugin().setImageResource(imageView, iconResId);
        }
    }
}
