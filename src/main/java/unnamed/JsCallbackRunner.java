/*
 * Runs the stored callback string as JavaScript in the BaseWebApp web view when posted. Both
 * fields are null-checked first and throw if missing. On API 22 and above the string goes through
 * evaluateJavascript with no result callback; below that it is passed to loadUrl.
 */
package unnamed;

import android.os.Build;
import android.webkit.WebView;

import com.vallenix.android.t.web.BaseWebApp;

public final class JsCallbackRunner implements Runnable {
    public final BaseWebApp webApp;
    public final String callback;

    @Override
    public final void run() {
        WebView webView = this.webApp;
        String js = this.callback;
        int initialState = BaseWebApp.INITIAL_STATE;
        Intrinsics.checkNotNullParameter(webView, "this$0");
        Intrinsics.checkNotNullParameter(js, "$callback");
        if (Build.VERSION.SDK_INT >= 22) {
            webView.evaluateJavascript(js, null);
        } else {
            webView.loadUrl(js);
        }
    }

    public JsCallbackRunner(BaseWebApp webApp, String callback) {
        this.webApp = webApp;
        this.callback = callback;
    }
}
