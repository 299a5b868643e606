/*
 * A 600×400 blue PNG is written to a temporary folder and the user logs in. The gallery choice is
 * tapped in the avatar picker on the profile page. The clip screen it leads to is answered with
 * that file's Uri as the result of its ACTION_PICK request. Confirming through the clip screen's
 * title bar uploads the picture, and the avatar id now in the session must match both the server's
 * stored images and the account's user info.
 */
package com.vallenix.android.t.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.vallenix.android.t.host.AppHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.SettingEndpoints;
import stubserver.State;
import stubserver.StubServer;
import unnamed.AvatarPickerDialog;
import unnamed.UserSession;

/**
 * A new avatar: from the profile's avatar picker, a picture picked from the gallery is clipped,
 * uploaded to the gallery, and set as the user's avatar on the server and in the session.
 */
@RunWith(RobolectricTestRunner.class)
public class AvatarTest {

    /**
     * JUnit makes a new folder for each test and deletes it afterwards, so the picture and
     * screenshot do not outlive the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pickedPictureIsUploadedAndBecomesTheAvatar() throws Exception {
        StubServer server = AppHost.server();
        State.Account account = SettingsLogin.login(server, "13800001003");
        File picture = folder.newFile("picture.png");
        // The picture is drawn in memory and compressed as PNG at quality 100, giving a real image
        // file for the clip screen to load.
        Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The profile's avatar row: the picker dialog's gallery choice, storage access allowed.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity profile = AppHost.start(new Intent(AppHost.context(), PersonalInfoActivity.class));
        AppHost.find(profile, "cell_avatar").performClick();
        AppHost.settle();
        AvatarPickerDialog picker = (AvatarPickerDialog) ((FragmentActivity) profile).getSupportFragmentManager()
                .findFragmentByTag(AvatarPickerDialog.class.getSimpleName());
        picker.getDialog().findViewById(profile.getResources()
                .getIdentifier("btn_choose_picture", "id", profile.getPackageName())).performClick();
        // AppHost.follow launches the activity the profile started next, which must be the clip
        // screen.
        ClipAvatarActivity clip = (ClipAvatarActivity) AppHost.follow(profile);
        assertEquals("choose.picture", clip.getIntent().getAction());
        ShadowActivity.IntentForResult pick = Shadows.shadowOf((Activity) clip).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The pick request is answered with RESULT_OK and the picture's file Uri, as a gallery app
        // would reply.
        Shadows.shadowOf((Activity) clip).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        // The clip screen is rendered into a file in the temporary folder before the crop is
        // confirmed.
        AppHost.screenshot(clip, folder.newFile("clip.png"));
        // The confirm is called on the title bar delegate directly, with no view passed.
        clip.titleBarDelegate.onRightClick(null);
        AppHost.settle();

        String avatarId = UserSession.getInstance().getUserInfo().getAvatarId();
        assertNotNull(avatarId);
        // The avatar id must be both a key in the server's uploaded images and the account's
        // "avatarId".
        synchronized (server.state) {
            assertTrue(SettingEndpoints.of(server.state).images.containsKey(avatarId));
            assertEquals(avatarId, account.userInfo.get("avatarId").getAsString());
        }
        assertTrue(clip.isFinishing());
    }
}
