/*
 * Both tests start the region list, find a row by region name with rowNamed and click it. A region
 * with majors leads to the major screen, and a region without majors finishes the list at once. In
 * each case the screen that finishes must return result code -1, which is Activity.RESULT_OK, and
 * the teacher info held by the stub server must hold the region's name and the major.
 */
package com.vallenix.android.t.activity.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.vallenix.android.t.host.AppHost;
import com.vallenix.android.t.data.Quiz;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListItem;

/**
 * Job 6: the exam regions. A region split into arts and science asks the maths teacher for the
 * major, which is saved with the region; a region without the split is saved at once, the major
 * reset.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizSelectTest {

    @Test
    public void regionWithMajorsSavesTheChosenMajor() {
        HomeworkFixture f = HomeworkFixture.login("13800007116");
        Activity quizzes = AppHost.start(new Intent(AppHost.context(), QuizSelectActivity.class));
        AppHost.settle();
        ListView list = (ListView) AppHost.find(quizzes, "list_view");
        // The row index is an adapter position that includes section rows, so it is passed as both
        // position and id.
        int row = rowNamed(list, "北京市");
        list.performItemClick(null, row, row);
        Activity majors = AppHost.follow(quizzes);
        assertEquals(MajorSelectActivity.class, majors.getClass());
        List<String> texts = AppHost.visibleTexts(majors);
        assertTrue(texts.toString(), texts.contains("理科"));

        ListView majorList = (ListView) AppHost.find(majors, "list_view");
        // The header count is the position of the first data row in the list.
        row = majorList.getHeaderViewsCount();   // 理科 (2) is the first row
        majorList.performItemClick(null, row, row);
        AppHost.settle();
        assertTrue(majors.isFinishing());
        // -1 is Activity.RESULT_OK.
        assertEquals(-1, Shadows.shadowOf(majors).getResultCode());
        synchronized (f.server.state) {
            assertEquals("北京市", f.teacher.teacherInfo.getAsJsonObject("quiz").get("name").getAsString());
            // Major 2 is the value of the 理科 row chosen above, stored together with the region.
            assertEquals(2, f.teacher.teacherInfo.get("major").getAsInt());
        }
    }

    @Test
    public void regionWithoutMajorsIsSavedAtOnce() {
        HomeworkFixture f = HomeworkFixture.login("13800007126");
        Activity quizzes = AppHost.start(new Intent(AppHost.context(), QuizSelectActivity.class));
        AppHost.settle();
        ListView list = (ListView) AppHost.find(quizzes, "list_view");
        int row = rowNamed(list, "浙江省");
        list.performItemClick(null, row, row);
        AppHost.settle();
        assertTrue(quizzes.isFinishing());
        assertEquals(-1, Shadows.shadowOf(quizzes).getResultCode());
        synchronized (f.server.state) {
            assertEquals("浙江省", f.teacher.teacherInfo.getAsJsonObject("quiz").get("name").getAsString());
            // 0 is stored even though no major was chosen, alongside 浙江省.
            assertEquals(0, f.teacher.teacherInfo.get("major").getAsInt());
        }
    }

    /**
     * rowNamed walks every adapter item and skips section rows and items whose data is not a Quiz.
     * It returns the first index whose Quiz name equals the given name, and name.equals copes with
     * a null Quiz name. For example, for items [section, 北京市] it returns 1.
     */
    private static int rowNamed(ListView list, String name) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ListItem item = (ListItem) list.getAdapter().getItem(i);
            if (!item.isSection && item.data instanceof Quiz && name.equals(((Quiz) item.data).getName())) {
                return i;
            }
            // The names seen so far are collected only for the failure message. String.valueOf
            // prints section data or null without throwing.
            names.add(String.valueOf(item.data instanceof Quiz ? ((Quiz) item.data).getName() : item.data));
        }
        // Throwing rather than returning -1 makes a missing region fail with the list of names
        // that were seen.
        throw new AssertionError("no row " + name + " in " + names);
    }
}
