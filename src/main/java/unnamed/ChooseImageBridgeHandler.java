package unnamed;

import com.vallenix.android.t.web.BaseWebApp;
import com.vallenix.android.t.web.helper.WebImagePicker;
import com.bramenia.android.common.webview.base.JsBridgeBean;
import com.bramenia.android.common.webview.bean.ChooseImageBean;

public final class ChooseImageBridgeHandler implements JsBridgeCallback {
    public final BaseWebApp webApp;

    @Override
    public final void onResult(JsBridgeBean bean) {
        ChooseImageBean chooseImageBean = (ChooseImageBean) bean;

        if (chooseImageBean != null) {
            com.vallenix.android.t.web.bean.ChooseImageBean bean1 = com.vallenix.android.t.web.bean.ChooseImageBean
                    .parse(chooseImageBean);

            WebImagePicker imagePicker = webApp.getMediaWebAppApiHelper();
            // The parsed request waits on the picker (pendingBean, which chooseImage takes up)
            // before the permission check. Without storage read permission the picker asks for
            // it; otherwise it opens the picker at once.
            imagePicker.pendingBean = bean1;

            if (!PermissionUtils.hasPermission(imagePicker.webApp.getActivity(), "android.permission.READ_EXTERNAL_STORAGE"))
                imagePicker.requestPermission(imagePicker.storageRationale, imagePicker.altRequestCode, "android.permission.READ_EXTERNAL_STORAGE");
            else imagePicker.chooseImage();
        }
    }

    public ChooseImageBridgeHandler(BaseWebApp webApp) {
        this.webApp = webApp;
    }
}
