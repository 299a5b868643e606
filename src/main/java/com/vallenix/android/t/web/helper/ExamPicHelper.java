/*
 * Uploads an image file to the gallery images URL and reports the outcome to its listener, which
 * is cast to WebImagePicker. The response body is read as a string and parsed as JSON into
 * ImageMeta; on success the source file's absolute path is stored in it before
 * onUploadResult(false, meta) is called. On failure it shows a toast, logs, deletes the temporary
 * files and calls failUpload.
 */
package com.vallenix.android.t.web.helper;

import android.app.Activity;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.zensazo.android.common.base.activity.YtkActivity;
import com.zensazo.android.common.data.BaseData;

import java.io.File;

import unnamed.ApiConfig;
import unnamed.JsonUtils;
import unnamed.LogUtils;
import unnamed.CommonUtils4;
import unnamed.TempFileManager;
import unnamed.RequestUtil;
import unnamed.ResponseHeaders;
import unnamed.SharedInstanceHolder;
import unnamed.FileUploadRequest;

public final class ExamPicHelper {

    public boolean busy;
    public Activity activity;
    public UploadCallback listener;

    /**
     * Deletes the temporary files an upload leaves behind.
     */
    public TempFileManager fileCleaner;

    public ExamPicHelper(Activity activity, UploadCallback listener) {
        this.activity = activity;
        this.listener = listener;
        this.fileCleaner = new TempFileManager(activity);
    }

    /**
     * compacted is the file sent; source is the one recorded in localPath and may be the same File
     * object, which the cleanup below checks by reference.
     */
    public final void uploadImage(final File source, final File compacted) {
        FileUploadRequest<ImageMeta> imageUpload = new FileUploadRequest<ImageMeta>(
                ApiConfig.getGalleryImagesUrl(),
                SharedInstanceHolder.INSTANCE) {
            @Override
            public final ImageMeta decodeResponse(ResponseHeaders responseHeaders) throws DecodeResponseException {
                String result = RequestUtil.readString(responseHeaders);
                ImageMeta imageMeta = JsonUtils.fromJson(result, ImageMeta.class);
                return imageMeta;
            }

            @Override
            public final void onSuccess(ImageMeta imageMeta) {
                imageMeta.localPath = source.getAbsolutePath();
                // Only a distinct compacted copy is deleted on success, so the source file named
                // in localPath remains.
                if (source != compacted) {
                    ExamPicHelper.this.fileCleaner.deleteTempFile(compacted);
                }
                ((WebImagePicker) ExamPicHelper.this.listener).onUploadResult(false, imageMeta);
            }

            @Override
            public final void onFailed(ApiException e) {
                super.onFailed(e);
                CommonUtils4.showToastText("添加失败");
                LogUtils.logException(ExamPicHelper.class, e);
                // On failure compacted is always deleted and source too when distinct; when both
                // are one object, that single file is deleted once.
                ExamPicHelper.this.fileCleaner.deleteTempFile(compacted);
                if (source != compacted) {
                    ExamPicHelper.this.fileCleaner.deleteTempFile(source);
                }
                ((WebImagePicker) ExamPicHelper.this.listener).failUpload();
            }

            @Override
            public final String apiName() {
                return "/commentImageUpload::POST";
            }
        };
        // The file goes into the form field named image.
        imageUpload.addFile("image", compacted);
        Activity activity = this.activity;
        // The request receives the activity only when it is a YtkActivity, otherwise null.
        if (activity instanceof YtkActivity) {
            imageUpload.call((YtkActivity) activity);
        } else {
            imageUpload.call(null);
        }
    }

    /**
     * Marker type only; results reach the listener through casts to WebImagePicker, so the
     * listener must be one.
     */
    public interface UploadCallback {}

    public static class ShareInfo extends BaseData {
        public String imageId;
    }

    public static class Image extends BaseData {

        private long size;
        private int width;
        private int height;

        public int getHeight() {
            return height;
        }

        public long getSize() {
            return size;
        }

        public String getImageId() {
            return imageId;
        }

        public int getWidth() {
            return width;
        }

        private String imageId;

        public void setHeight(int height) {
            this.height = height;
        }

        public void setImageId(String imageId) {
            this.imageId = imageId;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        /**
         * Set in onSuccess to the source file's absolute path, replacing any value parsed from the
         * response.
         */
        public String localPath;
    }

    public static class ImageMeta extends Image {
        public long createdTime;
        public String format;
        public ShareInfo shareInfo;
    }
}
