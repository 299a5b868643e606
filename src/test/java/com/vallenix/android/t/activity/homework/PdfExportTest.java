package com.vallenix.android.t.activity.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;

import com.vallenix.android.t.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubserver.HomeworkEndpoints;
import unnamed.EmailExportDialog;

/**
 * Job 8: exporting the previewed homework as a PDF: the export task is created on the server,
 * polled until done, and its PDF downloaded into a file of the app; then sent by e-mail to the
 * address typed in the e-mail dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class PdfExportTest {

    @Test
    public void exportDownloadsTheSheetAsPdf() throws Exception {
        HomeworkFixture f = HomeworkFixture.login("13800007008");
        HomeworkFixture.pick(HomeworkFixture.Q1, HomeworkFixture.Q2);
        HomeworkPreviewAssignActivity preview = (HomeworkPreviewAssignActivity) AppHost.start(
                new Intent(AppHost.context(), HomeworkPreviewAssignActivity.class));

        // The PDF dialog's "My Computer" target (type 0).
        preview.shareListener.shareToComputer();
        AppHost.settleUntil(() -> !preview.tempPaths.isEmpty());
        synchronized (f.server.state) {
            assertEquals(1, HomeworkEndpoints.of(f.server.state).pdfTasks.size());
        }
        assertEquals(1, preview.tempPaths.size());
        File pdf = new File(preview.tempPaths.get(0));
        String text = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.US_ASCII);
        assertTrue(text.startsWith("%PDF-1.4"));
        assertTrue(text.contains("Question " + HomeworkFixture.Q2));

        // By e-mail: the address typed in the dialog is sent the sheet's PDF.
        preview.shareListener.shareByEmail();
        DialogFragment email = HomeworkFixture.dialog(preview, EmailExportDialog.class);
        ((EditText) email.getDialog().findViewById(preview.getResources()
                .getIdentifier("input_email", "id", preview.getPackageName()))).setText("wang@school.example");
        HomeworkFixture.confirm(preview, EmailExportDialog.class);
        JsonObject sent = null;
        for (int i = 0; i < 5 && sent == null; i++) {
            synchronized (f.server.state) {
                for (JsonObject e : HomeworkEndpoints.of(f.server.state).emails) {
                    if (e.get("teacherId").getAsInt() == f.teacher.id) {
                        sent = e;
                    }
                }
            }
            AppHost.settle();
        }
        assertEquals("wang@school.example", sent.get("email").getAsString());
        assertEquals(2, sent.getAsJsonArray("questionIds").size());
    }
}
