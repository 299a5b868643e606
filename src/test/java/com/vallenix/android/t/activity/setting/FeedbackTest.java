/*
 * The test logs in and goes from the about page to the feedback list and then to the submit
 * screen. A blank submit must leave no order for the account on the server, and a written one must
 * add exactly one. The list is opened again from the about page so it shows the new order. Its
 * first row is tapped to open the thread, whose text must be the one written.
 */
package com.vallenix.android.t.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.vallenix.android.t.host.AppHost;
import com.zensazo.android.common.feedback.activity.FeedbackDetailActivity;
import com.zensazo.android.common.feedback.activity.FeedbackListActivity;
import com.zensazo.android.common.feedback.activity.FeedbackSubmitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.FeedbackEndpoints;
import stubserver.StubServer;

/**
 * Feedback from the about page: a blank text is refused; a written one becomes an order on the
 * server, shows in the feedback list, and its thread shows the text.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void submittedFeedbackShowsInListAndDetail() {
        StubServer server = AppHost.server();
        stubserver.State.Account account = SettingsLogin.login(server, "13800001022");
        Activity about = AppHost.start(new Intent(AppHost.context(), AboutActivity.class));
        AppHost.find(about, "cell_feedback").performClick();
        Activity list = AppHost.follow(about);
        assertTrue(list instanceof FeedbackListActivity);

        AppHost.find(list, "btn_feedback_submit").performClick();
        Activity submit = AppHost.follow(list);
        assertTrue(submit instanceof FeedbackSubmitActivity);
        AppHost.find(submit, "btn_feedback").performClick();
        AppHost.settle();
        synchronized (server.state) {
            // getOrDefault with an empty map treats an account with no orders yet as having zero.
            assertEquals(0, FeedbackEndpoints.of(server.state).orders.getOrDefault(account.id, java.util.Map.of()).size());
        }

        ((EditText) AppHost.find(submit, "edit_feedback")).setText("作业报告打不开");
        AppHost.find(submit, "btn_feedback").performClick();
        AppHost.settle();
        // The submit screen finishes once the order is accepted.
        assertTrue(submit.isFinishing());
        synchronized (server.state) {
            assertEquals(1, FeedbackEndpoints.of(server.state).orders.get(account.id).size());
        }

        // A new list is opened from the about page, so the rows come from the server after the
        // submit.
        AppHost.find(about, "cell_feedback").performClick();
        list = AppHost.follow(about);
        // In the list, the text is shown after the "［问题反馈］" label.
        assertTrue(AppHost.visibleTexts(list).toString(),
                AppHost.visibleTexts(list).contains("［问题反馈］作业报告打不开"));

        ListView listView = (ListView) AppHost.find(list, "list_view");
        // The click goes to row 0 with id 0, the order just written, since it is the account's
        // only order.
        listView.performItemClick(listView.getChildAt(0), 0, 0);
        Activity detail = AppHost.follow(list);
        assertTrue(detail instanceof FeedbackDetailActivity);
        assertTrue(AppHost.visibleTexts(detail).toString(),
                AppHost.visibleTexts(detail).contains("作业报告打不开"));
    }
}
