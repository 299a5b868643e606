/*
 * Exercises the picture commands that a page sends to the web screen's CommonWebView interface,
 * with Robolectric's shadows acting for the Android side. Each command gets a Base64-encoded JSON
 * string whose arguments name a trigger, the window function that carries the reply back. Results
 * that a real device would deliver, such as a picker result or a permission grant, are pushed into
 * the activity by the test itself.
 */
package com.vallenix.android.t.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;
import android.view.View;

import com.vallenix.android.t.host.AppHost;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import unnamed.BaseShareDelegate;

/**
 * The page's picture commands on the "CommonWebView" object: choosing pictures, the camera after
 * the permission is granted, and the share button of the picture preview.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPickerCommandsTest {

    /**
     * The intent carries no "title" extra, so the screen opens with only a local asset page.
     */
    private static GeneralShareWebAppActivity open() {
        // Called only to prepare the host before the screen starts; the server is not used here.
        AppHost.server();
        return (GeneralShareWebAppActivity) AppHost.start(new Intent(AppHost.context(), GeneralShareWebAppActivity.class)
                .putExtra("url", "file:///android_asset/index.html"));
    }

    /**
     * NO_WRAP keeps the encoded text on one line, so no line breaks end up inside the argument
     * string.
     */
    private static String base64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** chooseImage: the picker opens for the count asked, and the picked pictures come back to the page. */
    @Test
    public void chooseImageOpensPickerAndAnswersPicked() {
        GeneralShareWebAppActivity page = open();
        // Read access is granted first, so chooseImage goes straight to the picker and makes no
        // permission request.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        page.commonWebApi.getCommonWebAppInterface()
                .chooseImage(base64("{\"arguments\":[{\"trigger\":\"onChosen\",\"count\":2}],\"callback\":\"cb\"}"));
        AppHost.settle();
        // The picker must be started for a result, because only that record can be handed back
        // through receiveResult.
        Intent pick = Shadows.shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(MatisseActivity.class.getName(), pick.getComponent().getClassName());

        ArrayList<Uri> picked = new ArrayList<>();
        picked.add(Uri.parse("content://media/external/images/media/7"));
        // The selection goes under the picker library's own result key, where the screen reads the
        // chosen URIs.
        Shadows.shadowOf(page).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, picked));
        AppHost.settle();
        String url = Shadows.shadowOf(page.webView).getLastLoadedUrl();
        String prefix = "javascript:window.onChosen(\"";
        assertTrue(url, url.startsWith(prefix));
        // The reply has the form javascript:window.onChosen("<base64>"), so the prefix and the
        // closing two characters are removed before decoding.
        String reply = new String(Base64.decode(url.substring(prefix.length(), url.length() - 2), Base64.DEFAULT), StandardCharsets.UTF_8);
        // A null first element with the picked URI after it shows a reply that carries data and no
        // error.
        assertTrue(reply, reply.startsWith("[null,") && reply.contains("content://media/external/images/media/7"));
    }

    /** camera without the permission: it is asked for, and once granted the camera opens. */
    @Test
    public void cameraOpensOnceItsPermissionIsGranted() {
        GeneralShareWebAppActivity page = open();
        // No camera permission is granted beforehand, so the command has to ask for it.
        page.commonWebApi.getCommonWebAppInterface().camera(base64("{\"arguments\":[{\"trigger\":\"onPhoto\"}],\"callback\":\"cb\"}"));
        AppHost.settle();
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(page).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);

        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The grant is delivered by hand with the recorded request code, so the screen matches it
        // to the pending camera command.
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        AppHost.settle();
        Intent camera = Shadows.shadowOf(page).getNextStartedActivityForResult().intent;
        // This is the action string of the system image-capture intent.
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
    }

    /** previewImage with needShare: the preview's share button shows the share dialog. */
    @Test
    public void previewShareButtonShowsShareDialog() throws Exception {
        GeneralShareWebAppActivity page = open();
        File picture = new File(page.getCacheDir(), "board.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 40×30 PNG is written so that the preview has a file it can decode.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        page.commonWebApi.getCommonWebAppInterface().previewImage(base64("{\"arguments\":[{\"trigger\":\"onPreview\","
                + "\"urls\":[\"file://" + picture.getAbsolutePath() + "\"],\"needShare\":true}],\"callback\":\"cb\"}"));
        AppHost.settle();
        // The preview is started with a plain startActivity, so it is read from
        // getNextStartedActivity and run through AppHost.
        Activity preview = AppHost.start(Shadows.shadowOf(page).getNextStartedActivity());
        AppHost.settle();

        View share = AppHost.find(preview, "share_btn");
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        AppHost.settle();
        // The share dialog is looked up by its class in the preview's page delegate; finding it
        // proves the click opened it.
        assertNotNull(((com.zensazo.android.common.base.activity.YtkActivity) preview).pageDelegate
                .findDialog(BaseShareDelegate.TitledShareDialog.class, null));
    }
}
