package com.vallenix.android.common.exception;

/**
 * The response arrived but its body could not be read or decoded into the expected result.
 */
public class DecodeResponseException extends ApiException {
    private static final long serialVersionUID = 1L;

    public DecodeResponseException() {
        super();
    }

    public DecodeResponseException(String message) {
        super(message);
    }

    public DecodeResponseException(String message, Throwable cause) {
        super(message, cause);
    }

    public DecodeResponseException(Throwable cause) {
        super(cause);
    }
}
