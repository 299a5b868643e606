/*
 * Starts at a group's info screen, taps the name cell and follows to the edit screen, which opens
 * filled with the current name. After a new name is typed and finish is tapped, the edit screen
 * closes, and the new name must appear both in the server's group and in the app's UniPrefStore
 * copy.
 */
package com.vallenix.android.t.activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.vallenix.android.t.data.Group;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 4: from a group's info the teacher renames the group.
 */
@RunWith(RobolectricTestRunner.class)
public class RenameGroupTest {

    @Test
    public void renameFromInfoSavesOnServerAndInStore() {
        GroupsFixture f = GroupsFixture.login("13800006021");
        Group group = f.group("三年二班");
        Activity info = AppHost.start(GroupInfoTest.infoIntent(group));
        AppHost.find(info, "cell_group_name").performClick();
        // follow returns the activity the info screen started, which is checked next to be the
        // name editor.
        Activity edit = AppHost.follow(info);
        assertEquals(EditGroupNameDescActivity.class, edit.getClass());
        assertEquals("三年二班", ((EditText) AppHost.find(edit, "group_name")).getText().toString());

        ((EditText) AppHost.find(edit, "group_name")).setText("三年一班");
        AppHost.find(edit, "finish").performClick();
        AppHost.settle();
        assertTrue(edit.isFinishing());
        synchronized (f.server.state) {
            // Server state is read under its lock.
            assertEquals("三年一班", f.serverGroup(group.getId()).name);
        }
        assertEquals("三年一班", UniPrefStore.getInstance().getGroupById(group.getId()).getName());
    }
}
