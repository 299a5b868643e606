/*
 * Stand-in for the Weibo SDK's exception (com.sina.weibo.sdk.exception), because the Weibo SDK
 * is not served by Maven Central. The failure handed to the project's WeiboResultListener.
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }

    public WeiboException(String message, Throwable cause) {
        super(message, cause);
    }
}
