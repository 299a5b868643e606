/*
 * Handles taps on an image or solution report row. Label taps and name taps both first store the
 * row's members in the shared QuestionRepository. A label tap then opens the report members screen
 * through ActivityUtils. A name tap logs two click events and opens the tapped member's answer
 * report. A count tap only reports a "more" click through QuestionReportInfoView.
 */
package com.vallenix.android.t.ui.question;

import com.vallenix.android.t.data.Student;
import com.vallenix.android.t.data.preview.QuestionWithSolution;
import com.vallenix.android.t.util.ActivityUtils;

import java.util.List;

import unnamed.FrogLogger2;
import unnamed.QuestionFragment2;
import unnamed.QuestionRepository;

public final class SolutionClickHandler extends QuestionReportInfoItem.QuestionReportInfoItemDelegate {

    public final QuestionReportInfoView reportView;
    public final List members;
    /**
     * Row index passed to imageItem.showPercent to decide whether the members screen shows
     * percentages.
     */
    public final int itemIndex;
    public final int solutionType;
    public final QuestionWithSolution solution;
    public final ImageQuestionReportInfoItem imageItem;
    public final int solutionMode;
    public final int questionId;

    public SolutionClickHandler(QuestionReportInfoView reportView, List members, int questionId, QuestionWithSolution solution, int solutionType, int solutionMode, ImageQuestionReportInfoItem imageItem, int itemIndex) {
        this.reportView = reportView;
        this.members = members;
        this.questionId = questionId;
        this.solutionType = solutionType;
        this.solution = solution;
        this.imageItem = imageItem;
        this.solutionMode = solutionMode;
        this.itemIndex = itemIndex;
    }

    @Override
    public final void onLabelClick(String title) {
        // The member list is not among the launch arguments and reaches the next screen through
        // the repository singleton, so it is stored first.
        QuestionRepository.getInstance().setStudents(members);
        // The report view's delegate must be a QuestionFragment2.ReportViewDelegate for the title
        // lookup; the tapped label text is passed as the second title.
        ActivityUtils.startHomeworkReportMembers(reportView.getContext(),
                ((QuestionFragment2.ReportViewDelegate) reportView.delegate).getTitle(),
                title,
                solutionMode,
                questionId,
                solution,
                solutionType,
                imageItem.showPercent(itemIndex),
                imageItem.nameClickable,
                1);
        QuestionReportInfoView.reportListViewClick(reportView);
    }

    @Override
    public final void onCountClick() {
        QuestionReportInfoView.reportMoreClick(reportView);
    }

    @Override
    public final void onNameClick(Student student) {
        QuestionRepository.getInstance().setStudents(members);
        // Both log calls carry the question id, and the second also records the report info's
        // type.
        FrogLogger2.getInstance().logHomeworkClick(questionId, "ReportSolution/Giant", "click");
        FrogLogger2.getInstance().logReportSolutionClick(questionId, reportView.info.getType(), "click");
        // indexOf looks the tapped member up in the list just stored, using equals; it gives -1
        // when the student isn't in it, and that value is passed on unchanged.
        int position = members.indexOf(student);
        ActivityUtils.startHomeworkUserAnswerReport(reportView.getContext(), questionId, solution, solutionType, position, 1);
    }
}
