/*
 * Share info for mini program shares, adding user name, path, webpage URL, mini program type,
 * share-ticket flag and share image fields to CommonShareInfo. Only shareImage and
 * shareImageAbsolutePath have setters in this class; the other fields are only read through
 * getters here.
 */
package com.vallenix.android.t.share.data;

import org.jetbrains.annotations.Nullable;

public final class MiniProgramShareInfo extends CommonShareInfo {

    @Nullable
    private String userName;
    @Nullable
    private String path;
    @Nullable
    private String webpageUrl;

    // 小程序分享相关字段
    private int miniprogramType;
    private boolean withShareTicket;

    @Nullable
    private String shareImage;
    @Nullable
    private String imageId;
    /**
     * The mini program converters require this to be non-blank, and the WeChat one decodes the
     * image file at this path for its thumbnail.
     */
    @Nullable
    private String shareImageAbsolutePath;

    public void setShareImageAbsolutePath(@Nullable String shareImageAbsolutePath) {
        this.shareImageAbsolutePath = shareImageAbsolutePath;
    }

    @Nullable
    public String getShareImageAbsolutePath() {
        return shareImageAbsolutePath;
    }

    public void setShareImage(@Nullable String shareImage) {
        this.shareImage = shareImage;
    }

    @Nullable
    public String getShareImage() {
        return shareImage;
    }

    @Nullable
    public String getImageId() {
        return imageId;
    }

    @Nullable
    public String getUserName() {
        return userName;
    }

    @Nullable
    public String getPath() {
        return path;
    }

    public int getMiniprogramType() {
        return miniprogramType;
    }

    public boolean getWithShareTicket() {
        return withShareTicket;
    }

    @Nullable
    public String getWebpageUrl() {
        return webpageUrl;
    }
}
