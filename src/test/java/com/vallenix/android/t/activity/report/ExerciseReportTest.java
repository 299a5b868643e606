/*
 * Publishes a pick homework, opens its completion list and clicks the first row, which is Xiaoming
 * since the list is sorted by rate. The test follows the app to his exercise report and checks the
 * report the server built for him. It then taps the answer card and reads the started intent,
 * without running it, to check the solution page gets the student, the homework and question index
 * 0.
 */
package com.vallenix.android.t.activity.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.vallenix.android.t.activity.homework.ExerciseReportActivity;
import com.vallenix.android.t.activity.homework.HomeworkCompletionListActivity;
import com.vallenix.android.t.activity.solution.ExerciseSolutionActivity;
import com.vallenix.android.t.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

/**
 * One student's exercise report, opened from the completion list: the exercise, the comments and
 * the report come from the server; a card of the answer card opens that answer's solution page.
 */
@RunWith(RobolectricTestRunner.class)
public class ExerciseReportTest {

    @Test
    public void reportFromCompletionListOpensSolution() {
        ReportFixture fixture = ReportFixture.publish("13800008004", 504, 1);
        Intent intent = new Intent(AppHost.context(), HomeworkCompletionListActivity.class);
        intent.putExtra("homework", fixture.homeworkJson(1));
        Activity list = AppHost.start(intent);
        ListView listView = (ListView) AppHost.find(list, "list_view");
        // Sorted by rate: Xiaoming first.
        listView.performItemClick(listView.getChildAt(0), 0, 0);
        // The next activity started by the list, expected to be the exercise report.
        Activity report = AppHost.follow(list);
        assertTrue(report instanceof ExerciseReportActivity);
        // Lets the report's requests to the server finish before its counts are read.
        AppHost.settle();
        ExerciseReportActivity exerciseReport = (ExerciseReportActivity) report;
        assertEquals(3, exerciseReport.exerciseReport.getQuestionCount());
        // Of his three answers, only the choice and the blank are right; the photo is not counted
        // as correct.
        assertEquals(2, exerciseReport.exerciseReport.getCorrectCount());
        List<String> texts = AppHost.visibleTexts(report);
        assertTrue(texts.toString(), texts.contains("分数练习"));
        assertTrue(texts.toString(), texts.contains("1"));

        AppHost.find(report, "btn_answer").performClick();
        Intent solution = Shadows.shadowOf(report).getNextStartedActivity();
        assertEquals(ExerciseSolutionActivity.class.getName(), solution.getComponent().getClassName());
        // A default of 0 cannot be mistaken for the student id, so a missing extra fails here.
        assertEquals(ReportFixture.XIAOMING, solution.getIntExtra("student_id", 0));
        assertEquals(504, solution.getIntExtra("homework_id", 0));
        // The default is -1 because 0 is the expected index, so a missing extra fails the check.
        assertEquals(0, solution.getIntExtra("questionIndex", -1));
    }
}
