/*
 * Exception that carries an HTTP status code and, optionally, the response headers object it came
 * with. Its message is "statusCode=" followed by the code, e.g. "statusCode=404".
 */
package com.vallenix.android.common.exception;

import unnamed.LogUtils;
import unnamed.RequestUtil;
import unnamed.ResponseHeaders;
import unnamed.StringUtils;

public class HttpStatusException extends ApiException {
    private static final long serialVersionUID = 3145466835111913987L;
    private final int statusCode;
    private final ResponseHeaders response;

    public HttpStatusException(int statusCode) {
        this(statusCode, null);
    }

    public HttpStatusException(int statusCode, ResponseHeaders response) {
        super(StringUtils.concat("statusCode=", statusCode));
        this.statusCode = statusCode;
        this.response = response;
    }

    public ResponseHeaders getResponse() {
        return response;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Returns "" when no response was attached or when decoding fails. A DecodeResponseException
     * is logged against this exception instead of propagating, so callers cannot tell an empty
     * body from a failed read.
     */
    public String getResponseString() {
        if (response == null) {
            return "";
        }
        try {
            return RequestUtil.readString(response);
        } catch (DecodeResponseException e) {
            LogUtils.logException(this, e);
        }
        return "";
    }
}
