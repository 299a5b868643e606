package unnamed;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import com.vallenix.android.t.util.ActivityUtils;

/**
 * Where the avatar picker sends the user's choice: to the camera or to the gallery, each through
 * the avatar clipper. The permissions each needs are asked for first; the asking activity goes on
 * to the clipper from its permission result (request code 4 for the camera, 2 for the gallery).
 */
public final class UserInfoNotifier {

    public static final int REQUEST_TAKE_PICTURE = 4;
    public static final int REQUEST_CHOOSE_PICTURE = 2;

    private UserInfoNotifier() {
    }

    public interface Listener {

        default void onTakePicture(Activity activity) {
            openClipper(activity, REQUEST_TAKE_PICTURE, "take.picture",
                    "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        }

        default void onChoosePicture(Activity activity) {
            openClipper(activity, REQUEST_CHOOSE_PICTURE, "choose.picture",
                    "android.permission.READ_EXTERNAL_STORAGE");
        }
    }

    static void openClipper(Activity activity, int requestCode, String action, String... permissions) {
        if (PermissionHelper.hasPermissions(activity, permissions)) {
            ActivityUtils.startClipAvatar(activity, action);
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }
}
