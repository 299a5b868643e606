/*
 * Runs EditRemarkNameActivity twice, each run with its own signed-in teacher and a joined student
 * passed in as JSON: the remark name is typed, the title bar's right view is tapped and the
 * pending work is settled. An accepted name finishes the screen, comes back in the result under
 * "name" and is stored on the server per teacher and student. A refused one keeps the screen open,
 * shows the forbidden-nick toast and leaves the server with no remarks for that teacher.
 */
package com.vallenix.android.t.activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.vallenix.android.t.data.Group;
import com.vallenix.android.t.host.AppHost;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.navibar.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubserver.GroupEndpoints;

/**
 * Job 12: the teacher's remark name for a student is saved on the server and handed back; one
 * with a sensitive word is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class RemarkNameTest {

    @Test
    public void remarkNameIsSavedAndReturned() {
        GroupsFixture f = GroupsFixture.login("13800006052");
        Group group = f.group("三年二班");
        f.join(group, 6502, "Amy");
        Intent intent = new Intent(AppHost.context(), EditRemarkNameActivity.class);
        // The studentId matches the student joined above, so the server's remark lands under that
        // id.
        intent.putExtra("student", "{\"studentId\":6502,\"nickname\":\"Amy\"}");
        Activity edit = AppHost.start(intent);
        ((EditText) AppHost.find(edit, "edit_remarkname")).setText("王小艾");
        ((TitleBar) AppHost.find(edit, "title_bar")).rightView.performClick();
        AppHost.settle();

        assertTrue(edit.isFinishing());
        assertEquals("王小艾", Shadows.shadowOf(edit).getResultIntent().getStringExtra("name"));
        synchronized (f.server.state) {
            // Remarks are keyed first by teacher id, then by student id.
            assertEquals("王小艾", GroupEndpoints.of(f.server.state).remarks.get(f.teacher.id).get(6502));
        }
    }

    /** A remark name with a word of the sensitive-word list is refused on the screen; none is saved. */
    @Test
    public void sensitiveRemarkNameIsRefused() {
        GroupsFixture f = GroupsFixture.login("13800006053");
        Group group = f.group("三年二班");
        f.join(group, 6503, "Amy");
        Intent intent = new Intent(AppHost.context(), EditRemarkNameActivity.class);
        intent.putExtra("student", "{\"studentId\":6503,\"nickname\":\"Amy\"}");
        Activity edit = AppHost.start(intent);
        ((EditText) AppHost.find(edit, "edit_remarkname")).setText("代考王");
        ((TitleBar) AppHost.find(edit, "title_bar")).rightView.performClick();
        AppHost.settle();

        assertFalse(edit.isFinishing());
        assertTrue(AppHost.shownToasts().toString(), AppHost.shownToasts().contains(edit.getString(R.string.tip_nick_forbidden)));
        synchronized (f.server.state) {
            // Null means no remark map exists for this teacher at all, not just none for this
            // student.
            assertNull(GroupEndpoints.of(f.server.state).remarks.get(f.teacher.id));
        }
    }
}
