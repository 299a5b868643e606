package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.teacher.R;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Shows the signed-in user's avatar: the image of the user's avatar id (from ImageLoader2's cache,
 * where the avatar clipper also saves it, or downloaded), or the default avatar when the user has
 * none or it can't be had. An ImageView shows it as its image; a text view (the profile row) shows
 * it at its right.
 */
public final class AvatarLoader {

    /** One thread, so the loads run in the order they were asked for. */
    public static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    private AvatarLoader() {
    }

    public static void load(Activity activity, View target) {
        new AvatarTask(activity, target).executeOnExecutor(EXECUTOR);
    }

    public static final class AvatarTask extends AsyncTask<Void, Void, Bitmap> {
        public final WeakReference<Activity> activityRef;
        public final WeakReference<View> targetRef;

        public AvatarTask(Activity activity, View target) {
            this.activityRef = new WeakReference<>(activity);
            this.targetRef = new WeakReference<>(target);
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            String avatarId = UserSession.getInstance().getUserInfo().getAvatarId();
            if (CommonUtils4.isBlank(avatarId)) {
                return null;
            }
            try {
                return ImageLoader2.getInstance().loadBitmap(ApiConfig.getPublicImageUrl(avatarId));
            } catch (Throwable e) {
                LogUtils.logException(AvatarLoader.class, e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            Activity activity = activityRef.get();
            View target = targetRef.get();
            if (activity == null || activity.isFinishing() || target == null) {
                return;
            }
            Drawable drawable = bitmap != null ? new BitmapDrawable(activity.getResources(), bitmap)
                    : activity.getResources().getDrawable(R.drawable.icon_default_avatar);
            if (target instanceof ImageView) {
                ((ImageView) target).setImageDrawable(drawable);
            } else if (target instanceof TextView) {
                int size = activity.getResources().getDimensionPixelSize(R.dimen.setting_avatar_size);
                drawable.setBounds(0, 0, size, size);
                ((TextView) target).setCompoundDrawables(null, null, drawable, null);
            }
        }
    }
}
