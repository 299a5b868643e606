/*
 * Stand-in for the DingTalk share SDK's media message (com.android.dingtalk.share.ddsharemodule),
 * because the DingTalk SDK is not served by Maven Central. Title, text, thumbnail and the shared
 * object (a web page or an image) of one share.
 */
package com.android.dingtalk.share.ddsharemodule.message;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class DDMediaMessage {
    public String mTitle;
    public String mContent;
    public byte[] mThumbData;
    public IMediaObject mMediaObject;

    /** The shared object of a media message. */
    public interface IMediaObject {
    }

    /** Keeps the thumbnail as JPEG bytes, the form it travels in. */
    public final void setThumbImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        mThumbData = out.toByteArray();
    }
}
