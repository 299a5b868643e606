/*
 * Completes an avatar change once the server accepts the new avatar id: it writes the id into the
 * session's cached user, saves a square scaled copy of the bitmap in the background, broadcasts
 * "update.avatar" and closes the crop screen.
 */
package com.vallenix.android.t.activity.setting;

import android.graphics.Bitmap;

import com.vallenix.android.t.data.UserInfo;
import com.vallenix.android.t.data.addon.ImageMeta;

import unnamed.ApiConfig;
import unnamed.AvatarConstants;
import unnamed.UpdateUserInfoApi;
import unnamed.UserSession;

public final class AvatarCropTask extends UpdateUserInfoApi.UpdateAvatarApi {
    public final ClipAvatarActivity activity;
    public final String avatarId;
    public final Bitmap bitmap;
    public final ImageMeta imageMeta;

    public AvatarCropTask(ClipAvatarActivity clipAvatarActivity, String str, String str2, Bitmap bitmap, ImageMeta imageMeta) {
        // str goes to the update request while str2 is what gets written to the session; the
        // upload callback passes the same image id for both.
        super(str);
        this.activity = clipAvatarActivity;
        this.avatarId = str2;
        this.bitmap = bitmap;
        this.imageMeta = imageMeta;
    }

    @Override
    public final void onSuccess(UserInfo userInfo) {
        super.onSuccess(userInfo);
        UserInfo userInfo2 = UserSession.getInstance().getUserInfo();
        userInfo2.setAvatarId(this.avatarId);
        UserSession.getInstance().setUserInfo(userInfo2);
        Bitmap bitmap = this.bitmap;
        int i = AvatarConstants.DEFAULT_AVATAR_WIDTH;
        // The default width is used for both sides, so the saved copy is square; it is keyed by
        // the uploaded image's public URL and runs on the activity's shared executor.
        new ClipAvatarActivity.SaveAvatarTask(ApiConfig.getPublicImageUrl(this.imageMeta.getImageId()), Bitmap.createScaledBitmap(bitmap, i, i, true)).executeOnExecutor(ClipAvatarActivity.executor, new Void[0]);
        this.activity.pageDelegate.sendBroadcast("update.avatar", null);
        this.activity.finish();
    }
}
