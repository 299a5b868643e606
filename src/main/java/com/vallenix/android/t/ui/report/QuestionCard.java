/*
 * Wraps the answer-card layout and hands its share image to the AnswerCard with id answer_card
 * inside it.
 */
package com.vallenix.android.t.ui.report;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.teacher.R;

public class QuestionCard extends FbLinearLayout {
    public QuestionCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final Bitmap createShareBitmap() {
        // Looked up on each call rather than injected; if the layout lacks that id, the call
        // throws NullPointerException.
        AnswerCard answerCard= (AnswerCard) findViewById(R.id.answer_card);
        return answerCard.createShareBitmap();
    }

    @Override
    public final void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.view_question_card, this);
        setOrientation(VERTICAL);
    }
}
