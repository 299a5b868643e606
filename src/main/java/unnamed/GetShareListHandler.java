/*
 * Answers a web-bridge request for the share list. The list is built from the app by
 * ShareListHelper and sent back as the only argument when the bean is triggered.
 */
package unnamed;

import com.vallenix.android.t.web.BaseWebApp;
import com.bramenia.android.common.webview.base.JsBridgeBean;
import com.bramenia.android.common.webview.bean.GetShareListBean;

public final class GetShareListHandler implements JsBridgeCallback {
    public final BaseWebApp app;

    @Override
    public final void onResult(JsBridgeBean jsBridgeBean) {
        GetShareListBean getShareListBean = (GetShareListBean) jsBridgeBean;
        // A null bean is ignored, so no reply is triggered for it.
        if (getShareListBean != null) {
            BaseWebApp baseWebApp = this.app;
            Object[] objArr = new Object[1];
            ShareListHelper shareListHelper = ShareListHelper.INSTANCE;
            objArr[0] = ShareListHelper.createShareList(baseWebApp);
            // The null second argument is passed through as is, together with the one-element
            // argument array.
            getShareListBean.trigger(baseWebApp, null, objArr);
        }
    }

    public GetShareListHandler(BaseWebApp baseWebApp) {
        this.app = baseWebApp;
    }
}
