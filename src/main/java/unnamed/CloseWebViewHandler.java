package unnamed;

import com.vallenix.android.t.web.BaseWebApp;
import com.bramenia.android.common.webview.base.JsBridgeBean;

/**
 * closeWebView: the page asks to close the screen that shows it.
 */
public final class CloseWebViewHandler implements JsBridgeCallback {
    public final BaseWebApp webApp;

    public CloseWebViewHandler(BaseWebApp webApp) {
        this.webApp = webApp;
    }

    @Override
    public final void onResult(JsBridgeBean bean) {
        if (bean != null) {
            webApp.getActivity().finish();
        }
    }
}
