/*
 * Seeds twelve timed notifications on the stub server, opens them from home's settings tab and
 * checks paging. The first screen must show the newest items, and a drag down from the top must
 * fetch the older page. Clicking setting_btn_container switches home to the settings tab before
 * its notification row is tapped, and AppHost.follow picks up the activity that tap started. The
 * pullDown helper feeds raw touch events to the list view.
 */
package com.vallenix.android.t.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.vallenix.android.t.activity.portal.HomeActivity;
import com.vallenix.android.t.host.AppHost;
import com.vallenix.android.t.ui.recyclerview.PullToLoadMoreRecyclerView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.MessageEndpoints;
import stubserver.StubServer;

/**
 * The notifications row of the settings tab opens the teacher's notifications: the newest page
 * first (the newest at the bottom), and a pull at the top of the list loads the older ones.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationListTest {

    @Test
    public void showsNewestPageAndPullLoadsOlder() {
        StubServer server = AppHost.server();
        stubserver.State.Account account = SettingsLogin.login(server, "13800001021");
        long now = System.currentTimeMillis();
        synchronized (server.state) {
            for (int i = 1; i <= 12; i++) {
                // Notification i is stamped now minus (13 - i) minutes, so number 12 is one minute
                // old and number 1 is twelve minutes old; a higher number is always newer.
                MessageEndpoints.of(server.state).addNotification(account.id, "通知" + i, "通知内容" + i,
                        now - (13 - i) * 60_000L);
            }
        }
        Activity home = AppHost.start(new Intent(AppHost.context(), HomeActivity.class));
        AppHost.find(home, "setting_btn_container").performClick();
        AppHost.settle();
        AppHost.find(home, "setting_notification").performClick();
        Activity list = AppHost.follow(home);
        assertTrue(list instanceof MessageListActivity);

        List<String> shown = AppHost.visibleTexts(list);
        assertTrue(shown.toString(), shown.contains("通知内容12"));
        // List.contains compares whole strings, so 通知内容1 does not match 通知内容12; the two oldest
        // items must be absent from the first page.
        assertFalse(shown.toString(), shown.contains("通知内容1") || shown.contains("通知内容2"));
        assertEquals(View.GONE, AppHost.find(list, "no_notification").getVisibility());

        PullToLoadMoreRecyclerView pull = (PullToLoadMoreRecyclerView) AppHost.find(list, "notification_list_view");
        // Scrolling to position 0 brings the top of the list on screen, where the pull happens;
        // settling lets layout finish before the touch events arrive.
        pull.getRefreshableView().scrollToPosition(0);
        AppHost.settle();
        pullDown(pull);
        AppHost.settle();
        // The older items sit above the newer ones, so the list is scrolled back to the top before
        // reading what is visible.
        pull.getRefreshableView().scrollToPosition(0);
        AppHost.settle();
        shown = AppHost.visibleTexts(list);
        assertTrue(shown.toString(), shown.contains("通知内容1") && shown.contains("通知内容2"));
        // A page shorter than 10 was the last: pulling is turned off.
        assertFalse(pull.isPullRefreshEnabled());
    }

    /** A finger dragged down 300 px from the top of the list and lifted. */
    private static void pullDown(View view) {
        // All four events share the down time t and step 10 ms apart. The y values go 20, 60 and
        // 320, so the finger moves 300 px down before it lifts at the last point.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = 20;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + 40, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + 300, 0));
    }
}
