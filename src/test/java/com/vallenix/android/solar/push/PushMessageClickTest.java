/*
 * Sends a push through each vendor's delivery entry under Robolectric against a stub server, then
 * plays the click: sending the notification's content intent, or starting the vendor's landing
 * activity with the intent a click would carry. Each test checks which screen starts; the Xiaomi
 * test also checks that click and arrival events reach the stub server's push reports. Before each
 * event the record of started screens is read and dropped, so later reads hold only that event's
 * starts.
 */
package com.vallenix.android.solar.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.heytap.msp.push.HeytapPushManager;
import com.huawei.hms.push.HmsMessageService;
import com.vallenix.android.solar.push.huawei.HuaweiDeepLinkActivity;
import com.vallenix.android.solar.push.huawei.HuaweiPushMessageService;
import com.vallenix.android.solar.push.oppo.component.AppPushMessageService;
import com.vallenix.android.solar.push.oppo.component.OppoLoadActivity;
import com.vallenix.android.t.web.GeneralShareWebAppActivity;
import com.vallenix.android.t.activity.portal.WelcomeActivity;
import com.vallenix.android.t.host.AppHost;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.PushEndpoints;
import stubserver.StubServer;

/**
 * A pushed message arrives through each vendor and is clicked: SolarPushHandler opens the screen
 * that the payload's urls name (through UrlRouter), or the app's entry screen when none does.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageClickTest {

    private static final String WEB_ROUTE = "vallenixteacher://web?url=https%3A%2F%2Fexample.org%2Fnotice&title=Notice";

    @Test
    public void xiaomiClickOpensTheRoutedPageAndEventsAreReported() throws Exception {
        StubServer server = PushTestSupport.server();
        PushTestSupport.activate("Xiaomi");
        Context app = AppHost.context();

        // pushTaskId 31 ties the later click report to this message; urls holds the route above.
        MiPushClient.deliver(app, "作业提醒", "有新的作业报告", "{\"pushTaskId\":31,\"urls\":[\"" + WEB_ROUTE + "\"]}", false);
        AppHost.settle();
        Notification notification = PushTestSupport.lastNotification();
        assertNotNull(notification);
        PushTestSupport.startedActivities();
        notification.contentIntent.send();
        AppHost.settle();

        Intent opened = PushTestSupport.started(PushTestSupport.startedActivities(), GeneralShareWebAppActivity.class);
        assertNotNull(opened);
        assertEquals("https://example.org/notice", opened.getStringExtra("url"));
        // settleUntil waits until a click report for task 31 is found; the assert after it fails
        // if the wait ended without one.
        AppHost.settleUntil(() -> reported(server, "click", "31"));
        assertTrue(reported(server, "click", "31"));

        // No title or text, and the last flag set: this delivery must report arrive for task 35
        // and start no screen at all.
        MiPushClient.deliver(app, null, null, "{\"pushTaskId\":35}", true);
        AppHost.settleUntil(() -> reported(server, "arrive", "35"));
        assertTrue(reported(server, "arrive", "35"));
        assertEquals(0, PushTestSupport.startedActivities().size());
    }

    @Test
    public void huaweiDeepLinkOpensTheLinkedWebPage() {
        PushTestSupport.server();
        PushTestSupport.activate("HUAWEI");
        Context app = AppHost.context();
        // Services started by activation run first, so the count after delivery covers only the
        // message's own.
        PushTestSupport.runStartedServices(HuaweiPushMessageService.class);

        String payload = "{\"pushTaskId\":32,\"urls\":[\"https://example.org/huawei\"]}";
        HmsMessageService.deliver(app, payload);
        assertEquals(1, PushTestSupport.runStartedServices(HuaweiPushMessageService.class).size());
        PushTestSupport.startedActivities();

        // The Huawei click is played by starting HuaweiDeepLinkActivity with the payload
        // percent-encoded in the data parameter of a push link.
        Intent click = new Intent(app, HuaweiDeepLinkActivity.class)
                .setData(Uri.parse("vallenixteacher://push?data=" + Uri.encode(payload)));
        Robolectric.buildActivity(HuaweiDeepLinkActivity.class, click).setup();
        AppHost.settle();

        Intent opened = PushTestSupport.started(PushTestSupport.startedActivities(), GeneralShareWebAppActivity.class);
        assertNotNull(opened);
        assertEquals("https://example.org/huawei", opened.getStringExtra("url"));
    }

    @Test
    public void oppoLandingOpensTheRouteOfItsExtras() {
        PushTestSupport.server();
        PushTestSupport.activate("OPPO");
        Context app = AppHost.context();

        // A delivery with no urls runs one AppPushMessageService and opens nothing until the
        // landing is clicked.
        HeytapPushManager.deliver(app, "{\"pushTaskId\":33}");
        assertEquals(1, PushTestSupport.runStartedServices(AppPushMessageService.class).size());
        assertEquals(0, PushTestSupport.startedActivities().size());

        // The OPPO landing gets payload fields as string extras: pushTaskId as text and urls as a
        // JSON array in text.
        Intent click = new Intent(app, OppoLoadActivity.class)
                .putExtra("pushTaskId", "33")
                .putExtra("urls", "[\"" + WEB_ROUTE + "\"]");
        Robolectric.buildActivity(OppoLoadActivity.class, click).setup();
        AppHost.settle();

        Intent opened = PushTestSupport.started(PushTestSupport.startedActivities(), GeneralShareWebAppActivity.class);
        assertNotNull(opened);
        assertEquals("https://example.org/notice", opened.getStringExtra("url"));
    }

    @Test
    public void oppoLandingWithABracketInPlainTextStillOpensTheEntryScreen() {
        PushTestSupport.server();
        PushTestSupport.activate("OPPO");
        Context app = AppHost.context();
        PushTestSupport.startedActivities();

        // No urls extra, only a title with square brackets; the entry screen is still expected.
        Intent click = new Intent(app, OppoLoadActivity.class)
                .putExtra("pushTaskId", "36")
                .putExtra("title", "第[1]单元作业");
        Robolectric.buildActivity(OppoLoadActivity.class, click).setup();
        AppHost.settle();

        assertNotNull(PushTestSupport.started(PushTestSupport.startedActivities(), WelcomeActivity.class));
    }

    @Test
    public void vivoClickWithoutUrlsOpensTheEntryScreen() throws Exception {
        PushTestSupport.server();
        PushTestSupport.activate("vivo");
        Context app = AppHost.context();

        PushClient.deliver(app, "通知", "班级有新动态", "{\"pushTaskId\":34}");
        AppHost.settle();
        PushTestSupport.startedActivities();
        // The payload has no urls, so the click is expected to fall back to WelcomeActivity.
        PushTestSupport.lastNotification().contentIntent.send();
        AppHost.settle();

        List<Intent> started = PushTestSupport.startedActivities();
        assertNotNull(PushTestSupport.started(started, WelcomeActivity.class));
    }

    /**
     * True once a report with this event and task id exists; ids compare as strings, so numeric 31
     * and text "31" both match.
     */
    private static boolean reported(StubServer server, String event, String pushTaskId) {
        synchronized (server.state) {
            for (JsonObject report : PushEndpoints.of(server.state).reports) {
                // A JSON null task id is skipped before getAsString, which Gson does not allow on
                // JsonNull.
                if (event.equals(report.get("event").getAsString()) && !report.get("pushTaskId").isJsonNull()
                        && pushTaskId.equals(report.get("pushTaskId").getAsString())) {
                    return true;
                }
            }
            return false;
        }
    }
}
