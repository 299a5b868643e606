/*
 * Tests the groups tab of HomeActivity. With no groups it shows the empty tip. After a group is
 * added on the server, leaving the tab and returning must reload the list and show the group's
 * name and number.
 */
package com.vallenix.android.t.activity.group;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.vallenix.android.t.activity.portal.HomeActivity;
import com.vallenix.android.t.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.GroupEndpoints;

/**
 * Job 1: the groups tab of home lists the teacher's groups (teachers/groups) and shows its tip
 * while there are none.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupListTest {

    @Test
    public void groupsTabShowsTipThenTheGroups() {
        GroupsFixture f = GroupsFixture.login("13800006001");
        Activity home = AppHost.start(new Intent(AppHost.context(), HomeActivity.class));
        AppHost.find(home, "btn_group").performClick();
        AppHost.settle();
        assertTrue(AppHost.visibleTexts(home).toString(), AppHost.visibleTexts(home).contains("暂无作业群"));

        // The group is added on the server only after the first load, so the tab shows it only if
        // it reloads.
        GroupEndpoints.Group group = f.serverGroup("三年二班");
        // Showing the tab again reloads it.
        AppHost.find(home, "setting_btn_container").performClick();
        AppHost.find(home, "btn_group").performClick();
        AppHost.settle();
        assertTrue(AppHost.visibleTexts(home).toString(), AppHost.visibleTexts(home).contains("三年二班"));
        // The group's number is shown after the 群号： prefix and must match the server's id.
        assertTrue(AppHost.visibleTexts(home).contains("群号：" + group.id));
    }
}
