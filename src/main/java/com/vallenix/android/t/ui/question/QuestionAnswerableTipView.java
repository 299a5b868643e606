/*
 * Shows a notice when some or all of the given questions fail CommonUtils4.isFillType, and hides
 * itself when every question passes.
 */
package com.vallenix.android.t.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.t.data.preview.Question;
import com.vallenix.android.teacher.R;

import unnamed.AppHelper;
import unnamed.CommonUtils4;
import unnamed.CommonUtils5;
import unnamed.ViewId;

public class QuestionAnswerableTipView extends FbRelativeLayout {
    @ViewId(R.id.tip_view)
    private TextView tipView;

    public QuestionAnswerableTipView(Context context) {
        super(context);
    }

    public QuestionAnswerableTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionAnswerableTipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_question_answerable_tip, this);
        AppHelper.injectView(this, this);
    }

    /**
     * Counts questions passing isFillType; null entries count as failing. With three questions
     * where one passes, the partial message is shown; with none passing, the whole-question
     * message; with all three passing, the view is hidden. An empty or null array returns early
     * and leaves visibility as it was.
     */
    public final void updateTip(Question... questions) {
        if (CommonUtils5.isEmptyArray(questions)) {
            return;
        }
        int answerCount = 0;
        for (Question question : questions) {
            if (question != null && CommonUtils4.isFillType(question.getType())) {
                answerCount++;
            }
        }
        if (answerCount < questions.length) {
            tipView.setText(answerCount == 0 ? "本题不能自动批改" : "本题部分题目不能自动批改");
            this.setVisibility(View.VISIBLE);
        } else {
            this.setVisibility(View.GONE);
        }
    }
}
