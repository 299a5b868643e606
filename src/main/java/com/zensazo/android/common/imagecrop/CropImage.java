package com.zensazo.android.common.imagecrop;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;

import unnamed.CommonUtils4;

/**
 * Starts picking a photo to crop, from the camera or from the gallery; the picked image comes back
 * to the activity's onActivityResult under PICK_IMAGE_REQUEST_CODE.
 */
public final class CropImage {
    public static final int PICK_IMAGE_REQUEST_CODE = 303;

    public enum PickPhotoType {
        CAMERA,
        GALLERY
    }

    private CropImage() {
    }

    public static void pickImage(Activity activity, PickPhotoType type) {
        Intent intent = type == PickPhotoType.CAMERA
                ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                : new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        try {
            activity.startActivityForResult(intent, PICK_IMAGE_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            CommonUtils4.showToastText(type == PickPhotoType.CAMERA ? "没有可用的相机" : "没有可用的相册");
        }
    }
}
