package com.vallenix.android.common.exception;

/**
 * Failure of an API call: the request could not be sent or answered (the I/O error is the cause),
 * the answer had an error status (HttpStatusException) or could not be decoded
 * (DecodeResponseException).
 */
public class ApiException extends Exception {
    private static final long serialVersionUID = 1L;

    public ApiException() {
        super();
    }

    public ApiException(String message) {
        super(message);
    }

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }

    public ApiException(Throwable cause) {
        super(cause);
    }
}
