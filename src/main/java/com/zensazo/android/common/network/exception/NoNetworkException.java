package com.zensazo.android.common.network.exception;

/**
 * No network connection, so the request was not sent. The same failure as the older stack's
 * NoNetworkException, under the package of the newer stack's exceptions (LogUtils checks both).
 */
public class NoNetworkException extends com.vallenix.android.common.exception.NoNetworkException {
    private static final long serialVersionUID = 1L;
}
