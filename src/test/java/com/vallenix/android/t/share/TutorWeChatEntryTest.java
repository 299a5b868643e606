/*
 * Drives the tutor package's WeChat entry activity under Robolectric by packing an SDK request or
 * response into a Bundle, turning it into an intent aimed at WXEntryActivity by class name, and
 * starting it through AppHost. One test sends a shown-message request carrying a link and checks
 * that the entry finishes without starting any screen. The other installs a recording listener in
 * the static FontRequestHolder.encoder, sends a cancelled send-message response, and checks that
 * the listener hears exactly one callback and that the field is then empty.
 */
package com.vallenix.android.t.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.vallenix.android.t.host.AppHost;
import com.zensazo.tutor.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.DefaultEncoder;
import unnamed.FontRequestHolder;

/**
 * Job 5: the tutor package's WeChat entry. A message WeChat shows for the app is forwarded to the
 * tutor's entry only under the tutor's package name, so here the entry just closes; an answer
 * reaches the listener waiting on it once.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorWeChatEntryTest {

    @Test
    public void shownMessageOutsideTheTutorPackageOnlyCloses() {
        // The returned server is unused; the call only prepares the host before the entry starts.
        AppHost.server();
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        // The link is set so the next-activity check can show that the entry does not follow it.
        req.message.messageExt = "tutor://lesson/7";
        Bundle bundle = new Bundle();
        req.toBundle(bundle);

        Activity entry = AppHost.start(ChatApps.fromWeChat(bundle, WXEntryActivity.class.getName()));
        assertTrue(entry.isFinishing());
        // With no next started activity, the link in messageExt was not opened.
        assertNull(shadowOf(entry).getNextStartedActivity());
    }

    @Test
    public void answerReachesThePendingListenerOnce() {
        AppHost.server();
        final List<String> heard = new ArrayList<>();
        // Each override adds its own label, so the list records which callback fired and how many
        // times.
        FontRequestHolder.encoder = new DefaultEncoder() {
            @Override
            public void release() {
                heard.add("sent");
            }

            @Override
            public void pause() {
                heard.add("cancelled");
            }

            @Override
            public void resume() {
                heard.add("failed");
            }
        };
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = ChatApps.WX_CANCEL;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);

        Activity entry = AppHost.start(ChatApps.fromWeChat(bundle, WXEntryActivity.class.getName()));
        assertTrue(entry.isFinishing());
        // A single "cancelled" entry means that WX_CANCEL was routed to pause() and delivered only
        // once.
        assertEquals(List.of("cancelled"), heard);
        // The entry clears the static listener after answering, so a later response has no
        // listener to reach.
        assertNull(FontRequestHolder.encoder);
    }
}
