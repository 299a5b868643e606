/*
 * Wraps a Retrofit response in an ApiException whose message reads statusCode=<code>, for example
 * statusCode=404, and keeps the response for later inspection.
 */
package com.zensazo.android.common.network.exception;

import com.vallenix.android.common.exception.ApiException;

import retrofit2.Response;

import unnamed.StringUtils;

@SuppressWarnings("WeakerAccess")
public class HttpStatusException extends ApiException {

    private static final long serialVersionUID = 7290535153973877283L;

    private final Response response;

    public HttpStatusException(Response response) {
        super(StringUtils.newBuilder("statusCode=").append(response.code()).toString());
        this.response = response;
    }

    public Response getResponse() {
        return response;
    }

    /**
     * Reads the code from the stored response each time, rather than parsing it back out of the
     * message.
     */
    public int getStatusCode() {
        return response.code();
    }
}
