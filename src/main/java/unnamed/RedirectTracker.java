/*
 * Follows HTTP 301 and 302 redirects for the Apache HTTP client, recording each Location target,
 * and copies the last target into finalUrl when a 200 arrives. Subclasses get onRedirectFollowed
 * before each accepted hop and onRedirectFailed for any other status. redirectCount is never reset
 * in this class.
 */
package unnamed;

import android.text.TextUtils;

import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolException;
import org.apache.http.client.RedirectHandler;
import org.apache.http.protocol.HttpContext;

public abstract class RedirectTracker implements RedirectHandler {
    public String finalUrl;
    public String locationUrl;
    public int redirectCount;

    public abstract void onRedirectFailed();

    public abstract void onRedirectFollowed();

    public final URI getLocationURI(HttpResponse httpResponse, HttpContext httpContext) throws ProtocolException {
        // Both arguments are ignored; the URL saved by isRedirectRequested is returned, so that
        // method must run first.
        if (TextUtils.isEmpty(this.locationUrl)) {
            return null;
        }
        return URI.create(this.locationUrl);
    }

    public final boolean isRedirectRequested(HttpResponse httpResponse, HttpContext httpContext) {
        int statusCode = httpResponse.getStatusLine().getStatusCode();
        if (statusCode == 301 || statusCode == 302) {
            this.locationUrl = httpResponse.getFirstHeader("Location").getValue();
            if (!TextUtils.isEmpty(this.locationUrl)) {
                int count = this.redirectCount;
                // The count is checked before it is incremented, so 15 hops are followed. The
                // sixteenth redirect returns false without calling onRedirectFailed.
                if (count < 15) {
                    onRedirectFollowed();
                    this.redirectCount = count + 1;
                    return true;
                }
            }
        } else if (statusCode == 200) {
            // finalUrl stays null if the very first response is a 200.
            this.finalUrl = this.locationUrl;
        } else {
            onRedirectFailed();
        }
        return false;
    }
}
