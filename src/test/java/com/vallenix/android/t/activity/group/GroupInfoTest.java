/*
 * Tests a group's info screen and what it opens, with students, homework and a notice set up
 * directly on the stub server. The info screen must show the notice, the counts and the ranking
 * cell. The ranking screen must list the student with more right answers first. Dismissing the
 * group must delete it on the server and start HomeActivity.
 */
package com.vallenix.android.t.activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.vallenix.android.t.activity.portal.HomeActivity;
import com.vallenix.android.t.data.Group;
import com.vallenix.android.t.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubserver.GroupEndpoints;
import stubserver.ReportEndpoints;

/**
 * Jobs 3, 6 and 9: a group's info shows its member and homework counts, its notice and, once the
 * students have results, the ranking; the ranking lists them best first; dismissing the group
 * deletes it and goes home.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupInfoTest {

    /**
     * Shared with the notice and homework history tests. It passes the group as JSON and confirm
     * false, so the screen opens in its plain mode rather than the confirm mode creation uses.
     */
    static Intent infoIntent(Group group) {
        Intent intent = new Intent(AppHost.context(), GroupInfoActivity.class);
        intent.putExtra("group", group.writeJson());
        intent.putExtra("confirm", false);
        return intent;
    }

    @Test
    public void infoShowsCountsNoticeAndRanking() {
        GroupsFixture f = GroupsFixture.login("13800006011");
        Group group = f.group("三年二班");
        // Two students join, then a homework published one day ago gets two hand-ins: Amy answers
        // only the first question right and Bob both, so Bob should rank above Amy.
        f.join(group, 6101, "Amy");
        f.join(group, 6102, "Bob");
        ReportEndpoints.Homework homework = f.homework(group, 61001, "分数练习", 1);
        f.handIn(homework, 6101, 1);
        f.handIn(homework, 6102, 2);
        // The notice is set on the server's group under the state lock, as serverGroup's comment
        // requires of callers that change it.
        synchronized (f.server.state) {
            f.serverGroup(group.getId()).bulletin = "周五交作业";
        }

        Activity info = AppHost.start(infoIntent(group));
        assertTrue(AppHost.visibleTexts(info).toString(), AppHost.visibleTexts(info).contains("周五交作业"));
        // visibleTexts matches whole strings: "2" is expected for the two members and "1" for the
        // one homework.
        assertTrue(AppHost.visibleTexts(info).contains("2"));
        assertTrue(AppHost.visibleTexts(info).contains("1"));
        assertEquals(View.VISIBLE, AppHost.find(info, "section_and_cell_rank").getVisibility());

        AppHost.find(info, "cell_rank").performClick();
        Activity rank = AppHost.follow(info);
        assertEquals(GroupRankListActivity.class, rank.getClass());
        String texts = AppHost.visibleTexts(rank).toString();
        // Bob's name must come before Amy's in the collected texts, and "100" must appear
        // somewhere on the screen.
        assertTrue(texts, texts.indexOf("Bob") < texts.indexOf("Amy") && texts.contains("100"));
    }

    @Test
    public void dismissDeletesTheGroupAndGoesHome() {
        GroupsFixture f = GroupsFixture.login("13800006012");
        Group group = f.group("三年三班");
        Activity info = AppHost.start(infoIntent(group));
        AppHost.find(info, "cell_dismiss_group").performClick();
        // The dismissal only happens after the dialog's positive button.
        GroupsFixture.confirm(info, GroupInfoActivity.DismissGroupDialog.class);

        // serverGroup(id) returns null once the group is gone from the server.
        assertNull(f.serverGroup(group.getId()));
        assertEquals(HomeActivity.class.getName(),
                Shadows.shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }
}
