/*
 * Handles a JS bridge request to share an image: it builds share content from the request's image
 * URL, local path and text, and hands it, together with a result callback, to the share dialog of
 * the web app's activity.
 */
package unnamed;

import android.app.Activity;

import com.vallenix.android.t.web.BaseWebApp;
import com.bramenia.android.common.webview.base.JsBridgeBean;
import com.bramenia.android.common.webview.bean.ShareAsImageBean;
import com.zensazo.android.common.base.activity.YtkActivity;

/**
 * Js桥接处理类，分享图片
 */
public final class ShareAsImageJsHandler implements JsBridgeCallback {

    public final BaseWebApp webApp;

    public ShareAsImageJsHandler(BaseWebApp webApp) {
        this.webApp = webApp;
    }

    @Override
    public final void onResult(JsBridgeBean data) {
        ShareAsImageBean shareAsImageBean = (ShareAsImageBean) data;

        // Share items are loaded lazily when the list is empty, and this happens before the
        // request is checked, so even a null request can trigger the load.
        if (ShareListHelper.shareItems.isEmpty()) {
            ShareListHelper helper = ShareListHelper.INSTANCE;
            ShareListHelper.loadShareItems(webApp);
        }

        if (null != shareAsImageBean) {
            Activity activity = webApp.getActivity();
            YtkActivity ytkActivity = activity instanceof YtkActivity ? (YtkActivity) activity : null;
            // Nothing is shown when the request is null or the hosting activity is not a
            // YtkActivity, since the dialog manager used below lives on that activity.
            if (null != ytkActivity) {
                final BaseWebApp baseWebApp = webApp;
                final ShareResultCallback shareResultCallback =
                        new ShareResultCallback(ytkActivity, shareAsImageBean, baseWebApp);
                ShareListHelper helper = ShareListHelper.INSTANCE;
                WebShareDialogDelegateImpl delegate = new WebShareDialogDelegateImpl(ytkActivity, shareResultCallback,
                        ShareListHelper.buildShareContent(shareAsImageBean.getImageUrl(),
                                shareAsImageBean.getImagePath(), shareAsImageBean.getText()));
                // The share dialog is shown (or the shown one found) and takes the new delegate.
                ShareDialogFragment dialog = ytkActivity.dialogManager.addFragment(ShareDialogFragment.class, null);
                if (dialog != null) {
                    dialog.shareHandler = delegate;
                }
            }
        }
    }
}
