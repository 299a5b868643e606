/*
 * Image preview request built from a common-library bean: the active index, URL list and download
 * and share flags are copied, and, unlike the other parse methods, no reference to the source bean
 * is kept.
 */
package com.vallenix.android.t.web.bean;

import java.util.Arrays;
import java.util.List;

public class PreviewImageBean extends BaseBean {

    private static final long serialVersionUID = 9155632367689349748L;
    private int active;//当前图片的索引，默认为0
    private List<String> urls;

    private boolean needDownload;

    private boolean needShare;

    public static PreviewImageBean parse(com.bramenia.android.common.webview.bean.PreviewImageBean bean) {
        PreviewImageBean previewImageBean = new PreviewImageBean();
        previewImageBean.active = bean.getActive();
        previewImageBean.needDownload = bean.getNeedDownload();
        previewImageBean.needShare = bean.getNeedShare();
        // Arrays.asList gives a fixed-size list, so adding to or removing from getUrls() throws
        // UnsupportedOperationException.
        previewImageBean.urls = Arrays.asList(bean.getUrls());
        return previewImageBean;
    }

    public int getActive() {
        return active;
    }

    public List<String> getUrls() {
        return urls;
    }

    public boolean isNeedDownload() {
        return needDownload;
    }

    public boolean isNeedShare() {
        return needShare;
    }
}
