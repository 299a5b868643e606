/*
 * A text section item for profile settings. It shows a label and content text, and it can pull its
 * content from a TextContentProvider each time the theme is applied. On top of the parent's setup
 * it sets a selector background, hides the label divider and themes the label color.
 */
package com.vallenix.android.t.ui.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vallenix.android.teacher.R;

/**
 * 设置的小节列表项，文本类型。
 * 
 */
public class ProfileSectionItemTextCell extends SectionItemTextCell {
    public TextContentProvider contentProvider;

    public ProfileSectionItemTextCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileSectionItemTextCell(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void applyAttributes() {
        // The parent's attribute handling runs first, then the background is replaced and the
        // label divider is hidden.
        super.applyAttributes();
        setBackgroundResource(R.drawable.selector_bg_section_item_text_cell);
        this.labelDivider.setVisibility(View.GONE);
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        // The content text is refreshed from the provider on every theme application. Without a
        // provider, the current text is kept.
        if (this.contentProvider != null) {
            this.setContentText(this.contentProvider.getText());
        }
        // The background and label color are applied after super.applyTheme, so they win over
        // whatever the parent set.
        getThemePlugin().setBackground2(this,
                R.drawable.selector_bg_section_item_text_cell);
        getThemePlugin().setTextColor(this.labelView,
                R.color.profile_section_item_text_label);
    }

    /**
     * A marker (the new-dot drawable) before the content text; 0 removes it.
     */
    public final void setIndicator(int drawableRes) {
        getThemePlugin().setCompoundDrawables(this.contentView, drawableRes, 0, 0);
    }

    public interface TextContentProvider {
        /**
         * 获取内容。
         */
        public String getText();
    }

    /**
     * Setting a provider does not update the text by itself. The new text shows on the next
     * applyTheme.
     */
    public void setContentProvider(TextContentProvider contentProvider) {
        this.contentProvider = contentProvider;
    }
}
