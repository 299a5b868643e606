/*
 * Plays a Xiaomi push from delivery to click under Robolectric against a stub server, then checks
 * the intent that started PushMessageReceiverService and the screens that followed. click keeps
 * that service intent in the service field for the assertions; find and launcher pick screens out
 * of the gathered starts.
 */
package com.vallenix.android.solar.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonParser;
import com.vallenix.android.t.data.User;
import com.vallenix.android.t.host.AppHost;
import com.vallenix.android.t.service.PushMessageReceiverService;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.ReportEndpoints;
import stubserver.StubServer;

/**
 * The legacy Xiaomi path: the notification posted for a pushed message is clicked, and the
 * payload's type picks what PushMessageReceiverService does: a message, a homework's report, or
 * only the app's launch.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyPushTest {

    /**
     * find matches these against the component class name of started intents, so they must be full
     * class names.
     */
    private static final String MESSAGE_SCREEN = "com.vallenix.android.t.activity.setting.MessageDetailActivity";
    private static final String REPORT_SCREEN = "com.vallenix.android.t.activity.homework.HomeworkReportActivity";

    /** The service start that the click made. */
    private Intent service;

    @Test
    public void messageTypeOpensTheMessage() throws Exception {
        PushTestSupport.server();
        // mId 12 must become the service's message_id and the id inside the message screen's
        // common_message JSON.
        List<Intent> started = click("新消息", "{\"type\":1,\"mId\":12,\"url\":\"\"}", MESSAGE_SCREEN);
        assertEquals(1, service.getIntExtra("type", -1));
        assertEquals(12, service.getIntExtra("message_id", 0));
        Intent message = find(started, MESSAGE_SCREEN);
        assertNotNull(message);
        assertEquals(12, JsonParser.parseString(message.getStringExtra("common_message"))
                .getAsJsonObject().get("id").getAsInt());
    }

    @Test
    public void unknownTypeOnlyLaunchesTheApp() throws Exception {
        PushTestSupport.server();
        // Type 9 is expected to reach the service as type 1 with message_id -1; the defaults -1
        // and 0 make a missing extra fail the check.
        List<Intent> started = click("通知", "{\"type\":9}", null);
        assertEquals(1, service.getIntExtra("type", -1));
        assertEquals(-1, service.getIntExtra("message_id", 0));
        assertNotNull(launcher(started));
        assertNull(find(started, MESSAGE_SCREEN));
    }

    @Test
    public void closedHomeworkOpensItsReport() throws Exception {
        StubServer server = PushTestSupport.server();
        User teacher = PushTestSupport.login("13800001403");
        // Homework 71 is stored for the signed-in teacher while holding server.state, the lock
        // these tests also take when reading the stub server's state.
        synchronized (server.state) {
            ReportEndpoints.of(server.state).homeworks.put(71,
                    new ReportEndpoints.Homework(71, teacher.getId(), 301, "分数练习", 1));
        }
        // homeworkIds is a JSON array written inside a string; the report screen's homework extra
        // must carry id 71.
        List<Intent> started = click("作业已截止", "{\"type\":2,\"homeworkIds\":\"[71]\"}", REPORT_SCREEN);
        assertEquals(2, service.getIntExtra("type", -1));
        assertEquals(71, JsonParser.parseString(find(started, REPORT_SCREEN).getStringExtra("homework"))
                .getAsJsonObject().get("id").getAsInt());
    }

    /**
     * On a Xiaomi phone: posts a notification, clicks it and runs the service the click starts
     * (kept in service); the screens started once the awaited screen (else the app's launch) is
     * among them.
     */
    private List<Intent> click(String title, String content, String awaited) throws Exception {
        PushTestSupport.activate("Xiaomi");
        Context app = AppHost.context();
        MiPushClient.deliver(app, title, "", content, false);
        AppHost.settle();
        Notification notification = PushTestSupport.lastNotification();
        assertEquals(title, notification.extras.getString(Notification.EXTRA_TITLE));
        // Runs the services that the delivery itself started, so that the run after the click sees
        // only the click's.
        PushTestSupport.runStartedServices(PushMessageReceiverService.class);
        // The result is dropped; this read clears the record of started screens, so later reads
        // hold only what the click started.
        PushTestSupport.startedActivities();

        notification.contentIntent.send();
        AppHost.settle();
        List<Intent> ran = PushTestSupport.runStartedServices(PushMessageReceiverService.class);
        // get(0) throws, and so fails the test, if the click started no receiver service.
        service = ran.get(0);
        List<Intent> started = new ArrayList<>();
        // Each pass adds the new starts to started, so a screen seen in an earlier pass still
        // counts; with awaited null the wait is for the launcher intent instead.
        AppHost.settleUntil(() -> {
            started.addAll(PushTestSupport.startedActivities());
            return awaited != null ? find(started, awaited) != null : launcher(started) != null;
        });
        return started;
    }

    /** The app's launcher intent, as the service launches the app with it. */
    private static Intent launcher(List<Intent> started) {
        for (Intent intent : started) {
            if (Intent.ACTION_MAIN.equals(intent.getAction()) && intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
                return intent;
            }
        }
        return null;
    }

    private static Intent find(List<Intent> started, String screen) {
        for (Intent intent : started) {
            if (intent.getComponent() != null && screen.equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }
}
