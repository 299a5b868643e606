/*
 * Report row for image answers, where the type index is a grading result rather than an option.
 * Types 0 to 3 mean correct, half correct, wrong and awaiting grading, and the icon, label and
 * badge treat any other value as not answered. From that index the overrides pick the icon, label,
 * count color, badge, clickability and whether a percentage appears.
 */
package com.vallenix.android.t.ui.question;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.vallenix.android.t.UniApplication;
import com.vallenix.android.teacher.R;

import unnamed.StringUtils;

public class ImageQuestionReportInfoItem extends QuestionReportInfoItem {
    public ImageQuestionReportInfoItem(Context context) {
        super(context);
    }

    public ImageQuestionReportInfoItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ImageQuestionReportInfoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final int getIconRes(int type) {
        if (type == 0) {
            return R.drawable.icon_right_answer_dot;
        } else if (type == 1) {
            return R.drawable.icon_part_right_answer_dot;
        } else if (type == 2) {
            return R.drawable.icon_wrong_answer_dot;
        } else if (type == 3) {
            return R.drawable.icon_select_answer_dot;
        }
        return R.drawable.icon_no_answer_dot;
    }

    @Override
    public final String getLabel(int type) {
        String key = "";
        if (type == 0) {
            key = getResources().getString(R.string.solution_answer_correct);
        } else if (type == 1) {
            key = "半对";
        } else if(type == 2) {
            key = getResources().getString(R.string.solution_answer_wrong);
        } else if(type == 3) {
            key = "待批改";
        } else {
            key = getResources().getString(R.string.solution_answer_not_answer);
        }
        return StringUtils.concat(key, "：");
    }

    @Override
    public final int getTotal(int type) {
        // Only type 4 gets the light color; every other value, including values above 4, uses
        // text_002.
        if (type == 4) {
            return R.color.text_group_light;
        }
        return R.color.text_002;
    }

    @Override
    public final void updateState(int type) {
        // Graded results (0 to 2) make the name clickable and show a pressed result icon as the
        // badge.
        if (type == 0) {
            setNameClickable(true);
            indexView.setBackgroundResource(R.drawable.icon_comment_right_pressed);
        } else if (type == 1) {
            setNameClickable(true);
            indexView.setBackgroundResource(R.drawable.icon_comment_half_right_pressed);
        } else if (type == 2) {
            setNameClickable(true);
            indexView.setBackgroundResource(R.drawable.icon_comment_wrong_pressed);
        } else {
            Resources resources = getResources();
            // Ungraded rows size the badge to the disabled drawable and show 12-size light text
            // instead of an icon.
            Drawable disabledDrawable = UniApplication.getInstance().getResources()
                    .getDrawable(R.drawable.option_btn_single_disable_checked);
            indexView.getLayoutParams().width = disabledDrawable.getIntrinsicWidth();
            indexView.getLayoutParams().height = disabledDrawable.getIntrinsicHeight();
            indexView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.text_12));
            indexView.setTextColor(resources.getColor(R.color.text_group_light));
            // A row awaiting grading stays clickable, while a not-answered row turns clicks off.
            if (type == 3) {
                setNameClickable(true);
                indexView.setText("待批改");
            } else {
                setNameClickable(false);
                indexView.setText(resources.getString(R.string.solution_answer_not_answer));
            }
        }
    }

    @Override
    public final boolean showPercent(int type) {
        // Percentages are hidden for the awaiting-grading and not-answered rows (3 and 4); any
        // other value, even one above 4, shows one.
        return !(type == 3 || type == 4);
    }
}
