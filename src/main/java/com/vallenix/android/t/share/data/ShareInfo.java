/*
 * Plain bean for share content built on BaseData. It holds eight string fields that are public and
 * also have getters and setters. The converters in this package read fields of the same names,
 * such as title, jumpUrl, imageUrl and text, directly rather than through the getters. There is no
 * validation here; each converter's isDataValid decides which fields must be non-empty.
 */
package com.vallenix.android.t.share.data;

import com.zensazo.android.common.data.BaseData;

/**
 * Setters store the given value as it is, including null, and the getters return it unchanged.
 */
public class ShareInfo extends BaseData {
    public String description;
    public String imageUrl;
    public String jumpUrl;
    public String shareUrl;
    public String sharedId;
    public String text;
    public String thumbUrl;
    public String title;

    public String getDescription() {
        return this.description;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getJumpUrl() {
        return this.jumpUrl;
    }

    public String getShareUrl() {
        return this.shareUrl;
    }

    public String getSharedId() {
        return this.sharedId;
    }

    public String getText() {
        return this.text;
    }

    public String getThumbUrl() {
        return this.thumbUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSharedId(String sharedId) {
        this.sharedId = sharedId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
