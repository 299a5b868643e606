/*
 * Wraps an OkHttp GET request for the given URL, built with Request.Builder defaults.
 */
package unnamed;

import com.squareup.okhttp.Request;

public final class UrlRequest extends BaseHttpRequest {
    public UrlRequest(String str) {
        this.request = new Request.Builder().url(str).build();
    }
}
