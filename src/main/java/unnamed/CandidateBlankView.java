/*
 * Shows a candidate answer for one blank of a question in a single TextView. The owner sets the
 * question, blank and sub indexes and a BlankBounds. setAnswer stores the answer and its status,
 * then restyles the view through onSent. A tap posts the three indexes on the EventBus as
 * "candidate.blank.selected", and getTextValue reads the shown text back.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensazo.android.common.layout.YtkLinearLayout;

public final class CandidateBlankView extends YtkLinearLayout implements QuestionView {
    public int blankIndex;
    public BlankBounds bound;
    public boolean hasAnswer;
    public int questionIndex;
    public int subIndex;
    @ViewId(resName = "text")
    private TextView textView;

    /**
     * Starts at 3. Only status 2 picks the wrong-answer color, so any other value colors an
     * answered blank with text_002.
     */
    public int answerStatus = 3;

    @Override
    public final void setTextSize(float f) {
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so f is taken in raw pixels, not scaled units.
        this.textView.setTextSize(0, f);
    }

    @Override
    public final void setDisable(boolean z) {
    }

    @Override
    public final boolean isDisable() {
        return false;
    }

    @Override
    public final void setShowIndex(boolean z) {
    }

    private int getTextColorResId() {
        // For example, before any setAnswer call the color is text_000, setAnswer("B", 2) gives
        // text_wrong, and setAnswer("B", 1) gives text_002.
        return !this.hasAnswer ? R.color.ytkubb_text_000 : this.answerStatus == 2 ? R.color.ytkubb_text_wrong : R.color.ytkubb_text_002;
    }

    @Override
    public final void onSent() {
        // Can run before any answer is set, in which case it applies the no-answer color together
        // with the solution background.
        getThemePlugin().setTextColor(this.textView, getTextColorResId());
        getThemePlugin().setBackground(this, R.drawable.ytkubb_shape_solution);
    }

    @Override
    public final void setAnswer(String str, int i) {
        this.hasAnswer = true;
        this.answerStatus = i;
        // "?" stands for no answer, so the text is cleared. getTextValue maps empty text back
        // to "?".
        this.textView.setText("?".equals(str) ? "" : str);
        onSent();
    }

    @Override
    public final void initView(Context context, LayoutInflater layoutInflater, AttributeSet attributeSet) {
        layoutInflater.inflate(R.layout.ytkubb_view_candidate, this);
        // textView has no initializer and is expected to be filled by this injection, so the click
        // listener is attached only afterwards.
        AppHelper.injectView(this, this);
        this.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Bundle bundle = new Bundle();
                // The indexes are read at tap time, so setter calls made after initView change
                // what is posted.
                bundle.putInt("index", CandidateBlankView.this.questionIndex);
                bundle.putInt("blank.index", CandidateBlankView.this.blankIndex);
                bundle.putInt("sub.index", CandidateBlankView.this.subIndex);
                EventBus.getInstance().post("candidate.blank.selected", bundle);
            }
        });
    }

    public CandidateBlankView(Context context) {
        super(context);
    }

    @Override
    public final BlankBounds getBound() {
        return this.bound;
    }

    @Override
    public final void setBound(BlankBounds blankBounds) {
        this.bound = blankBounds;
    }

    @Override
    public final int getQuestionIndex() {
        return this.questionIndex;
    }

    @Override
    public final void setQuestionIndex(int i) {
        this.questionIndex = i;
    }

    public final int getBlankIndex() {
        return this.blankIndex;
    }

    public final void setBlankIndex(int i) {
        this.blankIndex = i;
    }

    public final String getTextValue() {
        String charSequence = this.textView.getText().toString();
        // Pairs with setAnswer: a "?" answer is shown as empty and read back here as "?", while
        // any other text is returned unchanged.
        return CommonUtils4.isEmpty(charSequence) ? "?" : charSequence;
    }

    public final void setSubIndex(int i) {
        this.subIndex = i;
    }
}
