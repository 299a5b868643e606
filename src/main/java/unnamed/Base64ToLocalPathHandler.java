/*
 * Handles a JS bridge result by starting a Base64ImageSaveTask with the web app and the received
 * bean.
 */
package unnamed;

import com.vallenix.android.t.web.BaseWebApp;
import com.bramenia.android.common.webview.base.JsBridgeBean;
import com.bramenia.android.common.webview.bean.Base64ToLocalPathBean;

public final class Base64ToLocalPathHandler implements JsBridgeCallback {

    public final BaseWebApp webApp;

    @Override
    public final void onResult(JsBridgeBean bean) {
        final Base64ToLocalPathBean base64ToLocalPathBean = (Base64ToLocalPathBean)bean;
        // A bean that is null after the cast is ignored.
        if (base64ToLocalPathBean != null) {
            (new Base64ImageSaveTask(this.webApp, base64ToLocalPathBean)).execute(new Void[0]);
        }

    }

    public Base64ToLocalPathHandler(BaseWebApp webApp) {
        this.webApp = webApp;
    }
}
