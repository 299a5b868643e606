/*
 * Report row for a choice or true/false question, whose icon, label and option badge depend on
 * three flags set by the caller as well as on the type index. Here the index is the option
 * position: for choice questions it becomes a letter, and for judgement questions it becomes √ or
 * ×, with 0 meaning true.
 */
package com.vallenix.android.t.ui.question;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.vallenix.android.t.UniApplication;
import com.vallenix.android.teacher.R;

import unnamed.CommonUtils4;
import unnamed.DensityUtils;
import unnamed.StringUtils;

public class ChoiceQuestionReportInfoItem extends QuestionReportInfoItem {
    /**
     * showingAnswer picks the answer-style icon and the checked badge images, and notAnswered
     * swaps the label and badge for the not-answered text. judgement switches from lettered
     * options to true/false.
     */
    public boolean showingAnswer;
    public boolean notAnswered;
    public boolean judgement;

    public ChoiceQuestionReportInfoItem(Context context) {
        super(context);
    }

    public ChoiceQuestionReportInfoItem(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public ChoiceQuestionReportInfoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final int getIconRes(int type) {
        if (showingAnswer) {
            return R.drawable.icon_right_answer_dot;
        }
        return R.drawable.icon_select_answer_dot;
    }

    @Override
    public final String getLabel(int type) {
        if (notAnswered) {
            return this.getResources().getString(R.string.solution_answer_not_answer);
        }
        // For judgement questions type 0 reads √ and any other type reads ×; otherwise the index
        // becomes its option letter.
        String letter = judgement ? type == 0 ? "√" : "×" : CommonUtils4.indexToLetter(type);
        return StringUtils.concat(letter, "选项：");
    }

    @Override
    public final int getTotal(int type) {
        // Every type gets the same text color.
        return R.color.text_group_light;
    }


    @Override
    public final void updateState(int type) {
        Resources resources = getResources();
        // This drawable is used as the badge when the answer is shown for a lettered option;
        // otherwise only its intrinsic size is used to size the badge.
        Drawable disabledDrawable = UniApplication.getInstance().getResources()
                .getDrawable(R.drawable.option_btn_single_disable_checked);
        if(showingAnswer) {
            if (judgement) {
                indexView.setBackgroundResource(getOptionBackground(type));
            } else {
                indexView.setBackgroundDrawable(disabledDrawable);
                indexView.setTextColor(Color.WHITE);
            }
        } else {
            // Unanswered or lettered badges keep their background and only take the disabled
            // drawable's size.
            if (judgement && !notAnswered) {
                indexView.setBackgroundResource(getOptionBackground(type));
            } else{
                indexView.getLayoutParams().width = disabledDrawable.getIntrinsicWidth();
                indexView.getLayoutParams().height = disabledDrawable.getIntrinsicHeight();
            }
        }

        // The not-answered text overrides any letter, and judgement badges get no text here
        // because their background images carry the mark.
        if (notAnswered) {
            DensityUtils.setTextSize(indexView, R.dimen.text_12);
            indexView.setTextColor(resources.getColor(R.color.text_group_light));
            indexView.setText(resources.getString(R.string.solution_answer_not_answer));
        } else if (!judgement) {
            String letter = CommonUtils4.indexToLetter(type);
            indexView.setText(letter);
        }

    }

    /**
     * Type 0 maps to the true images and any other type to the false ones, using the checked
     * variant while showingAnswer is set.
     */
    public final int getOptionBackground(int type) {
        int backgroundDrawable;
        if (type == 0) {
            if (showingAnswer) {
                backgroundDrawable = R.drawable.option_btn_true_disable_checked;
            } else {
                backgroundDrawable = R.drawable.option_btn_true_disable;
            }
        } else {
            if (showingAnswer) {
                backgroundDrawable = R.drawable.option_btn_false_disable_checked;
            } else {
                backgroundDrawable = R.drawable.option_btn_false_disable;
            }
        }
        return backgroundDrawable;
    }
}
