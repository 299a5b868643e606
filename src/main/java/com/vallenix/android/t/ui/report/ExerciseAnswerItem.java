/*
 * Numbered answer-card button whose background and text color reflect an AnswerState status. bind
 * reads the state for a position from the adapter, and clicks on the inner button are forwarded to
 * the listener saved by setOnClickListener.
 */
package com.vallenix.android.t.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.teacher.R;

import unnamed.AnswerAdapter;
import unnamed.AnswerTextUtils;
import unnamed.AppHelper;
import unnamed.DensityUtils;
import unnamed.ViewId;

public class ExerciseAnswerItem extends BaseAnswerItem<ExerciseAnswerItem.AnswerState> {
    @ViewId(R.id.btn_answer)
    private TextView button;

    /**
     * Set through the overridden setOnClickListener; while it is null, button clicks do nothing.
     */
    public View.OnClickListener clickListener;

    public static final int MIN_HEIGHT = DensityUtils.toPixels(45.0F);

    public ExerciseAnswerItem(Context context) {
        super(context);
    }

    public ExerciseAnswerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExerciseAnswerItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.view_exercise_answer_item, this);
        setMinimumHeight(MIN_HEIGHT);
        AppHelper.injectView(this, this);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    @Override
    public final void bind(AnswerAdapter<AnswerState> adapter, int position) {
        AnswerState state = adapter.getItem(position);
        int resId = R.drawable.answer_btn_cant_be_answered;

        // Labels are 1-based: position 0 shows 1.
        String text = String.valueOf(position + 1);
        button.setText(text);

        int textId = R.color.text_answer_answered;

        // Text-type statuses keep the cant-be-answered drawable with the not-answered color, and
        // 11 keeps it with the cant-answer color; 1, -1 and 12 pick the right, wrong and answered
        // drawables and any other status the half drawable, all with the answered color.
        if (AnswerTextUtils.isTextType(state.status)) {
            textId = R.color.text_answer_not_answered;
        } else if (state.status == 11) {
            textId = R.color.text_answer_cant_answer;
        } else if (state.status == 1) {
            resId = R.drawable.answer_btn_right;
        } else if (state.status == -1) {
            resId = R.drawable.answer_btn_wrong;
        } else if (state.status == 12) {
            resId = R.drawable.answer_btn_answered;
        } else {
            resId = R.drawable.answer_btn_half;
        }

        getThemePlugin().setBackground2(button, resId);
        getThemePlugin().setTextColor(button, textId);
    }

    /**
     * Stores the listener instead of calling the View implementation, so the root view never
     * receives it and only taps on the inner button reach it.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public static final class AnswerState {
        public int status;
    }
}
