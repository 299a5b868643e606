package com.vallenix.android.common.exception;

/**
 * An OutOfMemoryError met while setting up a request, reported as an ApiException.
 */
public class OutOfMemoryException extends ApiException {
    private static final long serialVersionUID = 1L;

    public OutOfMemoryException(OutOfMemoryError error) {
        super(error);
    }
}
