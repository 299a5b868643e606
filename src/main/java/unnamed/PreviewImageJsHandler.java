/*
 * Handles a preview-image request from the web page's JS bridge. The bridge bean is converted into
 * the app's PreviewImageBean, and an ImagePreviewLauncher built on the camera helper's activity is
 * filled from it and opened. A null bean does nothing, and a bean of another type fails the cast.
 */
package unnamed;

import com.vallenix.android.t.activity.setting.ImagePreviewLauncher;
import com.vallenix.android.t.web.BaseWebApp;
import com.vallenix.android.t.web.helper.WebImagePicker;
import com.bramenia.android.common.webview.base.JsBridgeBean;
import com.bramenia.android.common.webview.bean.PreviewImageBean;

public final class PreviewImageJsHandler implements JsBridgeCallback {

    public final BaseWebApp webApp;

    public PreviewImageJsHandler(BaseWebApp BaseWebApp) {
        this.webApp = BaseWebApp;
    }

    @Override
    public final void onResult(JsBridgeBean jsBridgeBean) {
        PreviewImageBean originalBean = (PreviewImageBean) jsBridgeBean;
        if (originalBean != null) {
            com.vallenix.android.t.web.bean.PreviewImageBean bean = com.vallenix.android.t.web.bean.PreviewImageBean.parse(originalBean);
            WebImagePicker helper = this.webApp.getMediaWebAppApiHelper();
            ImagePreviewLauncher launcher = new ImagePreviewLauncher(helper.getCameraHelper().activity);
            ImagePreviewLauncher.fromPreviewBean(launcher, bean);
            launcher.openPreview();
            // The page is called back with "{}" only when it named a non-blank callback, and only
            // after openPreview returns.
            if (CommonUtils4.isNotBlank(bean.callback)) {
                helper.callJs(bean.callback, null, "{}");
            }
        }
    }
}
