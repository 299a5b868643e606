/*
 * Drives the group notice editor, opened from a group's info screen, against the stub server. A
 * typed notice reaches the server only after ConfirmSendDialog's positive button. A back press
 * with unsaved text shows DiscardChangesDialog, and each of its buttons is checked in turn.
 */
package com.vallenix.android.t.activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.vallenix.android.t.data.Group;
import com.vallenix.android.t.host.AppHost;
import com.zensazo.android.common.navibar.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 5: from a group's info the teacher writes its notice, which is sent after the confirmation;
 * leaving an edited notice asks first: 继续编辑 keeps the editor, 放弃 closes it unsaved.
 */
@RunWith(RobolectricTestRunner.class)
public class BulletinTest {

    @Test
    public void noticeIsSentAfterConfirmation() {
        GroupsFixture f = GroupsFixture.login("13800006022");
        Group group = f.group("三年二班");
        // infoIntent passes the group as JSON with confirm false.
        Activity info = AppHost.start(GroupInfoTest.infoIntent(group));
        AppHost.find(info, "cell_group_bulletin").performClick();
        // follow returns the activity the info screen started, here the editor.
        Activity edit = AppHost.follow(info);
        assertEquals(EditGroupBulletinActivity.class, edit.getClass());

        ((EditText) AppHost.find(edit, "edit_bulletin")).setText("明天考试");
        ((TitleBar) AppHost.find(edit, "title_bar")).rightView.performClick();
        // confirm settles, finds the dialog by its class's simple name used as the fragment tag,
        // and taps btn_positive; it throws if that dialog is not shown.
        GroupsFixture.confirm(edit, EditGroupBulletinActivity.ConfirmSendDialog.class);
        assertTrue(edit.isFinishing());
        synchronized (f.server.state) {
            // The server's group must now carry exactly the typed text.
            assertEquals("明天考试", f.serverGroup(group.getId()).bulletin);
        }
    }

    @Test
    public void leavingAnEditAsksToKeepEditingOrDiscard() {
        GroupsFixture f = GroupsFixture.login("13800006023");
        Group group = f.group("三年三班");
        Activity info = AppHost.start(GroupInfoTest.infoIntent(group));
        AppHost.find(info, "cell_group_bulletin").performClick();
        Activity edit = AppHost.follow(info);
        ((EditText) AppHost.find(edit, "edit_bulletin")).setText("明天考试");

        // The first back press only asks; 继续编辑 must leave the editor open.
        edit.onBackPressed();
        AppHost.tapDialogButton(edit, EditGroupBulletinActivity.DiscardChangesDialog.class, "继续编辑");
        assertFalse(edit.isFinishing());
        // A second back press asks again, and only 放弃 ends the editor.
        edit.onBackPressed();
        AppHost.tapDialogButton(edit, EditGroupBulletinActivity.DiscardChangesDialog.class, "放弃");
        assertTrue(edit.isFinishing());
        synchronized (f.server.state) {
            // The fixture's group starts with no notice and none was sent, so the server's notice
            // stays null.
            assertNull(f.serverGroup(group.getId()).bulletin);
        }
    }
}
