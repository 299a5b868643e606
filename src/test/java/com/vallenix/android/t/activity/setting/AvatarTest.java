package com.vallenix.android.t.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.vallenix.android.t.host.AppHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.SettingEndpoints;
import stubserver.State;
import stubserver.StubServer;
import unnamed.UserSession;

/**
 * A new avatar: a picture picked from the gallery is clipped, uploaded to the gallery, and set as
 * the user's avatar on the server and in the session.
 */
@RunWith(RobolectricTestRunner.class)
public class AvatarTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pickedPictureIsUploadedAndBecomesTheAvatar() throws Exception {
        StubServer server = AppHost.server();
        State.Account account = SettingsLogin.login(server, "13800001003");
        File picture = folder.newFile("picture.png");
        Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Intent intent = new Intent(AppHost.context(), ClipAvatarActivity.class).setAction("choose.picture");
        ClipAvatarActivity clip = (ClipAvatarActivity) AppHost.start(intent);
        ShadowActivity.IntentForResult pick = Shadows.shadowOf((Activity) clip).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Shadows.shadowOf((Activity) clip).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        AppHost.screenshot(clip, folder.newFile("clip.png"));
        clip.titleBarDelegate.onRightClick(null);
        AppHost.settle();

        String avatarId = UserSession.getInstance().getUserInfo().getAvatarId();
        assertNotNull(avatarId);
        synchronized (server.state) {
            assertTrue(SettingEndpoints.of(server.state).images.containsKey(avatarId));
            assertEquals(avatarId, account.userInfo.get("avatarId").getAsString());
        }
        assertTrue(clip.isFinishing());
    }
}
