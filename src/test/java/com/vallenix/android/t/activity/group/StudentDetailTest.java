package com.vallenix.android.t.activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.vallenix.android.t.data.CapacityCollection;
import com.vallenix.android.t.data.Group;
import com.vallenix.android.t.data.TeacherInfo;
import com.vallenix.android.t.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.JsonUtils;
import unnamed.UserSession;

/**
 * Job 10: the student report pages through the students handed over by the member list; a page
 * shows the student, and the report loaded for it holds the curve computed from the homework
 * handed in and the recent homework.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentDetailTest {

    @Test
    public void reportShowsTheStudentsCapacityAndRecentHomework() {
        GroupsFixture f = GroupsFixture.login("13800006081");
        // The app lets a teacher past login only with a phase and subject (isTeacherInfoComplete).
        UserSession.getInstance().setTeacherInfo(JsonUtils.fromJson(
                "{\"phase\":{\"id\":1,\"name\":\"初中\"},\"subject\":{\"id\":2,\"name\":\"数学\"}}", TeacherInfo.class));
        Group group = f.group("三年二班");
        f.join(group, 6801, "Amy");
        f.join(group, 6802, "Bob");
        f.handIn(f.homework(group, 68001, "分数练习", 1), 6801, 1);
        Intent intent = new Intent(AppHost.context(), StudentDetailActivity.class);
        intent.putExtra("group_id", group.getId());
        intent.putExtra("list", "[{\"studentId\":6801,\"nickname\":\"Amy\",\"capacity\":50.0,\"lastWeekCapacity\":-1.0},"
                + "{\"studentId\":6802,\"nickname\":\"Bob\",\"capacity\":-1.0,\"lastWeekCapacity\":-1.0}]");
        Activity detail = AppHost.start(intent);
        AppHost.settle();
        String texts = AppHost.visibleTexts(detail).toString();
        assertTrue(texts, texts.contains("Amy") && texts.contains("50"));
        CapacityCollection report = ((StudentDetailActivity) detail).prefetcher.getAt(0);
        assertEquals(50.0, report.getCapacityUserCurve().getUserPoints().get(0).getCapacity(), 0.01);
        assertEquals("分数练习", report.getRecentHomeworkList().get(0).getTitle());
    }
}
