/*
 * Signals that decoded response data is not valid; because it extends DecodeResponseException, it
 * can be caught together with other response-decoding failures.
 */
package com.vallenix.android.t.exception;

import com.vallenix.android.common.exception.DecodeResponseException;

/**
 * 数据不合法异常
 */
public class DataIllegalException extends DecodeResponseException {
    private static final long serialVersionUID = -5683366201698530912L;

    /**
     * Carries neither a message nor a cause.
     */
    public DataIllegalException() {

    }

    public DataIllegalException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public DataIllegalException(String detailMessage) {
        super(detailMessage);
    }

    public DataIllegalException(Throwable throwable) {
        super(throwable);
    }

}
