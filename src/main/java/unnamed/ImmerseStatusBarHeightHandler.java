/*
 * Answers a web page's bridge request for the status bar height in density-independent units. The
 * height is sent back through the bean's trigger together with the owning BaseWebApp.
 */
package unnamed;

import com.vallenix.android.t.web.BaseWebApp;
import com.bramenia.android.common.webview.base.JsBridgeBean;
import com.bramenia.android.common.webview.bean.GetImmerseStatusBarHeightBean;

public final class ImmerseStatusBarHeightHandler implements JsBridgeCallback {
    public final BaseWebApp webApp;

    @Override
    public final void onResult(JsBridgeBean bean) {
        GetImmerseStatusBarHeightBean statusBarHeightBean = (GetImmerseStatusBarHeightBean) bean;
        if (statusBarHeightBean != null) {
            float statusBarHeightPx = DensityUtils.getStatusBarHeight();
            float density = AppInfo.getDisplayMetrics().density;
            // Truncating division: 72 px at density 3.0 gives 24, and 75 px at density 2.75 gives
            // 27.
            int statusBarHeight = (int) (statusBarHeightPx / density);
            statusBarHeightBean.trigger(this.webApp, null, statusBarHeight);
        }

    }

    public ImmerseStatusBarHeightHandler(BaseWebApp webApp) {
        this.webApp = webApp;
    }

}
