/*
 * Uploads the cropped avatar image and, on success, chains an AvatarCropTask that makes the new
 * image the user's avatar; toasts report whether the upload succeeded or failed.
 */
package com.vallenix.android.t.activity.setting;

import android.graphics.Bitmap;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.t.data.addon.ImageMeta;

import java.io.InputStream;

import unnamed.ApiTask;
import unnamed.CommonUtils4;
import unnamed.UploadImageApi;

public final class AvatarUploadCallback extends UploadImageApi {
    public final ClipAvatarActivity activity;
    public final Bitmap bitmap;

    public AvatarUploadCallback(ClipAvatarActivity clipAvatarActivity, String str, InputStream inputStream, Bitmap bitmap) {
        super(str, inputStream);
        this.activity = clipAvatarActivity;
        this.bitmap = bitmap;
    }

    @Override
    public final void onSuccess(ImageMeta imageMeta) {
        // The follow-up avatar update runs only when both a bitmap and returned metadata exist,
        // yet the success toast shows either way; the image id serves as both the request argument
        // and the stored avatar id.
        if (this.bitmap != null && imageMeta != null) {
            String imageId = imageMeta.getImageId();
            new AvatarCropTask(this.activity, imageId, imageId, this.bitmap, imageMeta).call(this.activity);
        }
        CommonUtils4.showToastText("上传成功");
    }

    @Override
    public final void onError(ApiException apiException) {
        super.onError(apiException);
        CommonUtils4.showToastText("上传失败");
    }

    @Override
    public final Class<? extends ApiTask> getTaskClass() {
        return ClipAvatarActivity.UploadingDialog.class;
    }
}
