/*
 * Row view for the correct, wrong and unanswered groups that bindRightWrongItems builds. Row index
 * 0 maps to correct, 1 to wrong and any other index to unanswered, for the label, icon, color and
 * index badge. Only the correct and wrong rows let their names be tapped.
 */
package com.vallenix.android.t.ui.question;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.vallenix.android.t.UniApplication;
import com.vallenix.android.teacher.R;

import unnamed.StringUtils;

public class RightWrongUnanswerQuestionReportInfoItem extends QuestionReportInfoItem {
    public RightWrongUnanswerQuestionReportInfoItem(Context context) {
        super(context);
    }

    public RightWrongUnanswerQuestionReportInfoItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public RightWrongUnanswerQuestionReportInfoItem(Context context,
                                                    AttributeSet attributeSet,
                                                    int defStyle) {
        super(context, attributeSet, defStyle);
    }

    /**
     * Picks the label string by index and appends a colon.
     */
    @Override
    public final String getLabel(int index) {
        String label = index == 0 ?
                getResources().getString(R.string.solution_answer_correct) :
                index == 1 ? getResources()
                        .getString(R.string.solution_answer_wrong) : getResources()
                        .getString(R.string.solution_answer_not_answer);

        return StringUtils.concat(label, "：");
    }

    @Override
    public final int getIconRes(int index) {
        return index == 0 ? R.drawable.icon_right_answer_dot :
                index == 1 ? R.drawable.icon_wrong_answer_dot : R.drawable.icon_no_answer_dot;
    }

    /**
     * Returns a color resource id: the lighter group color for index 2, otherwise text_002.
     */
    @Override
    public final int getTotal(int index) {
        return index == 2 ? R.color.text_group_light : R.color.text_002;
    }

    /**
     * Sets whether names in the row can be tapped and styles indexView to match the row.
     */
    @Override
    public final void updateState(int index) {
        if (index == 0) {
            setNameClickable(true);
            indexView.setBackgroundResource(R.drawable.option_btn_true_disable_checked);
        } else if (index == 1) {
            setNameClickable(true);
            indexView.setBackgroundResource(R.drawable.option_btn_false_wrong);
        } else {
            setNameClickable(false);
            // The disabled single-option drawable is loaded only for its intrinsic size, which the
            // unanswered row's text badge takes on.
            Drawable orig =
                    UniApplication.getInstance().getResources()
                            .getDrawable(R.drawable.option_btn_single_disable_checked);
            indexView.getLayoutParams().width = orig.getIntrinsicWidth();
            indexView.getLayoutParams().height = orig.getIntrinsicHeight();

            // getDimensionPixelSize already returns pixels, so the size is applied in pixel units
            // to avoid scaling it twice.
            indexView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                    .getDimensionPixelSize(R.dimen.text_12));
            indexView.setTextColor(getResources().getColor(R.color.text_group_light));
            indexView.setText(getResources().getString(R.string.solution_answer_not_answer));

        }
    }
}
