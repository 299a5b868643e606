/*
 * Holds an OkHttp Call and Request for subclasses to fill in. prepareBody is an empty hook they
 * may override, and getUri reads the URI from the stored request.
 */
package unnamed;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;
import java.net.URI;

public abstract class BaseHttpRequest {
    public Call call;
    public Request request;

    public void prepareBody(RequestBody body) {
    }

    /**
     * Logs and returns null when uri() throws IOException, so callers must handle null. The
     * request field must be set first.
     */
    public final URI getUri() {
        try {
            return this.request.uri();
        } catch (IOException e) {
            LogUtils.logException(this, e);
            return null;
        }
    }
}
