/*
 * Image-choosing request where count caps how many images may be picked. parse copies count from a
 * common-library bean and keeps that bean for replies; the two-argument constructor sets a trigger
 * name instead.
 */
package com.vallenix.android.t.web.bean;

import com.bramenia.android.common.webview.base.JsBridgeBean;

public class ChooseImageBean extends BaseBean {

    private static final long serialVersionUID = -6204351613232459995L;
    private int count;//最大可以选择的照片数量
    private String trigger;

    private JsBridgeBean commonChooseImageBean;

    public ChooseImageBean() {
    }

    public static ChooseImageBean parse(com.bramenia.android.common.webview.bean.ChooseImageBean bean) {
        ChooseImageBean chooseImageBean = new ChooseImageBean();
        // trigger stays null on this path, so deliverChooseResult replies through the kept bean.
        chooseImageBean.count = bean.getCount();
        chooseImageBean.commonChooseImageBean = bean;
        return chooseImageBean;
    }

    public ChooseImageBean(int count, String trigger) {
        this.count = count;
        this.trigger = trigger;
    }

    public JsBridgeBean getCommonChooseImageBean() {
        return commonChooseImageBean;
    }

    public int getCount() {
        return count;
    }

    public String getTrigger() {
        return trigger;
    }
}
