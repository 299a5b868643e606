/*
 * Checks that the rating page sends nothing while no score is picked, and that it sends the picked
 * score and closes once one is. The number of stored scores is taken before any tap. Both checks
 * compare against that count rather than against zero.
 */
package com.vallenix.android.t.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.vallenix.android.t.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.FeedbackEndpoints;
import stubserver.StubServer;

/**
 * Rating the app: a submit without a score sends nothing; a picked score reaches the server and
 * closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class NpsTest {

    @Test
    public void pickedScoreIsSentAndPageCloses() {
        StubServer server = AppHost.server();
        SettingsLogin.login(server, "13800001011");
        Activity nps = AppHost.start(new Intent(AppHost.context(), NpsActivity.class));
        int before;
        synchronized (server.state) {
            before = FeedbackEndpoints.of(server.state).scores.size();
        }

        // Tapping submit with no row selected must leave the stored score count unchanged.
        AppHost.find(nps, "ytknavibar_right").performClick();
        AppHost.settle();
        synchronized (server.state) {
            assertEquals(before, FeedbackEndpoints.of(server.state).scores.size());
        }

        // Rows run from score 10 down to 0, so row 1 is score 9.
        ((ViewGroup) AppHost.find(nps, "container_items")).getChildAt(1).performClick();
        AppHost.find(nps, "ytknavibar_right").performClick();
        AppHost.settle();
        synchronized (server.state) {
            assertEquals(before + 1, FeedbackEndpoints.of(server.state).scores.size());
            // The new score sits at index before, the slot right after the earlier entries, and
            // must be 9.
            assertEquals(9, FeedbackEndpoints.of(server.state).scores.get(before).get("score").getAsInt());
        }
        assertTrue(nps.isFinishing());
    }
}
