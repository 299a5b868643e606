/*
 * A horizontal row inflated from view_question_index that holds the current question number and
 * the total count; QuestionPanel fills both texts, and this view only colors them by theme.
 */
package com.vallenix.android.t.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.teacher.R;

public class QuestionIndexView extends FbLinearLayout {
    public QuestionIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionIndexView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Looks the view up on every call instead of caching it, so it returns null until init has
     * inflated the layout.
     */
    public final TextView getIndexView() {
        return (TextView) findViewById(R.id.text_question_index);
    }

    @Override
    public final void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        setOrientation(LinearLayout.HORIZONTAL);
        inflater.inflate(R.layout.view_question_index, this);
    }

    @Override
    public final void applyTheme() {
        getThemePlugin().setTextColor(getIndexView(), R.color.text_question_highlight);
        getThemePlugin().setTextColor(((TextView) this.findViewById(R.id.text_question_count)), R.color.ytkubb_text_000);
    }
}
