/*
 * Describes one gallery image. imageId with baseUrl, previewUrl and uriString are alternative ways
 * to locate it, and status with showUploadedIcon track its upload.
 */
package com.zensazo.android.common.imgactivity.data;

import com.zensazo.android.common.data.BaseData;

/**
 * One image of a gallery: where to show it from (local uri, preview url or the uploaded image id
 * under baseUrl) and its upload state.
 */
public class GalleryItem extends BaseData {

    /**
     * A new item starts as NONE.
     */
    public enum Status {
        NONE, UPLOADED
    }

    /**
     * Paired with baseUrl; neither is combined into a URL in this class.
     */
    private String imageId;
    private String baseUrl;
    private String previewUrl;
    /**
     * Kept as a string, not a Uri; nothing here parses it.
     */
    private String uriString;
    private Status status = Status.NONE;
    /**
     * Set separately from status, so an UPLOADED item shows the icon only when this is also true.
     */
    private boolean showUploadedIcon;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getUriString() {
        return uriString;
    }

    public void setUriString(String uriString) {
        this.uriString = uriString;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public boolean isShowUploadedIcon() {
        return showUploadedIcon;
    }

    public void setShowUploadedIcon(boolean showUploadedIcon) {
        this.showUploadedIcon = showUploadedIcon;
    }
}
