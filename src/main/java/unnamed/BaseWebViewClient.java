/*
 * Base web view client holding a public callback field for callers.
 */
package unnamed;

import android.webkit.WebViewClient;

public abstract class BaseWebViewClient extends WebViewClient {

    public WebViewCallback callback;
}
