/*
 * Seeds a published homework for the teacher straight into the server state, saves a local draft,
 * then opens HomeActivity and waits until both titles are listed. Deletion goes through the list's
 * private menu-click listener, read by reflection, first on the draft's row and then on the
 * published homework's row. The first must empty UniPrefStore's drafts, and the second must remove
 * the homework from the server and from the list. Rows are found by the type of each NamedValue's
 * value.
 */
package com.vallenix.android.t.activity.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.vallenix.android.t.activity.portal.HomeActivity;
import com.vallenix.android.t.data.DraftHomework;
import com.vallenix.android.t.data.Group;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

import stubserver.ReportEndpoints;
import unnamed.DraftStore;
import unnamed.NamedValue;

/**
 * Job 1: the homework tab lists the teacher's published homework merged with the local drafts, and
 * a draft is deleted by its row's swipe menu.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkListTest {

    @Test
    public void listMergesHomeworkAndDraftsAndDeletesADraft() throws Exception {
        HomeworkFixture f = HomeworkFixture.login("13800007001");
        Group group = f.group("七年级一班");
        synchronized (f.server.state) {
            // Id 701 is used again below to find this homework's row and to check its removal on
            // the server.
            ReportEndpoints.Homework homework = new ReportEndpoints.Homework(701, f.teacher.id, group.getId(), "有理数练习", 1);
            ReportEndpoints.of(f.server.state).homeworks.put(701, homework);
        }
        // The draft is saved locally through DraftStore.
        DraftStore.getInstance().saveDraft(HomeworkFixture.pick(HomeworkFixture.Q1), "周末草稿");

        Activity home = AppHost.start(new Intent(AppHost.context(), HomeActivity.class));
        // The list's first page comes from two requests: give a loaded machine a few rounds.
        AppHost.settleUntil(() -> AppHost.visibleTexts(home).contains("有理数练习"));
        List<String> texts = AppHost.visibleTexts(home);
        assertTrue(texts.toString(), texts.contains("有理数练习"));
        assertTrue(texts.toString(), texts.contains("周末草稿"));

        // The draft's row: its swipe menu's delete button (index 0).
        SwipeMenuListView list = (SwipeMenuListView) AppHost.find(home, "homework_list");
        // The listener field is private, so it is read through reflection with access turned on.
        Field listener = SwipeMenuListView.class.getDeclaredField("onMenuItemClickListener");
        listener.setAccessible(true);
        List<String> before = AppHost.visibleTexts(home);
        // If several rows matched, the last would be kept; 0 stays if none does.
        int draftRow = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof NamedValue && ((NamedValue<?>) item).value instanceof DraftHomework) {
                draftRow = i;
            }
        }
        ((SwipeMenuListView.b) listener.get(list)).a(draftRow, 0);
        AppHost.settle();
        // The message shows the texts from before the delete, to help read a failure.
        assertEquals(before.toString(), 0, UniPrefStore.getInstance().getDraftHomeworks().size());

        // The published homework's row: deleted on the server, then gone from the list.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A published row is matched by its Homework value and the seeded id 701.
            Object item = list.getAdapter().getItem(i);
            if (item instanceof NamedValue && ((NamedValue<?>) item).value instanceof com.vallenix.android.t.data.Homework
                    && ((com.vallenix.android.t.data.Homework) ((NamedValue<?>) item).value).getId() == 701) {
                ((SwipeMenuListView.b) listener.get(list)).a(i, 0);
            }
        }
        AppHost.settle();
        synchronized (f.server.state) {
            assertTrue(!ReportEndpoints.of(f.server.state).homeworks.containsKey(701));
        }
        // Checked after settling, so the list has had time to drop the row.
        assertTrue(!AppHost.visibleTexts(home).contains("有理数练习"));
    }
}
