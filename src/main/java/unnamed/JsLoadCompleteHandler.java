package unnamed;

import android.view.View;

import com.vallenix.android.t.web.BaseWebApp;
import com.bramenia.android.common.webview.base.JsBridgeBean;

/**
 * jsLoadComplete: the page's script is ready, so the web view (kept hidden while the page loads)
 * is shown and the page is answered.
 */
public final class JsLoadCompleteHandler implements JsBridgeCallback {
    public final BaseWebApp webApp;

    public JsLoadCompleteHandler(BaseWebApp webApp) {
        this.webApp = webApp;
    }

    @Override
    public final void onResult(JsBridgeBean bean) {
        if (bean != null) {
            webApp.setVisibility(View.VISIBLE);
            bean.trigger(webApp, null);
        }
    }
}
