package unnamed;

import android.os.Build;

import com.vallenix.android.t.web.BaseWebApp;

/**
 * Runs a javascript: address in the web view on its own thread, unless it was destroyed meanwhile.
 */
public final class EvaluateJsRunnable implements Runnable {
    public final BaseWebApp webApp;
    public final String script;

    public EvaluateJsRunnable(BaseWebApp webApp, String script) {
        this.webApp = webApp;
        this.script = script;
    }

    @Override
    public void run() {
        if (webApp.destroyed) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 22) {
            webApp.evaluateJavascript(script, null);
        } else {
            webApp.loadUrl(script);
        }
    }
}
