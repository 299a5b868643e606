/*
 * Media accessory with a URL and a description, whose type is always MEDIA_TYPE.
 */
package com.vallenix.android.t.data.preview;

import lombok.Getter;

public class MediaAccessory extends Accessory {

    private static final String SUFFIX_M3U8 = "m3u8";
    private static final String SUFFIX_MP3 = "mp3";

    private String url;

    @Getter
    private String desc;

    public String getUrl() {
        // Rewrites a URL ending in "m3u8" to end in "mp3" and stores the result back, so
        // "a/index.m3u8" becomes "a/index.mp3"; url must be non-null.
        if (this.url.endsWith(SUFFIX_M3U8)) {
            this.url = this.url.substring(0, this.url.length() - 4) + SUFFIX_MP3;
        }
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int getType() {
        return MEDIA_TYPE;
    }
}
