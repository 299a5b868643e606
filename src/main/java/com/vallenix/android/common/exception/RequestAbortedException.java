package com.vallenix.android.common.exception;

import java.io.IOException;

/**
 * The request was cancelled before it finished. It is an I/O failure, not an ApiException:
 * callers treat it apart from server and decode errors.
 */
public class RequestAbortedException extends IOException {
    private static final long serialVersionUID = 1L;

    public RequestAbortedException() {
        super("request aborted");
    }
}
