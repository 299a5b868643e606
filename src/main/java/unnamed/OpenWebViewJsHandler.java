/*
 * Handles a JS bridge result by treating it as an OpenWebViewBean. It routes the bean's URL and
 * title through UriRouter, then triggers the bean against the web app.
 */
package unnamed;

import com.vallenix.android.t.web.BaseWebApp;
import com.bramenia.android.common.webview.base.JsBridgeBean;
import com.bramenia.android.common.webview.bean.OpenWebViewBean;

public final class OpenWebViewJsHandler implements JsBridgeCallback {

    public final BaseWebApp app;

    public OpenWebViewJsHandler(final BaseWebApp app) {
        this.app = app;
    }

    @Override
    public void onResult(final JsBridgeBean result) {
        // The cast comes before the null check: a null result passes the cast and is ignored, but
        // a bean of another type throws ClassCastException.
        final OpenWebViewBean openWebViewBean = (OpenWebViewBean) result;
        if (openWebViewBean != null) {
            UriRouter.route(openWebViewBean.getUrl(),
                    openWebViewBean.getTitle());

            (openWebViewBean).trigger(app, null);
        }
    }
}
