/*
 * Deferred binding step for a choice-question report item: when run, it copies three captured
 * flags onto the item and then calls bindCount with the captured position and options plus the
 * view's answer count and max count.
 */
package unnamed;

import com.vallenix.android.t.ui.question.ChoiceQuestionReportInfoItem;
import com.vallenix.android.t.ui.question.QuestionReportInfoView;

import java.util.List;

public final class ChoiceQuestionReportRunnable implements Runnable {
    public final QuestionReportInfoView view;
    public final ChoiceQuestionReportInfoItem item;
    public final int position;
    public final boolean checked;
    public final boolean highlighted;
    public final List options;
    public final boolean showAnswer;

    public ChoiceQuestionReportRunnable(QuestionReportInfoView view, ChoiceQuestionReportInfoItem item,
                                 int position, boolean checked, boolean highlighted, List options,
                                 boolean showAnswer) {
        this.view = view;
        this.item = item;
        this.position = position;
        this.checked = checked;
        this.highlighted = highlighted;
        this.options = options;
        this.showAnswer = showAnswer;
    }

    @Override
    public final void run() {
        // Both counts are read from the view when the runnable runs, not when it is built, so they
        // reflect the view's state at that moment.
        int answerCount = view.info.getAnswerCount();
        int maxCount = view.maxCount;
        // The flags must be set before bindCount so the bind sees them: checked goes to
        // showingAnswer, highlighted to notAnswered, and showAnswer to judgement.
        item.showingAnswer = checked;
        item.notAnswered = highlighted;
        item.judgement = showAnswer;
        item.bindCount(position, options, answerCount, maxCount);
    }
}
