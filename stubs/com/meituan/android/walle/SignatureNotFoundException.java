/*
 * Stand-in for the Walle channel library's exception (com.meituan.android.walle), because Walle is
 * not served by Maven Central. Thrown when an APK has no signing block to read the channel from;
 * the project's own channel reader (unnamed.CommonUtils.readChannelInfo) takes it as "no
 * channel" and returns null.
 */
package com.meituan.android.walle;

public class SignatureNotFoundException extends Exception {
    public SignatureNotFoundException(String message) {
        super(message);
    }
}
