/*
 * Opens CourseBookSelectActivity for a teacher whose phase and subject are set by HomeworkFixture,
 * checks that the listed books include the expected one, and chooses the second book row. The
 * choice must close the screen with RESULT_OK. The same book id must then show both in the
 * session's teacher info and in the server's stored teacher info.
 */
package com.vallenix.android.t.activity.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.vallenix.android.t.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

import unnamed.UserSession;

/**
 * Job 6: the course books of the teacher's phase and subject are listed; choosing one saves it in
 * the teacher's info on the server and returns RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseBookSelectTest {

    @Test
    public void choosingABookSavesItInTheTeacherInfo() {
        HomeworkFixture f = HomeworkFixture.login("13800007106");
        CourseBookSelectActivity select = (CourseBookSelectActivity) AppHost.start(
                new Intent(AppHost.context(), CourseBookSelectActivity.class));
        AppHost.settle();
        List<String> texts = AppHost.visibleTexts(select);
        assertTrue(texts.toString(), texts.contains("初中数学（下册）"));

        ListView list = (ListView) AppHost.find(select, "list_view");
        // The row index skips the header views, so +1 is the second book whatever the header
        // count.
        int row = list.getHeaderViewsCount() + 1;
        list.performItemClick(null, row, row);
        AppHost.settle();
        assertTrue(select.isFinishing());
        // -1 is Activity.RESULT_OK.
        assertEquals(-1, Shadows.shadowOf(select).getResultCode());
        assertEquals(1022, UserSession.getInstance().getTeacherInfo().getCourseBook().getId());
        synchronized (f.server.state) {
            assertEquals(1022, f.teacher.teacherInfo.getAsJsonObject("courseBook").get("id").getAsInt());
        }
    }
}
