/*
 * Camera request bean; parse wraps a common-library camera bean whole, so replies can go through
 * it, and trigger stays null on that path.
 */
package com.vallenix.android.t.web.bean;

import com.bramenia.android.common.webview.base.JsBridgeBean;

public class CameraBean extends BaseBean {
    private static final long serialVersionUID = 9016790430025165571L;
    private String trigger;

    private JsBridgeBean commonCameraBean;

    public static CameraBean parse(com.bramenia.android.common.webview.bean.CameraBean bean) {
        CameraBean cameraBean = new CameraBean();
        // No field is copied from the wrapped bean.
        cameraBean.commonCameraBean = bean;
        return cameraBean;
    }

    public JsBridgeBean getCommonCameraBean() {
        return commonCameraBean;
    }

    public String getTrigger() {
        return trigger;
    }
}
