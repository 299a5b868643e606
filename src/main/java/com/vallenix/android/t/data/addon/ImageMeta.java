package com.vallenix.android.t.data.addon;

import com.zensazo.android.common.data.BaseData;

/**
 * An image as the gallery keeps it after an upload: its id (the key of its public URL), size in
 * pixels and bytes, format and upload time.
 */
public class ImageMeta extends BaseData {

    private String imageId;
    private int width;
    private int height;
    private String format;
    private long size;
    private long createdTime;

    public String getImageId() {
        return imageId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getFormat() {
        return format;
    }

    public long getSize() {
        return size;
    }

    public long getCreatedTime() {
        return createdTime;
    }
}
