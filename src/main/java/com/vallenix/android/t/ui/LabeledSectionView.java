/*
 * Vertical layout with a title TextView on top and a content view below it that the subclass
 * supplies and that fills the width. initView builds both children in that order and keeps them in
 * titleView and contentView. applyTheme colors only the title, and the title text is left for
 * callers to set.
 */
package com.vallenix.android.t.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.teacher.R;

import unnamed.Dimens;

/**
 * 带标题的项
 * */
public abstract class LabeledSectionView<ContentView extends View, Data> extends FbLinearLayout {

    public TextView titleView;
    public ContentView contentView;

    public LabeledSectionView(final Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LabeledSectionView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void initView(final Context context, final LayoutInflater inflater,
            final AttributeSet attrs) {
        // Vertical orientation is what puts the content view under the title.
        setOrientation(VERTICAL);

        titleView = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The title gets the default margin on top, left and right but none below, so the content
        // view sits directly beneath it.
        layoutParams.topMargin = Dimens.defaultMargin;
        layoutParams.leftMargin = Dimens.defaultMargin;
        layoutParams.rightMargin = Dimens.defaultMargin;
        // Set in DIP, so the title size does not follow the user's font scale.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
        addView(titleView, layoutParams);

        // createContentView is called here, and whatever it returns is added at full width with
        // wrap-content height.
        contentView = createContentView();
        LinearLayout.LayoutParams contentLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        addView(contentView, contentLayoutParams);
    }

    @Override
    public final void applyTheme() {
        getThemePlugin().setTextColor(titleView, R.color.text_003);
    }

    public ContentView getContentView() {
        return contentView;
    }

    /**
     * 在此方法中创建View，然后将其返回
     * @return 返回的View将作为UI内容放在标题下方
     * */
    public abstract ContentView createContentView();
}
