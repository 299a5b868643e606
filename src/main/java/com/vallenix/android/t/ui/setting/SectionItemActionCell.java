/*
 * A settings section item with a label, a content text, an action text and a divider, built from
 * view_section_item_action_cell. SectionItemCell inflates that layout, injects the @ViewId fields,
 * and then calls applyAttributes here to show the label and set the divider's visibility.
 * setActionText updates the action's text, enabled state and color together.
 */
package com.vallenix.android.t.ui.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.teacher.R;

import unnamed.ViewId;

/**
 * 设置的小节列表项，带 Action 的类型，可以在上面执行指定的动作。
 * 
 */
public class SectionItemActionCell extends SectionItemCell {
    @ViewId(R.id.text_label)
    private TextView labelView;
    @ViewId(R.id.text_action)
    private TextView actionView;
    @ViewId(R.id.text_content)
    private TextView contentView;
    @ViewId(R.id.divider_section)
    private View sectionDivider;

    public SectionItemActionCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SectionItemActionCell(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
    }

    public TextView getLabelView() {
        return labelView;
    }

   
    @Override
    public final void applyAttributes() {
        // label and showLabel are filled from the styled attributes just before SectionItemCell
        // calls this.
        this.labelView.setText(this.label);
        // INVISIBLE rather than GONE keeps the divider's space in the layout when the label is
        // hidden.
        this.sectionDivider.setVisibility(this.showLabel ? View.VISIBLE
                : View.INVISIBLE);
    }

    
    @Override
    public int getLayoutId() {
        return R.layout.view_section_item_action_cell;
    }

    public final void setActionText(final String text, boolean enable) {
        this.actionView.setText(text);
        this.actionView.setEnabled(enable);
        // A disabled action is shown in the hint color, and an enabled one in the normal text
        // color.
        if (enable) {
            getThemePlugin().setTextColor(this.actionView,
                    R.color.ytkui_text_001);
        } else {
            getThemePlugin().setTextColor(this.actionView, R.color.text_hint);
        }
    }

    
    @Override
    public final void applyTheme() {
        // Only the background is themed here. The label and action colors are set elsewhere, with
        // the action's in setActionText.
        getThemePlugin().setBackground(getContext(), this,
                R.color.profile_bg_section_item);
    }
}
