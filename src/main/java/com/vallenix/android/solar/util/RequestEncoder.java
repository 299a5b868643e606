package com.vallenix.android.solar.util;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Makes the value of a request's "sign" parameter: the server time in seconds and an HMAC-SHA256
 * of the request path and that time, keyed by the salt of the switch config, as
 * "<time>.<hex digest>". The server, which gave the salt, checks it the same way.
 */
public final class RequestEncoder {

    private RequestEncoder() {
    }

    public static String encode(Context context, String path, String salt, int timeStamp) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(salt.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] digest = mac.doFinal((path + "\n" + timeStamp).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2 + 12);
            sb.append(timeStamp).append('.');
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
