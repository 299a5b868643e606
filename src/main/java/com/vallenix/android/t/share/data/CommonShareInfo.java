/*
 * Share info that adds a local image file path and a share type which, unless set explicitly, is
 * worked out from whether an image URL is present.
 */
package com.vallenix.android.t.share.data;

import unnamed.CommonUtils4;

public class CommonShareInfo extends ShareInfo {

    private String imageFileAbsolutePath;
    /**
     * transient keeps it out of serialized data; -1 equals SHARE_TYPE_UNKNOWN and means not set.
     */
    private transient int shareType = -1;

    public String getImageFileAbsolutePath() {
        return imageFileAbsolutePath;
    }

    /**
     * Example: an unset type with a non-blank image URL gives 1, otherwise 0.
     */
    public int getShareType() {
        if (shareType == -1) {
            if (CommonUtils4.isNotBlank(getImageUrl())) {
                return SHARE_TYPE_IMAGE;
            } else {
                return SHARE_TYPE_TEXT;
            }
        } else {
            return shareType;
        }

    }

    public void setImageFileAbsolutePath(String imageFileAbsolutePath) {
        this.imageFileAbsolutePath = imageFileAbsolutePath;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public static final int SHARE_TYPE_TEXT = 0;
    public static final int SHARE_TYPE_IMAGE = 1;
    public static final int SHARE_TYPE_UNKNOWN = -1;
}
