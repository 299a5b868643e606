/*
 * Opens the signed-in user's avatar in a full-screen image screen when the view is clicked.
 * onClick reads the avatar id from the user session, turns it into a public image URL, and starts
 * ImageActivity with that URL, the theme's cover color and the default avatar drawable as extras.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.vallenix.android.t.activity.setting.PersonalInfoActivity;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.imgactivity.activity.ImageActivity;
import com.zensazo.android.common.theme.ThemeUtils;

public final class AvatarClickListener implements View.OnClickListener {
    public AvatarClickListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(View ignore) {
        String avatarId = UserSession.getInstance().getUserInfo().getAvatarId();
        String url = ApiConfig.getPublicImageUrl(avatarId);
        // The color is resolved against the stored activity, so it follows that activity's current
        // theme.
        int coverColor = ThemeUtils.getColor2(activity, R.color.ytktheme_cover);
        Activity activity = this.activity;
        Intent intent = new Intent(activity, ImageActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("cover_color", coverColor);
        intent.putExtra("image_id", R.drawable.icon_default_avatar);
        activity.startActivity(intent);
    }

    public final PersonalInfoActivity activity;
}
