package com.vallenix.android.common.exception;

/**
 * The app's own checked failures (not logged in, a resource sync that failed).
 */
public class FbException extends Exception {
    private static final long serialVersionUID = 1L;

    public FbException() {
        super();
    }

    public FbException(String message) {
        super(message);
    }

    public FbException(String message, Throwable cause) {
        super(message, cause);
    }

    public FbException(Throwable cause) {
        super(cause);
    }
}
