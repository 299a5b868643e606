/*
 * Checks that images uploaded by the teacher come back from the stub server and are drawn. One
 * test uses a clipped avatar on a profile opened with no local copy; the other uses a feedback
 * picture in its thread. Graphics run in native mode so bitmaps hold real pixels. The picture
 * helper writes a solid-colour PNG, and shows samples one pixel to compare colours. The avatar
 * test deletes the loader's disk-cached file and clears its singleton before reopening the
 * profile. The feedback test sends a form with a picture, then opens the thread from the feedback
 * list.
 */
package com.vallenix.android.t.activity.setting;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.vallenix.android.t.host.AppHost;
import com.zensazo.android.common.asyncimage.AsyncImageView;
import com.zensazo.android.common.feedback.activity.FeedbackListActivity;
import com.zensazo.android.common.feedback.activity.FeedbackSubmitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.ApiConfig;
import unnamed.AvatarPickerDialog;
import unnamed.ImageLoader2;
import unnamed.UserSession;

/**
 * Pictures the teacher uploads come back from the server where the app shows them: the avatar on
 * the profile of another phone, the picture of a feedback in its thread.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadedImagesTest {

    /**
     * Writes a 600 x 400 bitmap filled with one colour to picture.png in the files dir and returns
     * its file URI; each call overwrites the same file.
     */
    private static Uri picture(int color) throws IOException {
        File file = new File(AppHost.context().getFilesDir(), "picture.png");
        Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * Samples the pixel a quarter of the way in on both axes and accepts it when red, green and
     * blue each lie within 15 of the wanted colour, so small shifts from scaling or compression
     * still pass. For pure blue, (0, 10, 240) passes and (0, 0, 200) fails. Anything but a
     * BitmapDrawable, null included, counts as not shown.
     */
    private static boolean shows(Drawable drawable, int color) {
        if (!(drawable instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        int pixel = bitmap.getPixel(bitmap.getWidth() / 4, bitmap.getHeight() / 4);
        return Math.abs(Color.red(pixel) - Color.red(color)) < 16 && Math.abs(Color.green(pixel) - Color.green(color)) < 16
                && Math.abs(Color.blue(pixel) - Color.blue(color)) < 16;
    }

    @Test
    public void uploadedAvatarShowsOnAnotherPhone() throws Exception {
        SettingsLogin.login(AppHost.server(), "13800001031");
        // The storage read permission is granted before the avatar picker is opened.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity profile = AppHost.start(new Intent(AppHost.context(), PersonalInfoActivity.class));
        AppHost.find(profile, "cell_avatar").performClick();
        AppHost.settle();
        // The picker dialog is found by a tag equal to its simple class name, and its
        // choose-picture button is clicked inside the dialog's own view tree.
        AvatarPickerDialog picker = (AvatarPickerDialog) ((FragmentActivity) profile).getSupportFragmentManager()
                .findFragmentByTag(AvatarPickerDialog.class.getSimpleName());
        picker.getDialog().findViewById(profile.getResources()
                .getIdentifier("btn_choose_picture", "id", profile.getPackageName())).performClick();
        ClipAvatarActivity clip = (ClipAvatarActivity) AppHost.follow(profile);
        // The clip screen's gallery request is answered with a blue picture. The title bar's right
        // action then submits the clip, after which the session must hold an avatar id.
        Shadows.shadowOf((Activity) clip).receiveResult(Shadows.shadowOf((Activity) clip).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(picture(Color.BLUE)));
        clip.titleBarDelegate.onRightClick(null);
        AppHost.settle();
        String avatarId = UserSession.getInstance().getUserInfo().getAvatarId();
        assertNotNull(avatarId);

        // Another phone of the same teacher holds no copy of the picture that this one clipped.
        ImageLoader2.getInstance().diskCache.getFile2(ApiConfig.getPublicImageUrl(avatarId)).delete();
        // Together with the cached file deleted above, clearing the singleton means nothing from
        // this phone's image cache can answer for the next profile.
        ImageLoader2.instance = null;
        Activity other = AppHost.start(new Intent(AppHost.context(), PersonalInfoActivity.class));
        View avatar = ((com.vallenix.android.t.ui.setting.SectionItemTextCell) AppHost.find(other, "cell_avatar")).getContentView();
        // The avatar is the right-hand compound drawable of the cell's content text view; the test
        // settles until it shows blue.
        assertTrue(AppHost.settleUntil(() -> shows(((android.widget.TextView) avatar).getCompoundDrawables()[2], Color.BLUE)));
    }

    @Test
    public void feedbackPictureShowsInItsThread() throws Exception {
        SettingsLogin.login(AppHost.server(), "13800001032");
        FeedbackSubmitActivity submit = (FeedbackSubmitActivity) AppHost.start(
                new Intent(AppHost.context(), FeedbackSubmitActivity.class)
                        .putExtra(FeedbackSubmitActivity.EXTRA_IS_UPDATE, false));
        AppHost.find(submit, "btn_select_photo").performClick();
        Intent pick = Shadows.shadowOf(submit).getNextStartedActivityForResult().intent;
        // The photo request is answered with a red picture. Settling lets the form take it in
        // before the text is typed and sent.
        Shadows.shadowOf(submit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture(Color.RED)));
        AppHost.settle();
        ((EditText) AppHost.find(submit, "edit_feedback")).setText("截图里的题目显示不全");
        AppHost.find(submit, "btn_feedback").performClick();
        AppHost.settle();
        assertTrue(submit.isFinishing());

        Activity list = AppHost.start(new Intent(AppHost.context(), FeedbackListActivity.class));
        ListView listView = (ListView) AppHost.find(list, "list_view");
        // Row 0 of the feedback list is opened; the thread just sent is expected there.
        listView.performItemClick(listView.getChildAt(0), 0, 0);
        Activity detail = AppHost.follow(list);
        // The detail's whole view tree is searched for a shown thumbnail while settling. The image
        // itself may load later, hence the separate wait for red below.
        AsyncImageView thumbnail = AppHost.settleFor(() -> find(detail.getWindow().getDecorView()));
        assertNotNull(thumbnail);
        assertTrue(AppHost.settleUntil(() -> shows(thumbnail.getDrawable(), Color.RED)));
    }

    /**
     * Depth-first search that checks a view before its children, and children in index order. It
     * returns the first AsyncImageView that is shown and skips hidden ones. It returns null when
     * none is found.
     */
    private static AsyncImageView find(View view) {
        if (view instanceof AsyncImageView && view.isShown()) {
            return (AsyncImageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AsyncImageView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
