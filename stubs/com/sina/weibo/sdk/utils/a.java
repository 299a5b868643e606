/*
 * Stand-in for the Weibo SDK's package helper (com.sina.weibo.sdk.utils.a), because the Weibo SDK
 * is not served by Maven Central. d(context, package) gives the MD5 of the package's first
 * signing certificate as lower-case hex (the app's signature that Weibo checks), or null when
 * the package is not installed or unsigned.
 */
package com.sina.weibo.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class a {
    private a() {
    }

    @SuppressWarnings("deprecation")
    public static String d(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}
