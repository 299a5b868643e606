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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.List;

import unnamed.JsonUtils;

/**
 * The students behind one answer option of a question's report: the list the question report
 * leaves in UniMemStore, counted against the group.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportMembersTest {

    @Test
    public void listsTheStudentsWithTheirShare() {
        AppHost.server();
        List<Student> students = UniMemStore.getInstance().students;
        students.clear();
        students.add(JsonUtils.fromJson("{\"studentId\":9001,\"nickname\":\"小明\"}", Student.class));
        students.add(JsonUtils.fromJson("{\"studentId\":9002,\"nickname\":\"小红\"}", Student.class));
        QuestionWithSolution question = JsonUtils.fromJson("{\"id\":7001}", QuestionWithSolution.class);
        // The app opens this screen from a question's report view, whose context is the activity
        // that view sits in.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtils.startHomeworkReportMembers(host, "选A的学生", "选A：", 3, 505, question, 0,
                true, false, 2);
        Activity members = AppHost.start(Shadows.shadowOf(host).getNextStartedActivity());
        List<String> texts = AppHost.visibleTexts(members);
        assertTrue(texts.toString(), texts.contains("选A的学生"));
        // Two of the group's three: 67%.
        assertTrue(texts.toString(), texts.contains("选A：2人，67%"));
        assertTrue(texts.toString(), texts.contains("小明"));
        assertTrue(texts.toString(), texts.contains("小红"));
    }
}
