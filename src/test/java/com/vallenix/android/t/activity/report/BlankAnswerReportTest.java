package com.vallenix.android.t.activity.report;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.vallenix.android.t.data.Student;
import com.vallenix.android.t.data.preview.QuestionWithSolution;
import com.vallenix.android.t.datasource.UniMemStore;
import com.vallenix.android.t.host.AppHost;
import com.vallenix.android.t.util.ActivityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

import unnamed.JsonUtils;

/**
 * A blank question's answers (HomeworkUserAnswerReportActivity, type 2): Xiaohong's page shows her
 * wrong blank against the answer, in Chinese.
 */
@RunWith(RobolectricTestRunner.class)
public class BlankAnswerReportTest {

    @Test
    public void blankAnswerPageShowsTheStudentsAnswer() {
        ReportFixture.publish("13800008102", 512, 1);
        List<Student> students = UniMemStore.getInstance().students;
        students.clear();
        students.add(JsonUtils.fromJson("{\"studentId\":9002,\"nickname\":\"小红\"}", Student.class));
        // The question as the report's solution page holds it.
        QuestionWithSolution question = JsonUtils.fromJson("{\"id\":" + ReportFixture.BLANK_Q + ",\"type\":61,"
                + "\"content\":\"[p]1/4与1/2的和是____。[/p]\",\"correctAnswer\":{\"type\":202,\"blanks\":[\"3/4\"]}}",
                QuestionWithSolution.class);
        // The app opens this screen from a question's report view, whose context is the activity
        // that view sits in.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtils.startHomeworkUserAnswerReport(host, 512, question, 1, 0, 2);
        Activity answers = AppHost.start(Shadows.shadowOf(host).getNextStartedActivity());
        String desc = AppHost.settleFor(() -> {
            for (String text : AppHost.visibleTexts(answers)) {
                if (text.startsWith("答案")) {
                    return text;
                }
            }
            return null;
        });
        assertTrue(String.valueOf(desc), desc != null && desc.contains("3/4") && desc.contains("学生答案：") && desc.contains("1/2"));
    }
}
