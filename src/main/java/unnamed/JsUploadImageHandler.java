/*
 * Bridges a web page's upload-image request into native image selection. The bridge bean is
 * converted to the app's UploadImageBean, stored on the web app's WebImagePicker, and then passed
 * to that picker's camera helper to start picking.
 */
package unnamed;

import com.vallenix.android.t.web.BaseWebApp;
import com.vallenix.android.t.web.helper.WebImagePicker;
import com.bramenia.android.common.webview.base.JsBridgeBean;
import com.bramenia.android.common.webview.bean.UploadImageBean;

public final class JsUploadImageHandler implements JsBridgeCallback {

    public final BaseWebApp webApp;

    public JsUploadImageHandler(BaseWebApp webApp) {
        this.webApp = webApp;
    }

    @Override
    public void onResult(JsBridgeBean jsBridgeBean) {
        // A null bean passes this cast and is then ignored; a bean of any other type throws
        // ClassCastException here.
        UploadImageBean uploadImageBeanOld = (UploadImageBean) jsBridgeBean;
        if (uploadImageBeanOld != null) {
            com.vallenix.android.t.web.bean.UploadImageBean uploadImageBean = com.vallenix.android.t.web.bean.UploadImageBean.parse(uploadImageBeanOld);

            WebImagePicker mediaWebAppApiHelper = webApp.getMediaWebAppApiHelper();
            // Stored on the picker before selectImage runs, so the bean is already set when
            // selection begins.
            mediaWebAppApiHelper.uploadImageBean = uploadImageBean;

            mediaWebAppApiHelper.getCameraHelper().selectImage(uploadImageBean);
        }
    }
}
