/*
 * Checks the group invite share dialog from the button to what leaves the app. A group is created
 * on the stub server for the signed-in teacher and mirrored into local storage, then
 * GroupInfoActivity is started on it. The invite button opens the dialog. The test lists the
 * dialog's clickable targets in view order, taps the copy target and reads the clipboard. It then
 * opens the dialog again and taps QQ, following the page's started intent into a router activity
 * to get the intent that goes to QQ. The helpers find targets by walking the dialog's
 * activitiesContainer recursively.
 */
package com.vallenix.android.t.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.t.activity.group.GroupInfoActivity;
import com.vallenix.android.t.data.Group;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.host.AppHost;
import com.zensazo.android.common.base.activity.YtkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.GroupEndpoints;
import unnamed.GroupInfoShareProvider;
import unnamed.JsonUtils;
import unnamed.ShareDialogFragment;

/**
 * Job 2: the share dialog as a page opens it (a group's invite button): its targets, the copy
 * target with the share info the server gave, and a chat target sharing that info through
 * ShareKit up to the intent for QQ.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    /**
     * Clicks the view found by the id name share_group_info, then polls until the page's delegate
     * holds the dialog registered under GroupInfoShareProvider. The test calls this once per tap,
     * so each tap works on a freshly opened dialog.
     */
    private static ShareDialogFragment openDialog(YtkActivity page) {
        AppHost.find(page, "share_group_info").performClick();
        AppHost.settle();
        ShareDialogFragment dialog = AppHost.settleFor(() -> page.pageDelegate.findDialog(GroupInfoShareProvider.class, null));
        assertNotNull("no share dialog", dialog);
        return dialog;
    }

    /**
     * Collects, in depth-first order, every TextView whose parent has a click listener. That is
     * how a target row is recognised here, so other text inside the container is skipped.
     */
    private static void targets(View view, List<TextView> out) {
        if (view instanceof TextView && view.getParent() instanceof ViewGroup && ((View) view.getParent()).hasOnClickListeners()) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                targets(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static List<TextView> targets(ShareDialogFragment dialog) {
        List<TextView> labels = new ArrayList<>();
        targets(dialog.activitiesContainer, labels);
        return labels;
    }

    /**
     * Clicks the parent row of the first target whose text matches, then settles. If no label
     * matches, it fails the test with that label instead of passing silently.
     */
    private static void tap(ShareDialogFragment dialog, String label) {
        for (TextView target : targets(dialog)) {
            if (label.contentEquals(target.getText())) {
                ((View) target.getParent()).performClick();
                AppHost.settle();
                return;
            }
        }
        throw new AssertionError("no target " + label);
    }

    @Test
    public void groupInviteDialogCopiesAndSharesToQq() {
        SignedIn signedIn = SignedIn.teacher("13800013002");
        ChatApps.installQQ();
        GroupEndpoints.Group serverGroup;
        synchronized (signedIn.server.state) {
            // The group is created on the server first so that its id is the server's. The local
            // Group is then built from JSON with that id and saved, so the page and the stub
            // server refer to the same group.
            serverGroup = GroupEndpoints.of(signedIn.server.state).add(signedIn.teacher.id, "三年二班", "");
        }
        Group group = JsonUtils.fromJson("{\"id\":" + serverGroup.id + ",\"name\":\"三年二班\",\"desc\":\"\"}", Group.class);
        UniPrefStore.getInstance().saveGroup(group);
        YtkActivity page = (YtkActivity) AppHost.start(new Intent(AppHost.context(), GroupInfoActivity.class)
                .putExtra("group", group.writeJson()).putExtra("confirm", false));

        ShareDialogFragment dialog = openDialog(page);
        List<String> labels = new ArrayList<>();
        for (TextView target : targets(dialog)) {
            labels.add(target.getText().toString());
        }
        // The expected order is the depth-first view order from targets, so a change in the
        // layout's order fails this check.
        assertEquals(List.of("QQ好友", "微信好友", "复制群号"), labels);

        tap(dialog, "复制群号");
        ClipboardManager clipboard = (ClipboardManager) AppHost.context().getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied text must carry both the group's name and its server id.
        assertTrue(copied, copied.contains("三年二班") && copied.contains(String.valueOf(serverGroup.id)));

        // QQ is reached in two hops: the page starts a router activity, and the router starts QQ
        // for a result. The test starts the router itself so that it can read that second intent.
        tap(openDialog(page), "QQ好友");
        Intent toRouter = AppHost.settleFor(() -> shadowOf(page).getNextStartedActivity());
        Activity router = AppHost.start(toRouter);
        Intent toQq = shadowOf(router).getNextStartedActivityForResult().intent;
        assertEquals(ChatApps.QQ, toQq.getPackage());
        assertEquals("image/*", toQq.getType());
        assertNotNull(toQq.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
