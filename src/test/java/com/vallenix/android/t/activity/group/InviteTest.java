/*
 * Signs a teacher in through GroupsFixture, opens the info screen of one of that teacher's groups,
 * taps its share button and runs the pending work. The share info then held by the activity's
 * pending request must name the group and carry its id.
 */
package com.vallenix.android.t.activity.group;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.vallenix.android.t.data.Group;
import com.vallenix.android.t.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 13: the invite button of a group's info loads the group's invitation share info for the
 * share dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @Test
    public void inviteLoadsTheGroupsShareInfo() {
        GroupsFixture f = GroupsFixture.login("13800006061");
        Group group = f.group("三年二班");
        GroupInfoActivity info = (GroupInfoActivity) AppHost.start(GroupInfoTest.infoIntent(group));
        AppHost.find(info, "share_group_info").performClick();
        // Settling lets the share request answer before its text is read.
        AppHost.settle();
        String text = info.pendingRequest.shareInfo.getText();
        assertTrue(text, text.contains("三年二班") && text.contains(String.valueOf(group.getId())));
    }
}
