/*
 * A Glide cache key made of a string id plus a signature key. Two keys match only when both parts
 * match. The disk cache key digests the id's UTF-8 bytes followed by whatever the signature feeds
 * in, and clone builds such a key from another CacheKey's fields.
 */
package com.zensazo.android.common.filecache.dataSource;

import android.support.annotation.NonNull;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

import unnamed.CacheKey;

public class YtkOriginalKey extends YtkKey {
    private final String id;
    private final CacheKey signature;

    public YtkOriginalKey(String id, CacheKey signature) {
        this.id = id;
        this.signature = signature;
    }

    public boolean equals(Object o) {
        boolean z = false;
        if (this == o) {
            return true;
        }
        // Comparing exact classes means a subclass instance never equals a YtkOriginalKey, even
        // with the same fields.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        YtkOriginalKey ytkOriginalKey = (YtkOriginalKey) o;
        if (!this.id.equals(ytkOriginalKey.id)) {
            return false;
        }
        if (this.signature.equals(ytkOriginalKey.signature)) {
            z = true;
        }
        return z;
    }

    public int hashCode() {
        return (this.id.hashCode() * 31) + this.signature.hashCode();
    }

    public void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException {
        // The id is fed before the signature, so equal keys feed their bytes into the digest in
        // the same order.
        messageDigest.update(this.id.getBytes("UTF-8"));
        this.signature.updateDiskCacheKey(messageDigest);
    }

    public String toString() {
        return String.format("OriginalKey{%s}", new Object[]{this.id});
    }

    // Copies the "id" and "signature" fields of another key by reflection.
    @NonNull
    public static YtkOriginalKey clone(@NonNull CacheKey ytkGlideUrl) throws Exception {
        return new YtkOriginalKey((String) getFieldValue(ytkGlideUrl, "id"), (CacheKey) getFieldValue(ytkGlideUrl, "signature"));
    }
}
