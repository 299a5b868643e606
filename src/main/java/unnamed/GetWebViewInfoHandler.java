/*
 * Answers a JS bridge call by reading the web view's display density, size and settings into a
 * JSON object and handing it back to the page through the bean's trigger.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.vallenix.android.t.web.BaseWebApp;
import com.bramenia.android.common.webview.base.JsBridgeBean;

/**
 * getWebViewInfo: tells the page the size of the web view in dp and its user agent.
 */
public final class GetWebViewInfoHandler implements JsBridgeCallback {
    public final BaseWebApp webApp;

    public GetWebViewInfoHandler(BaseWebApp webApp) {
        this.webApp = webApp;
    }

    @Override
    public final void onResult(JsBridgeBean bean) {
        // A null bean gets no reply at all.
        if (bean != null) {
            float density = webApp.getResources().getDisplayMetrics().density;
            JsonObject info = new JsonObject();
            // Pixels become dp by dividing by density, and the cast truncates: 1080 px at density
            // 2.75 gives 392.7, sent as 392.
            info.addProperty("width", (int) (webApp.getWidth() / density));
            info.addProperty("height", (int) (webApp.getHeight() / density));
            info.addProperty("userAgent", webApp.getSettings().getUserAgentString());
            bean.trigger(webApp, null, info);
        }
    }
}
