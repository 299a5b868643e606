/*
 * Passed to IShareView.show; the panel calls back through it on the single event below.
 */
package com.vallenix.android.solar.share.shareInterface;

public interface IShareViewCallback {

    /**
     * 分享框各渠道可以使用了，此时可以容许用户点击
     */
    void onShareViewReady();
}
