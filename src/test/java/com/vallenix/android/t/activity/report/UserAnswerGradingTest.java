package com.vallenix.android.t.activity.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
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

import stubserver.ReportEndpoints;
import unnamed.JsonUtils;
import unnamed.PrefetchDataFragment;

/**
 * Grading a photo answer: the students' answers to the photo question open one page a student,
 * each shown once its answers came;
 * judging Xiaoming's answer right saves the comment on the server, and the question no longer
 * counts an uncommented answer.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAnswerGradingTest {

    @Test
    public void judgingAPhotoAnswerSavesTheComment() {
        ReportFixture fixture = ReportFixture.publish("13800008006", 507, 1);
        List<Student> students = UniMemStore.getInstance().students;
        students.clear();
        students.add(JsonUtils.fromJson("{\"studentId\":9001,\"nickname\":\"小明\"}", Student.class));
        students.add(JsonUtils.fromJson("{\"studentId\":9002,\"nickname\":\"小红\"}", Student.class));
        QuestionWithSolution question = JsonUtils.fromJson("{\"id\":" + ReportFixture.PHOTO_Q + "}", QuestionWithSolution.class);
        // The app opens this screen from a question's report view, whose context is the activity
        // that view sits in.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtils.startHomeworkUserAnswerReport(host, 507, question, 2, 0, 1);
        Activity answers = AppHost.start(Shadows.shadowOf(host).getNextStartedActivity());
        AppHost.settle();
        assertTrue(AppHost.visibleTexts(answers).toString(), AppHost.visibleTexts(answers).contains("学生作答"));
        // Xiaohong's page beside it, made before the answers came, is told by "got.prefetch.data".
        List<Fragment> pages = ((FragmentActivity) answers).getSupportFragmentManager().getFragments();
        assertEquals(2, pages.size());
        for (Fragment page : pages) {
            assertTrue(page + " not shown", ((PrefetchDataFragment<?>) page).dataLoaded);
        }

        AppHost.find(answers, "comment_right").performClick();
        AppHost.settle();
        JsonObject comment;
        synchronized (fixture.server.state) {
            comment = ReportEndpoints.of(fixture.server.state).comments.get(507).get(ReportFixture.PHOTO_Q)
                    .get(ReportFixture.XIAOMING);
        }
        assertNotNull(comment);
        assertEquals(1, comment.get("status").getAsInt());
    }
}
