package com.vallenix.android.t.activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.vallenix.android.t.data.CapacityCollection;
import com.vallenix.android.t.data.Group;
import com.vallenix.android.t.data.TeacherInfo;
import com.vallenix.android.t.host.AppHost;
import com.vallenix.android.t.util.ActivityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

import unnamed.JsonUtils;
import unnamed.StudentReportFragment;
import unnamed.UserSession;

/**
 * Job 10: a student tapped in the member list opens the student report, which shows the student
 * and the capacity computed from the homework handed in; the report loaded for it holds the curve
 * and the recent homework. Swiped on, each later student's page is filled from its report.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentDetailTest {

    static GroupsFixture teacher(String phone) {
        GroupsFixture f = GroupsFixture.login(phone);
        // The app lets a teacher past login only with a phase and subject (isTeacherInfoComplete).
        UserSession.getInstance().setTeacherInfo(JsonUtils.fromJson(
                "{\"phase\":{\"id\":1,\"name\":\"初中\"},\"subject\":{\"id\":2,\"name\":\"数学\"}}", TeacherInfo.class));
        return f;
    }

    /** The group's member list, as the group's page opens it. */
    static GroupMemberListActivity members(Group group) {
        Intent intent = new Intent(AppHost.context(), GroupMemberListActivity.class);
        intent.putExtra("group", group.writeJson());
        return (GroupMemberListActivity) AppHost.start(intent);
    }

    @Test
    public void reportShowsTheStudentsCapacityAndRecentHomework() {
        GroupsFixture f = teacher("13800006081");
        Group group = f.group("三年二班");
        f.join(group, 6801, "Amy");
        f.join(group, 6802, "Bob");
        f.handIn(f.homework(group, 68001, "分数练习", 1), 6801, 1);
        Activity members = members(group);
        ((ListView) AppHost.find(members, "member_list")).getChildAt(0).performClick();
        Activity detail = AppHost.follow(members);
        AppHost.settle();
        String texts = AppHost.visibleTexts(detail).toString();
        assertTrue(texts, texts.contains("Amy") && texts.contains("50"));
        CapacityCollection report = ((StudentDetailActivity) detail).prefetcher.getAt(0);
        assertEquals(50.0, report.getCapacityUserCurve().getUserPoints().get(0).getCapacity(), 0.01);
        assertEquals("分数练习", report.getRecentHomeworkList().get(0).getTitle());
    }

    @Test
    public void pagesSwipedIntoViewShowTheirStudentsReport() {
        GroupsFixture f = teacher("13800006082");
        Group group = f.group("三年三班");
        f.join(group, 6811, "Amy");
        f.join(group, 6812, "Bob");
        f.join(group, 6813, "Cat");
        GroupMemberListActivity members = members(group);
        AppHost.settle();
        // The member list opens one student; a report over several is opened the same way.
        ActivityUtils.startStudentDetail(members, group.getId(), members.students);
        StudentDetailActivity detail = (StudentDetailActivity) AppHost.follow(members);
        for (int page = 1; page <= 2; page++) {
            AppHost.settle();
            detail.viewPager.beginFakeDrag();
            detail.viewPager.fakeDragBy(-detail.viewPager.getWidth());
            detail.viewPager.endFakeDrag();
            // The pager's check after the swipe comes 100 ms later.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        StudentReportFragment shown = null;
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            if (((StudentReportFragment) fragment).arrayIndex == 2) {
                shown = (StudentReportFragment) fragment;
            }
        }
        assertTrue("page 2 not filled", shown.dataLoaded);
        String texts = AppHost.visibleTexts(detail).toString();
        assertTrue(texts, texts.contains("Cat"));
    }
}
