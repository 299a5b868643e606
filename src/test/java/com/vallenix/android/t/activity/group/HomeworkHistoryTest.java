package com.vallenix.android.t.activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.vallenix.android.t.data.Group;
import com.vallenix.android.t.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;

import stubserver.ReportEndpoints;
import unnamed.NamedValue;

/**
 * Job 7: a group's homework history loads 15 a page, the next page when the list asks for more,
 * and a homework swiped away is deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkHistoryTest {

    static int homeworkRows(ExerciseListActivity history) {
        int rows = 0;
        for (NamedValue<?> item : history.homeworkList.flatten()) {
            rows += item.flag ? 0 : 1;
        }
        return rows;
    }

    @Test
    public void historyPagesAndSwipeDeletes() {
        // A phone's screen, reached by touch: out of touch mode the list keeps a selection, which
        // follows its load-more footer to the end and asks for the next page at once.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        GroupsFixture f = GroupsFixture.login("13800006031");
        Group group = f.group("三年二班");
        for (int i = 0; i < 16; i++) {
            f.homework(group, 63000 + i, "练习" + i, 16 - i);
        }
        Activity info = AppHost.start(GroupInfoTest.infoIntent(group));
        AppHost.find(info, "cell_group_homework_history").performClick();
        ExerciseListActivity history = (ExerciseListActivity) AppHost.follow(info);
        assertEquals(15, homeworkRows(history));

        ExerciseListActivity.getHomeworkListView(history).loadMoreListener.onLoadMore();
        AppHost.settle();
        assertEquals(16, homeworkRows(history));

        // The first row is the newest homework's section header; the second the homework itself.
        new ExerciseListSwipeMenuListener(history).a(1, 0);
        AppHost.settle();
        assertEquals(15, homeworkRows(history));
        synchronized (f.server.state) {
            assertNull(ReportEndpoints.of(f.server.state).homeworks.get(63015));
        }
    }
}
