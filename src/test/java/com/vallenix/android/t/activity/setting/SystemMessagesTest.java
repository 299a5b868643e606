/*
 * Checks the system-messages flow against messages seeded on the stub server. An unread one lights
 * the dot on home's notification row, and opening one from the list marks it read on the server.
 * Clearing from the title bar empties the server's store and shows the empty tip. Server state is
 * always changed and read under a lock on server.state. The clear confirmation is a dialog
 * fragment, so the test finds it in the list's fragment manager and clicks its positive button
 * directly.
 */
package com.vallenix.android.t.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.vallenix.android.t.activity.portal.HomeActivity;
import com.vallenix.android.t.host.AppHost;
import com.vallenix.android.t.ui.setting.SectionItemTextCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.MessageEndpoints;
import stubserver.StubServer;
import unnamed.ClearMessagesConfirmDialog;

/**
 * Job 8: an unread system message on the server turns on the dot of the settings tab's 通知 row;
 * the system messages list shows the teacher's messages; opening one shows its detail and
 * marks it read on the server; clearing all deletes them on the server and shows the empty tip.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemMessagesTest {

    @Test
    public void unreadMessageTurnsOnTheNotificationDot() {
        StubServer server = AppHost.server();
        stubserver.State.Account account = SettingsLogin.login(server, "13800001024");
        synchronized (server.state) {
            MessageEndpoints.of(server.state).addMessage(account.id, "寒假安排", "放假时间", System.currentTimeMillis(), null);
        }
        Activity home = AppHost.start(new Intent(AppHost.context(), HomeActivity.class));
        AppHost.find(home, "setting_btn_container").performClick();
        AppHost.settle();
        // The dot is index 2 of the label's compound drawables, the right-hand one. It appears
        // only after the unread state arrives, so the check settles until it is set.
        assertTrue(AppHost.settleUntil(() -> ((SectionItemTextCell) AppHost.find(home, "setting_notification"))
                .labelView.getCompoundDrawables()[2] != null));
    }

    @Test
    public void messageIsReadAndAllAreCleared() {
        StubServer server = AppHost.server();
        stubserver.State.Account account = SettingsLogin.login(server, "13800001023");
        long now = System.currentTimeMillis();
        synchronized (server.state) {
            // The second message is newer by one minute; the list shows it first, so row 0 opens
            // 新功能上线.
            MessageEndpoints.of(server.state).addMessage(account.id, "寒假安排", "放假时间", now - 60_000L, null);
            MessageEndpoints.of(server.state).addMessage(account.id, "新功能上线", "可以导出试卷", now, null);
        }
        MessagesActivity list = (MessagesActivity) AppHost.start(new Intent(AppHost.context(), MessagesActivity.class));
        assertTrue(AppHost.visibleTexts(list).toString(),
                AppHost.visibleTexts(list).containsAll(java.util.List.of("寒假安排", "新功能上线")));

        list.listView.performItemClick(list.listView.getChildAt(0), 0, 0);
        Activity detail = AppHost.follow(list);
        assertTrue(String.valueOf(detail), detail instanceof MessageDetailActivity);
        assertTrue(AppHost.visibleTexts(detail).toString(), AppHost.visibleTexts(detail).contains("新功能上线"));
        synchronized (server.state) {
            // Index 1 of the server's list is the second message added, the one just opened; a
            // status of 0 marks it read.
            assertEquals(0, MessageEndpoints.of(server.state).messages.get(account.id).get(1).get("status").getAsInt());
        }

        list.titleBar.getRightView().performClick();
        AppHost.settle();
        // Every fragment is scanned, and only the clear-confirmation dialog's button is clicked;
        // that button's id is looked up by name in the app's resources.
        for (Fragment fragment : list.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ClearMessagesConfirmDialog) {
                Dialog window = ((DialogFragment) fragment).getDialog();
                View button = window.findViewById(list.getResources().getIdentifier("btn_positive", "id", list.getPackageName()));
                button.performClick();
            }
        }
        AppHost.settle();
        synchronized (server.state) {
            assertTrue(MessageEndpoints.of(server.state).messages.get(account.id).isEmpty());
        }
        // With the server list empty, the list screen must show its empty tip.
        assertEquals(View.VISIBLE, list.emptyTipView.getVisibility());
    }
}
