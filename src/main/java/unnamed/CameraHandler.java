/*
 * Turns a camera request from the web bridge into the app's own camera bean and stores it as the
 * shared image picker's pending request. If the activity already holds the camera permission, the
 * pending request is handled at once. Otherwise the picker asks for the permission, using its
 * camera rationale and request code.
 */
package unnamed;

import com.vallenix.android.t.web.BaseWebApp;
import com.vallenix.android.t.web.helper.WebImagePicker;
import com.bramenia.android.common.webview.base.JsBridgeBean;
import com.bramenia.android.common.webview.bean.CameraBean;

public final class CameraHandler implements JsBridgeCallback {
    public final BaseWebApp app;

    @Override
    public final void onResult(JsBridgeBean jsBridgeBean) {
        // Casting null succeeds, so a null result reaches the check below and is ignored.
        CameraBean cameraBean = (CameraBean) jsBridgeBean;
        if (cameraBean != null) {
            com.vallenix.android.t.web.bean.CameraBean parse = com.vallenix.android.t.web.bean.CameraBean.parse(cameraBean);
            WebImagePicker mediaWebAppApiHelper = this.app.getMediaWebAppApiHelper();
            // The bean is stored before the permission check, so both branches act on the same
            // pending request.
            mediaWebAppApiHelper.pendingBean = parse;
            if (PermissionUtils.hasPermission(mediaWebAppApiHelper.webApp.getActivity(), "android.permission.CAMERA")) {
                mediaWebAppApiHelper.handlePendingBean();
            } else {
                mediaWebAppApiHelper.requestPermission(mediaWebAppApiHelper.cameraRationale, mediaWebAppApiHelper.cameraRequestCode, "android.permission.CAMERA");
            }
        }
    }

    public CameraHandler(BaseWebApp baseWebApp) {
        this.app = baseWebApp;
    }
}
