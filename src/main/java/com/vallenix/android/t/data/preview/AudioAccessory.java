/*
 * Audio accessory whose playback URL is built from its audioId instead of a stored URL, and whose
 * type is always AUDIO_TYPE.
 */
package com.vallenix.android.t.data.preview;

import lombok.Getter;
import unnamed.ApiConfig;
import unnamed.StringUtils;

public class AudioAccessory extends MediaAccessory {

    public static final String FILE_M3U8 = "index.m3u8";
    public static final String FILE_MP3 = "raw.mp3";

    @Getter
    private String audioId;
    @Getter
    private int duration;

    @Override
    public int getType() {
        return AUDIO_TYPE;
    }

    @Override
    public String getUrl() {
        return composeUrlWithId();
    }

    /**
     * Forms the CDN base plus "/tarzan/hls/", the audioId and a slash, then adds FILE_MP3 to it
     * with StringUtils.joinPath.
     */
    private String composeUrlWithId() {
        String url = ApiConfig.getCdnAndroidUrl() + "/tarzan/hls/" + getAudioId() + "/";
        return StringUtils.joinPath(url, FILE_MP3);
    }
}
