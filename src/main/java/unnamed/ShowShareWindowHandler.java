/*
 * Handles the JS bridge show-share request by opening a share dialog in the web app's activity. It
 * builds a WebShareCallback and wraps it, along with the bean's share URL and JSON text, in a
 * ShareWindowCallback for the dialog.
 */
package unnamed;

import android.app.Activity;

import com.vallenix.android.t.web.BaseWebApp;
import com.google.gson.JsonElement;
import com.bramenia.android.common.webview.base.JsBridgeBean;
import com.bramenia.android.common.webview.bean.ShowShareWindowBean;
import com.zensazo.android.common.base.activity.YtkActivity;

public final class ShowShareWindowHandler implements JsBridgeCallback {

    public final BaseWebApp webApp;

    @Override
    public final void onResult(JsBridgeBean bean) {
        final ShowShareWindowBean showShareBean = (ShowShareWindowBean) bean;
        if (null != showShareBean) {
            Activity activity = this.webApp.getActivity();
            YtkActivity ytkActivity;
            // Only a YtkActivity can host the dialog; any other activity leaves the request
            // unhandled.
            if (activity instanceof YtkActivity) {
                ytkActivity = (YtkActivity) activity;
            } else {
                ytkActivity = null;
            }

            if (ytkActivity != null) {
                WebShareCallback webShareCallback = new WebShareCallback(ytkActivity, showShareBean, this.webApp);
                final String shareInfoUrl = showShareBean.getShareInfoUrl();
                final JsonElement shareInfoJson = showShareBean.getShareInfoJson();
                // The JSON is passed on as its string form, or null when the bean has none.
                final String infoJson = shareInfoJson != null ? shareInfoJson.toString() : null;

                ShareWindowCallback shareWindowCallback = new ShareWindowCallback(ytkActivity, webShareCallback, shareInfoUrl, infoJson);
                // Adds the dialog with no arguments; a null result means no fragment is available
                // to receive the handler.
                ShareDialogFragment shareDialogFragment = ytkActivity.pageDelegate.addFragment(ShareDialogFragment.class, null);

                if (shareDialogFragment != null) {
                    // Attached after the fragment is added, so the dialog reads the handler later,
                    // not at creation.
                    shareDialogFragment.shareHandler = shareWindowCallback;
                }
            }
        }
    }

    public ShowShareWindowHandler(BaseWebApp webApp) {
        this.webApp = webApp;
    }
}
