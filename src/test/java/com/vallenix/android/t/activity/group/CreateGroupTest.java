/*
 * Drives the group creation screen against the stub server. A name and description typed and
 * finished must create a group owned by this teacher and start GroupInfoActivity with confirm
 * true. The test then checks that opening the info screen shows the new name. A tap with an empty
 * name and a tap with a name the server refuses must each leave the editor open. Neither may start
 * a screen or leave a group of this teacher on the server.
 */
package com.vallenix.android.t.activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.vallenix.android.t.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubserver.GroupEndpoints;

/**
 * Job 2: creating a group posts it and opens the group info in confirm mode; an empty name is
 * refused by the code's own check, a name with a sensitive word by the server (422).
 */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupTest {

    @Test
    public void createdGroupOpensItsInfoToConfirm() {
        GroupsFixture f = GroupsFixture.login("13800006002");
        Activity edit = AppHost.start(new Intent(AppHost.context(), EditGroupNameDescActivity.class));
        ((EditText) AppHost.find(edit, "group_name")).setText("初二三班");
        ((EditText) AppHost.find(edit, "group_desc")).setText("数学");
        AppHost.find(edit, "finish").performClick();
        AppHost.settle();

        // peek leaves the intent queued, so follow can still start that screen.
        Intent next = Shadows.shadowOf(edit).peekNextStartedActivity();
        assertEquals(GroupInfoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("confirm", false));
        GroupEndpoints.Group created = null;
        synchronized (f.server.state) {
            // The loop keeps the last group owned by this teacher; the fixture created none, so it
            // is the one the screen posted, or null if nothing was posted.
            for (GroupEndpoints.Group g : GroupEndpoints.of(f.server.state).groups.values()) {
                created = g.ownerId == f.teacher.id ? g : created;
            }
        }
        assertEquals("初二三班", created.name);
        assertEquals("数学", created.desc);
        Activity info = AppHost.follow(edit);
        assertTrue(AppHost.visibleTexts(info).toString(), AppHost.visibleTexts(info).contains("初二三班"));
    }

    @Test
    public void emptyOrSensitiveNameCreatesNothing() {
        GroupsFixture f = GroupsFixture.login("13800006003");
        Activity edit = AppHost.start(new Intent(AppHost.context(), EditGroupNameDescActivity.class));
        // The first tap has an empty name; the second, after typing a name, is refused by the
        // server.
        AppHost.find(edit, "finish").performClick();
        AppHost.settle();
        ((EditText) AppHost.find(edit, "group_name")).setText("赌博小组");
        AppHost.find(edit, "finish").performClick();
        AppHost.settle();

        // After both taps, no screen may have been started.
        assertEquals(null, Shadows.shadowOf(edit).peekNextStartedActivity());
        assertFalse(edit.isFinishing());
        synchronized (f.server.state) {
            for (GroupEndpoints.Group g : GroupEndpoints.of(f.server.state).groups.values()) {
                // No group on the server may belong to this teacher.
                assertTrue(g.ownerId != f.teacher.id);
            }
        }
    }
}
