/*
 * JS bridge callback that shows a ToastBean's message as a toast; the result must be a ToastBean,
 * and a null one is ignored.
 */
package unnamed;

import com.bramenia.android.common.webview.base.JsBridgeBean;
import com.bramenia.android.common.webview.bean.ToastBean;

public final class ToastBridgeHandler implements JsBridgeCallback {
    @Override
    public final void onResult(JsBridgeBean jsBridgeBean) {
        ToastBean toastBean = (ToastBean) jsBridgeBean;
        if (toastBean != null) {
            CommonUtils4.showToastText(toastBean.getMessage());
        }
    }
}
