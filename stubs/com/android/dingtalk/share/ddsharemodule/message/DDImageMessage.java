/*
 * Stand-in for the DingTalk share SDK's image object (com.android.dingtalk.share.ddsharemodule),
 * because the DingTalk SDK is not served by Maven Central. A shared picture, as a content URI or
 * as a local path.
 */
package com.android.dingtalk.share.ddsharemodule.message;

import android.net.Uri;

public class DDImageMessage implements DDMediaMessage.IMediaObject {
    public Uri mImageUri;
    public String mImagePath;
}
