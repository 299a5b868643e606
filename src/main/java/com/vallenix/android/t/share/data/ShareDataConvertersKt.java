/*
 * Helpers shared by the share converters in this package. getImageFileFrom turns a share item's
 * image into a local File: it uses a stored path if there is one, otherwise it downloads through
 * ImageLoader2 and writes the disk path back onto the item. handleUrl and processWeiBoUrl tag a
 * jump URL with a from parameter, and for Weibo also a stamp built from the user id.
 * getImageFileFrom and processWeiBoUrl catch any Throwable and rethrow it unchanged through
 * sneakyThrow.
 */
package com.vallenix.android.t.share.data;

import android.util.Base64;

import com.vallenix.android.t.exception.DataIllegalException;

import java.io.File;

import kotlin.text.Charsets;

import unnamed.ImageLoader2;
import unnamed.Intrinsics;
import unnamed.StringUtils;
import unnamed.StringUtilsKt;
import unnamed.UrlParamUtils;
import unnamed.UserSession;

public final class ShareDataConvertersKt {
    /**
     * Precondition: imageUrl or the stored absolute path must be non-empty, or a
     * DataIllegalException carrying the item's JSON is thrown. A stored path wins even when a URL
     * is also set; the URL is only used when no path exists.
     */
    static final File getImageFileFrom(CommonShareInfo shareInfo) {
        try {
            File imageFile;
            String imageUrl = shareInfo.imageUrl;
            if (imageUrl == null || StringUtilsKt.isEmpty(imageUrl)) {
                String imageFileAbsolutePath = shareInfo.getImageFileAbsolutePath();
                if (imageFileAbsolutePath == null || StringUtilsKt.isEmpty(imageFileAbsolutePath)) {
                    throw new DataIllegalException(StringUtils.newBuilder("WebAppShareInfo is not illegal: ")
                            .append(shareInfo.writeJson()).toString());
                }
            }
            String imageFileAbsolutePath2 = shareInfo.getImageFileAbsolutePath();
            if (imageFileAbsolutePath2 != null && !StringUtilsKt.isEmpty(imageFileAbsolutePath2)) {
                imageFile = new File(shareInfo.getImageFileAbsolutePath());
            } else {
                // No local file yet: fetch the image and remember where it was stored
                ImageLoader2.getInstance().loadBitmap(shareInfo.imageUrl);
                imageFile = ImageLoader2.getInstance().getDiskFile(shareInfo.imageUrl);
                // Writing the path back changes the caller's share info, so any later converter
                // run on the same object takes the path branch instead of loading the image again.
                shareInfo.setImageFileAbsolutePath(imageFile.getAbsolutePath());
            }
            return imageFile;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Called with the tags qq, qzone, wechat, pyq and weibo by the converters; the result is
     * whatever replaceParam returns for the key from.
     */
    static final String handleUrl(String url, String from) {
        return UrlParamUtils.replaceParam(url, "from", from);
    }

    static final String processWeiBoUrl(String url) {
        try {
            // Example: user id 42 becomes "42", then bytes 0x34 0x32, then Base64 "NDI=" (flag 0
            // is Base64.DEFAULT). A throw from getUserIdOrThrow leaves through the catch below.
            byte[] bytes = String.valueOf(UserSession.getInstance().getUserIdOrThrow()).getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            String encode = Base64.encodeToString(bytes, 0);
            String handleUrl = handleUrl(url, "weibo");
            // from is set before stamp, so the stamp is applied to the URL that is already tagged.
            String addSuffixToUrl = UrlParamUtils.replaceParam(handleUrl, "stamp", encode);
            Intrinsics.checkNotNullExpressionValue(addSuffixToUrl, "addSuffixToUrl(url, \"stamp\", stamp)");
            return addSuffixToUrl;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call sites and the cast is erased, so the
        // original throwable is thrown as it is. The RuntimeException return type only lets
        // callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
