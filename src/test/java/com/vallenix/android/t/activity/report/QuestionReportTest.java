package com.vallenix.android.t.activity.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.t.activity.homework.HomeworkReportMembersActivity;
import com.vallenix.android.t.host.AppHost;
import com.vallenix.android.t.ui.question.QuestionReportInfoView;
import com.vallenix.android.teacher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

/**
 * A report's solution page shows how the group answered its question, computed by the server
 * from the hand-ins; the label of the choice question's first option lists the students who chose it.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionReportTest {

    @Test
    public void solutionPageShowsAnswerStatisticsAndItsRowListsTheStudents() {
        QuestionReportInfoView info = ReportFixture.publish("13800008101", 511, 1).questionReport(ReportFixture.CHOICE_Q, 0);
        assertEquals(View.VISIBLE, info.getVisibility());
        String total = ((TextView) info.findViewById(R.id.total_info)).getText().toString();
        assertTrue(total, total.contains("答题人数2，答对人数1，正确率50%"));

        info.findViewById(R.id.more_student).performClick();
        Intent members = Shadows.shadowOf((Activity) info.getContext()).getNextStartedActivity();
        assertEquals(HomeworkReportMembersActivity.class.getName(), members.getComponent().getClassName());
        List<String> texts = AppHost.visibleTexts(AppHost.start(members));
        assertTrue(texts.toString(), texts.contains("小明"));
    }
}
