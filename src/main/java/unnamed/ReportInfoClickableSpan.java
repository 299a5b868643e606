/*
 * A clickable span that opens the user answer report for one question. The click logs the event
 * and stores the report's uncommented user stats in the QuestionRepository singleton. It then
 * starts the report with the stored index, solution and question position.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.vallenix.android.t.data.homework.ImageQuestionReportInfo;
import com.vallenix.android.t.data.preview.QuestionWithSolution;
import com.vallenix.android.t.ui.question.QuestionReportInfoView;
import com.vallenix.android.t.util.ActivityUtils;

public final class ReportInfoClickableSpan extends ClickableSpan {
    public final QuestionReportInfoView view;
    public final int index;

    public final ImageQuestionReportInfo reportInfo;

    public final QuestionWithSolution solution;

    public ReportInfoClickableSpan(QuestionReportInfoView questionReportInfoView, int index, ImageQuestionReportInfo imageQuestionReportInfo, QuestionWithSolution questionWithSolution, int questionPosition) {
        this.view = questionReportInfoView;
        this.index = index;
        this.reportInfo = imageQuestionReportInfo;
        this.solution = questionWithSolution;
        this.questionPosition = questionPosition;
    }

    public final int questionPosition;

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // super is not called, so ClickableSpan's default link color and underline are both
        // skipped and the text keeps its normal paint.
        textPaint.setUnderlineText(false);
    }

    @Override
    public void onClick(View view) {
        QuestionReportInfoView.frogStoreOf(this.view).logReportSolutionClick(this.index, this.view.info.getType(), "correct");
        // The stats are stored before the activity is started, so they are already set when it
        // opens.
        QuestionRepository.getInstance().setStudents(this.reportInfo.getUncommentUserStats());
        ActivityUtils.startHomeworkUserAnswerReport(this.view.getContext(), this.index, this.solution, this.questionPosition, 0, 1);
    }
}
