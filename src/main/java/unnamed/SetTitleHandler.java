/*
 * Web bridge callback that takes a SetTitleBean and shows its title in the title bar of the
 * activity held by the web app's delegate.
 */
package unnamed;

import com.vallenix.android.t.web.BaseWebApp;
import com.bramenia.android.common.webview.base.JsBridgeBean;
import com.bramenia.android.common.webview.bean.SetTitleBean;

public final class SetTitleHandler implements JsBridgeCallback {
    public final BaseWebApp webApp;

    public SetTitleHandler(BaseWebApp baseWebApp) {
        this.webApp = baseWebApp;
    }

    @Override
    public final void onResult(JsBridgeBean jsBridgeData) {
        SetTitleBean setTitleBean = (SetTitleBean) jsBridgeData;
        if (setTitleBean != null) {
            WebAppDelegate delegate = this.webApp.getWebAppDelegate();
            if (delegate != null) {
                String title = setTitleBean.getTitle();
                // The delegate is cast to ShareWebActivityHolder, so any other WebAppDelegate type
                // throws a ClassCastException here; a null bean or delegate leaves the title
                // unchanged.
                ShareWebActivityHolder shareWebActivityHolder = (ShareWebActivityHolder) delegate;
                shareWebActivityHolder.activity.getTitleBar().setTitle(title);
            }
        }
    }
}
