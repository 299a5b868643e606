/*
 * Upload request for a local image, with a flag for showing progress tips during upload. parse
 * copies the path and flag from a common-library bean and keeps it for replies; the three-argument
 * constructor sets a trigger name for a direct script call instead.
 */
package com.vallenix.android.t.web.bean;

import com.bramenia.android.common.webview.base.JsBridgeBean;

public class UploadImageBean extends BaseBean {
    private static final long serialVersionUID = 6863194280309338519L;
    /**
     * 本地图片路径
     */
    private String localPath;
    /**
     * 上传时是否显示进度提示框
     */
    private boolean isShowProgressTips;
    private String trigger;

    private JsBridgeBean commonUploadImageBean;

    public UploadImageBean() {
    }

    public static UploadImageBean parse(com.bramenia.android.common.webview.bean.UploadImageBean bean) {
        UploadImageBean uploadImageBean = new UploadImageBean();
        uploadImageBean.localPath = bean.getLocalPath();
        uploadImageBean.isShowProgressTips = bean.isShowProgressTips();
        // With this bean kept, deliverUploadResult replies through its trigger rather than through
        // callJs and the trigger name.
        uploadImageBean.commonUploadImageBean = bean;
        return uploadImageBean;
    }

    public UploadImageBean(String localPath, boolean isShowProgressTips, String trigger) {
        this.localPath = localPath;
        this.isShowProgressTips = isShowProgressTips;
        this.trigger = trigger;
    }

    public JsBridgeBean getCommonUploadImageBean() {
        return commonUploadImageBean;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getTrigger() {
        return trigger;
    }

    public boolean isShowProgressTips() {
        return isShowProgressTips;
    }
}
