/*
 * Wraps an OkHttp response and returns the first value of a named header, or null when its value
 * list counts as empty.
 */
package unnamed;

import com.squareup.okhttp.Response;

import java.util.List;

public final class ResponseHeaders {
    public Response response;

    public ResponseHeaders(Response response) {
        this.response = response;
    }

    public final String getHeader(String key) {
        // A repeated header yields several values here, and only the first is kept.
        List<String> values = response.headers(key);
        if (!CommonUtils3.isCollectionEmpty(values)) {
            return values.get(0);
        } else {
            return null;
        }
    }
}
