/*
 * Maps the four Type constants to shared OkHttp MediaType instances that are parsed once during
 * static initialisation, so forType hands out the same objects on every call.
 */
package com.vallenix.android.common.network.http;

import com.squareup.okhttp.MediaType;

import unnamed.LogUtils;

public abstract class FbHttpMediaType {
    public static enum Type {
        IMAGE,
        SVG,
        JSON,
        STREAM,
    }

    /**
     * Every enum constant has a branch, so only a null type reaches the error log and the null
     * return.
     */
    public static MediaType forType(Type type) {
        if (type == Type.IMAGE) {
            return jpeg;
        } else if (type == Type.SVG) {
            return svg;
        } else if (type == Type.JSON) {
            return json;
        } else if (type == Type.STREAM) {
            return octetStream;
        }
        LogUtils.logError("MediaType", "unknown type");
        return null;
    }

    public static final MediaType jpeg = MediaType.parse("image/jpeg");
    public static final MediaType svg = MediaType.parse("image/svg+xml");
    public static final MediaType json = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType octetStream = MediaType.parse("application/octet-stream");
}
