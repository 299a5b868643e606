/*
 * Receives the result of a JS bridge call and passes it to the web app as its visibility-change
 * settings. A null result is ignored, and the cast requires a SetOnVisibilityChangeBean.
 */
package unnamed;

import com.vallenix.android.t.web.BaseWebApp;
import com.bramenia.android.common.webview.base.JsBridgeBean;
import com.bramenia.android.common.webview.bean.SetOnVisibilityChangeBean;

public final class WebVisibilityHandler implements JsBridgeCallback {

    public final BaseWebApp webApp;

    public WebVisibilityHandler(BaseWebApp baseWebApp) {
        this.webApp = baseWebApp;
    }

    @Override
    public final void onResult(JsBridgeBean resultBean) {
        SetOnVisibilityChangeBean changeBean = (SetOnVisibilityChangeBean) resultBean;
        if (changeBean != null) {
            this.webApp.setOnVisibilityChangeBean(changeBean);
        }
    }
}
