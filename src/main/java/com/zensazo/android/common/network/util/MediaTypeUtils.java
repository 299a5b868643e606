package com.zensazo.android.common.network.util;

import okhttp3.MediaType;

/**
 * Content types of the retrofit stack's uploads, as FbHttpMediaType has them for okhttp 2: images
 * go up as JPEG, other files as a byte stream.
 */
public final class MediaTypeUtils {

    public static final MediaType IMAGE = MediaType.parse("image/jpeg");
    public static final MediaType UPLOAD = MediaType.parse("application/octet-stream");

    private MediaTypeUtils() {
    }
}
