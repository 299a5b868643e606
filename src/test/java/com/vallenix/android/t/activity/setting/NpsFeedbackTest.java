/*
 * Checks that a score of 0 on the rating page closes it and opens the feedback form, flagged as
 * coming from it. It also checks that feedback sent with a picked image reaches the stub server
 * together with its attachment. The image is a real PNG written to the cache dir and handed back
 * as the result of the picker intent the form started. The final checks read the server state
 * under its lock. They expect one stored attachment, an order title with the rating prefix, and
 * the order's JSON holding that attachment's token.
 */
package com.vallenix.android.t.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.vallenix.android.t.host.AppHost;
import com.zensazo.android.common.feedback.activity.FeedbackSubmitActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubserver.FeedbackEndpoints;
import stubserver.StubServer;

/**
 * Jobs 5 and 9: a score of 0 leads from the rating page to the feedback form; a picked image is
 * uploaded as an attachment and the feedback order is created with it.
 */
@RunWith(RobolectricTestRunner.class)
public class NpsFeedbackTest {

    @Test
    public void zeroScoreLeadsToFeedbackSentWithItsImage() throws IOException {
        StubServer server = AppHost.server();
        stubserver.State.Account account = SettingsLogin.login(server, "13800001024");
        Activity nps = AppHost.start(new Intent(AppHost.context(), NpsActivity.class));
        // Rows run from score 10 down to 0, so row 10 is score 0.
        ((ViewGroup) AppHost.find(nps, "container_items")).getChildAt(10).performClick();
        AppHost.find(nps, "ytknavibar_right").performClick();
        AppHost.settle();
        assertTrue(nps.isFinishing());
        Activity submit = AppHost.follow(nps);
        assertTrue(String.valueOf(submit), submit instanceof FeedbackSubmitActivity);
        assertTrue(((FeedbackSubmitActivity) submit).isFromNps);

        // A 40 x 30 PNG is written to disk so the form has a real file to read through the
        // returned file URI.
        File image = new File(AppHost.context().getCacheDir(), "screen.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppHost.find(submit, "btn_select_photo").performClick();
        // No picker is shown; the intent the form started with is taken and answered with
        // RESULT_OK and the file URI, as a chosen photo would be.
        Intent pick = Shadows.shadowOf(submit).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(submit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        ((EditText) AppHost.find(submit, "edit_feedback")).setText("布置作业时卡住");
        AppHost.find(submit, "btn_feedback").performClick();
        AppHost.settle();

        assertTrue(submit.isFinishing());
        synchronized (server.state) {
            FeedbackEndpoints.Feedback feedback = FeedbackEndpoints.of(server.state);
            assertEquals(1, feedback.attachments.size());
            // Only the first order stored for the account is read; the token check below ties it
            // to the single uploaded attachment.
            JsonObject order = feedback.orders.get(account.id).values().iterator().next();
            String token = feedback.attachments.values().iterator().next().get("token").getAsString();
            assertTrue(order.toString(), order.get("title").getAsString().startsWith("［NPS］"));
            assertTrue(order.toString(), order.toString().contains(token));
        }
    }
}
