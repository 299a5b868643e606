/*
 * Drives the homework preview's PDF export end to end in Robolectric. A signed-in teacher with
 * WeChat installed puts one stub-server question into the draft, opens the preview, picks the
 * export menu entry and taps the WeChat target in the PDF dialog. The test then reads the WeChat
 * request carried by the started intent. It checks that the request is a session share of a
 * content URI ending in .pdf, titled with the exported file's name, whose bytes begin with the PDF
 * header.
 */
package com.vallenix.android.t.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.vallenix.android.t.activity.homework.HomeworkPreviewActivity;
import com.vallenix.android.t.activity.homework.HomeworkPreviewAssignActivity;
import com.vallenix.android.t.data.homework.PickItem;
import com.vallenix.android.t.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.HomeworkEndpoints;
import unnamed.DraftStore;
import unnamed.SharePdfDialog;

/**
 * Job 4: a homework's PDF shared as a file: the preview's export to WeChat, the export the server
 * makes, and HomeworkShareTask handing the downloaded PDF to WeChat.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkPdfShareTest {

    /**
     * Depth-first walk for a TextView whose text equals label. The click goes to its parent
     * because the target row, not the label, holds the listener. The return only ends the current
     * call, so the caller's loop keeps walking later siblings, and a second matching label would
     * also be clicked.
     */
    private static void tap(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            ((View) view.getParent()).performClick();
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tap(((ViewGroup) view).getChildAt(i), label);
            }
        }
    }

    @Test
    public void exportedPdfGoesToWeChatAsAFile() throws Exception {
        SignedIn signedIn = SignedIn.teacher("13800013004");
        ChatApps.installWeChat();
        // The stub server's state is read under its own lock, as every access to it in these tests
        // is; the first key is simply one seeded question.
        int questionId;
        synchronized (signedIn.server.state) {
            questionId = HomeworkEndpoints.of(signedIn.server.state).questions.keySet().iterator().next();
        }
        // The pick gets its id before it goes into the draft store, and the store is filled before
        // the preview starts, so the preview opens with this single question.
        PickItem pick = new PickItem();
        pick.setType(PickItem.TYPE_QUESTION);
        pick.setQuestionIds(new ArrayList<>(List.of(questionId)));
        pick.generateId();
        DraftStore.getInstance().getPickItems().add(pick);
        HomeworkPreviewActivity preview = (HomeworkPreviewActivity) AppHost.start(
                new Intent(AppHost.context(), HomeworkPreviewAssignActivity.class));

        // Menu entry 0 opens the PDF export dialog, which is looked up by its class after
        // settling.
        preview.onMenuItemSelected(0);
        AppHost.settle();
        SharePdfDialog dialog = preview.pageDelegate.findDialog(SharePdfDialog.class, null);
        assertNotNull(dialog);
        tap(dialog.activitiesContainer, "微信好友");
        // The WeChat launch is recorded on the application, not on the preview activity, so the
        // next started activity is polled from the application's shadow.
        Intent toWeChat = AppHost.settleFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull("nothing sent to WeChat", toWeChat);

        SendMessageToWX.Req request = ChatApps.lastWeChatRequest(toWeChat);
        assertEquals(SendMessageToWX.Req.WXSceneSession, request.scene);
        WXFileObject file = (WXFileObject) request.message.mediaObject;
        // The file leaves as a content URI rather than a raw path, and keeps the .pdf extension.
        assertTrue(file.filePath, file.filePath.startsWith("content://") && file.filePath.endsWith(".pdf"));
        // tempPaths holds the exported local file. Its name must match the message title, and its
        // first bytes the %PDF signature, read as ISO-8859-1 so that each byte maps to one char.
        File pdf = new File(preview.tempPaths.get(0));
        assertEquals(pdf.getName(), request.message.title);
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
    }
}
