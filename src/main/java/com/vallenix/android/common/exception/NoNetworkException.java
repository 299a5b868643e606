package com.vallenix.android.common.exception;

/**
 * No network connection, so the request was not sent.
 */
public class NoNetworkException extends ApiException {
    private static final long serialVersionUID = 1L;

    public NoNetworkException() {
        super("no network");
    }
}
