/*
 * Handles taps on a choice-question report row. A label tap stores the row's member list in the
 * shared QuestionRepository, opens HomeworkReportMembersActivity with the report's title, answer
 * count and clickable setting, then reports a list-view click. A count tap reports a "more" click,
 * and a name tap does nothing. Both reports go through static QuestionReportInfoView methods that
 * take the report view.
 */
package com.vallenix.android.t.ui.question;

import android.content.Context;
import android.content.Intent;

import com.vallenix.android.t.activity.homework.HomeworkReportMembersActivity;
import com.vallenix.android.t.data.Student;

import java.util.List;

import unnamed.QuestionFragment2;
import unnamed.QuestionRepository;

public final class ChoiceMembersClickHandler extends QuestionReportInfoItem.QuestionReportInfoItemDelegate {

    public final QuestionReportInfoView reportView;
    public final List members;
    public final ChoiceQuestionReportInfoItem choiceItem;

    public ChoiceMembersClickHandler(QuestionReportInfoView reportView, List members, ChoiceQuestionReportInfoItem choiceItem, int position) {
        this.reportView = reportView;
        this.members = members;
        this.choiceItem = choiceItem;
    }

    @Override
    public final void onLabelClick(String prefix) {
        // The member list is not put in the intent; it reaches the next screen through the
        // repository singleton, so it has to be stored before the activity starts.
        QuestionRepository.getInstance().setStudents(members);
        Context context = reportView.getContext();
        // The report view's delegate must be a QuestionFragment2.ReportViewDelegate, or this cast
        // throws.
        String title = ((QuestionFragment2.ReportViewDelegate) reportView.delegate).getTitle();
        int answerCount = reportView.info.getAnswerCount();
        boolean clickable = choiceItem.nameClickable;
        Intent intent = new Intent(context, HomeworkReportMembersActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("homework_info_prefix", prefix);
        // The report's answer count goes in as the total number, and percentages are switched on
        // just below.
        intent.putExtra("homework_total_number", answerCount);
        intent.putExtra("homework_show_percent", true);
        intent.putExtra("homework_clickable", clickable);
        intent.putExtra("type", 0);
        context.startActivity(intent);
        QuestionReportInfoView.reportListViewClick(reportView);
    }

    @Override
    public final void onCountClick() {
        QuestionReportInfoView.reportMoreClick(reportView);
    }

    @Override
    public final void onNameClick(Student member) {

    }
}
