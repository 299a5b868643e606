/*
 * Builds a group of three students on the server, gives one of them a hand-in, then drives
 * GroupMemberListActivity through its sort menu and edit mode. The names helper reads the
 * activity's students list in its current order, so each assertion sees the order the last sort
 * left. The final check reads the server's member list under its lock, so it shows whether the
 * removal reached the server and not only the screen.
 */
package com.vallenix.android.t.activity.group;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.vallenix.android.t.data.Group;
import com.vallenix.android.t.data.Student;
import com.vallenix.android.t.host.AppHost;
import com.zensazo.android.common.navibar.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.GroupEndpoints;

/**
 * Job 8: the member list loads the group's students with their capacity, sorts them by name or by
 * capacity, and in edit mode removes the checked ones from the group.
 */
@RunWith(RobolectricTestRunner.class)
public class MembersTest {

    static List<String> names(GroupMemberListActivity members) {
        List<String> names = new ArrayList<>();
        for (Student s : members.students) {
            names.add(s.getDisplayName());
        }
        return names;
    }

    @Test
    public void membersSortAndEditModeRemovesChecked() {
        GroupsFixture f = GroupsFixture.login("13800006041");
        Group group = f.group("三年二班");
        f.join(group, 6401, "Cindy");
        f.join(group, 6402, "Amy");
        f.join(group, 6403, "Bob");
        f.handIn(f.homework(group, 64001, "练习", 1), 6401, 2);
        Intent intent = new Intent(AppHost.context(), GroupMemberListActivity.class);
        intent.putExtra("group", group.writeJson());
        GroupMemberListActivity members = (GroupMemberListActivity) AppHost.start(intent);
        // The students were joined as Cindy, Amy, Bob, yet the list opens sorted by name.
        assertEquals(List.of("Amy", "Bob", "Cindy"), names(members));
        // Cindy, last by name at index 2, is the only student with a hand-in.
        assertEquals(100.0, members.students.get(2).getCapacity(), 0.01);

        // Item 1 puts Cindy first, the one student with a hand-in, so this order follows capacity.
        members.sortMenuDelegate.onItemSelected(1);
        assertEquals("Cindy", names(members).get(0));

        // Item 2 is followed by checking row 1 and tapping the title bar's right view; confirming
        // the delete dialog must leave two of the three students.
        members.sortMenuDelegate.onItemSelected(2);
        AppHost.settle();
        ((ListView) AppHost.find(members, "member_list")).getChildAt(1).performClick();
        ((TitleBar) AppHost.find(members, "title_bar")).rightView.performClick();
        GroupsFixture.confirm(members, GroupMemberListActivity.DeleteMemberDialog.class);

        assertEquals(2, members.students.size());
        synchronized (f.server.state) {
            assertEquals(2, GroupEndpoints.of(f.server.state).members(group.getId()).size());
        }
    }
}
