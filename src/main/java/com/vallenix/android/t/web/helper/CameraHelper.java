/*
 * Copies a picked image into the cache directory, then uploads it as a multipart "image" file to
 * the gallery endpoint. selectImage starts the picker. The host activity must forward its results
 * to onActivityResult, which either uploads the copy or cancels. resultCallback gets onPicked with
 * the decoded image meta, or onCancelled on any failure. upload can also be called on its own with
 * an existing file.
 */
package com.vallenix.android.t.web.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.web.bean.UploadImageBean;
import com.zensazo.android.common.base.activity.YtkActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.ApiConfig;
import unnamed.FileUploadRequest;
import unnamed.JsonUtils;
import unnamed.LogUtils;
import unnamed.RequestUtil;
import unnamed.ResponseHeaders;
import unnamed.SharedInstanceHolder;

/**
 * Takes a photo or picks an image for a web page and uploads it to the gallery; the upload's
 * image meta (or a cancel) goes to resultCallback.
 */
public final class CameraHelper {
    public static final int REQUEST_SELECT = 302;

    /**
     * Static, so it is shared by all helpers and restarts from 0 in a new process. It makes each
     * copy's name distinct: "0.webview.select.temp.jpg", then "1.webview.select.temp.jpg".
     */
    public static int tempFileCounter = 0;

    public final Activity activity;
    public String photoPath;
    public StateCallback stateCallback;
    public FailureCallback failureCallback;
    public CameraResultCallback resultCallback;
    /**
     * Kept from the last selectImage call.
     */
    public UploadImageBean uploadImageBean;

    public CameraHelper(Activity activity) {
        this.activity = activity;
    }

    public final File createFile(String name) {
        // Files go in the app's cache directory, so the system may clear them.
        return new File(activity.getCacheDir(), name);
    }

    /** Lets the user pick one image; the result comes back through onActivityResult. */
    public final void selectImage(UploadImageBean bean) {
        this.uploadImageBean = bean;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_SELECT);
    }

    /** Returns whether the request was this helper's. */
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SELECT) {
            Uri uri = data == null ? null : data.getData();
            // A cancelled pick, a result without a URI, or a failed copy all end in cancel().
            File file = resultCode == Activity.RESULT_OK && uri != null ? copyToTemp(uri) : null;
            if (file == null) {
                cancel();
            } else {
                upload(file);
            }
            return true;
        }
        return false;
    }

    public final void upload(final File file) {
        FileUploadRequest<ExamPicHelper.ImageMeta> request = new FileUploadRequest<ExamPicHelper.ImageMeta>(
                ApiConfig.getGalleryImagesUrl(), SharedInstanceHolder.INSTANCE) {
            @Override
            public final ExamPicHelper.ImageMeta decodeResponse(ResponseHeaders responseHeaders) throws DecodeResponseException {
                // The response body is read as text and parsed by Gson into ImageMeta.
                return JsonUtils.fromJson(RequestUtil.readString(responseHeaders), ExamPicHelper.ImageMeta.class);
            }

            @Override
            public final void onSuccess(ExamPicHelper.ImageMeta imageMeta) {
                if (imageMeta == null) {
                    // A body that decodes to null counts as a cancel, not a success.
                    CameraHelper.this.cancel();
                    return;
                }
                // Records the uploaded file's local path on the meta, so the receiver can show the
                // image from disk.
                imageMeta.localPath = file.getAbsolutePath();
                if (resultCallback != null) {
                    resultCallback.onPicked(imageMeta);
                }
            }

            @Override
            public final void onFailed(ApiException e) {
                // The base class handles the failure first; after that, it is logged and reported
                // as a cancel.
                super.onFailed(e);
                LogUtils.logException(CameraHelper.class, e);
                CameraHelper.this.cancel();
            }

            @Override
            public final String apiName() {
                return "/webImageUpload::POST";
            }
        };
        request.addFile("image", file);
        // Only a YtkActivity is passed to the request; any other activity passes null.
        request.call(activity instanceof YtkActivity ? (YtkActivity) activity : null);
    }

    private void cancel() {
        // Does nothing when no result callback is set.
        if (resultCallback != null) {
            resultCallback.onCancelled();
        }
    }

    private File copyToTemp(Uri uri) {
        // The temp file is created before the source stream is opened, so it may exist even when
        // null is returned.
        File file = createFile(tempFileCounter++ + ".webview.select.temp.jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // The content resolver may return a null stream; that is treated as a failed copy.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks. Both streams are closed by try-with-resources, and any
            // exception returns null after logging.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return file;
        } catch (Exception e) {
            LogUtils.logException(CameraHelper.class, e);
            return null;
        }
    }

    /** Told about the helper's state; nothing to do by default. */
    public interface StateCallback {
    }

    public interface FailureCallback {
        void onFailure();
    }

    public interface CameraResultCallback {
        void onPicked(ExamPicHelper.ImageMeta meta);

        void onCancelled();
    }
}
