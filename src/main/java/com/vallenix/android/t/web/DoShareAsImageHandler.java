/*
 * Reads the bridge bean, finds the channel for its type, and takes the image url, or the local
 * path when the url is empty. With both found, it builds share content from url, path and text,
 * and parses it into WebAppShareInfo. It then starts a ShareKit share to that channel from the web
 * app's activity and answers the page with no error.
 */
package com.vallenix.android.t.web;

import com.vallenix.android.solar.share.ShareKit;
import com.vallenix.android.t.share.data.LocalShareDataProvider;
import com.vallenix.android.t.share.data.ShareChannel;
import com.vallenix.android.t.share.data.WebAppShareInfo;
import com.bramenia.android.common.webview.base.JsBridgeBean;
import com.zensazo.android.common.base.activity.YtkActivity;
import com.bramenia.android.common.webview.bean.DoShareAsImageBean;

import unnamed.ActivityShareContext;
import unnamed.JsBridgeCallback;
import unnamed.JsonUtils;
import unnamed.ShareListHelper;

/**
 * doShareAsImage: shares an image (its url, or a local path) with a text straight to one channel;
 * 2600 when the channel is unknown or there is no image.
 */
public final class DoShareAsImageHandler implements JsBridgeCallback {
    public final BaseWebApp webApp;

    public DoShareAsImageHandler(BaseWebApp webApp) {
        this.webApp = webApp;
    }

    @Override
    public final void onResult(JsBridgeBean bean) {
        DoShareAsImageBean shareBean = (DoShareAsImageBean) bean;
        // A null bean gets no reply at all.
        if (shareBean == null) {
            return;
        }
        ShareChannel channel = ShareListHelper.INSTANCE.getChannel(shareBean.getType());
        // With an empty url and a path given, the path is used; a given url always wins.
        String image = !shareBean.getImageUrl().isEmpty() ? shareBean.getImageUrl() : shareBean.getImagePath();
        if (channel == null || image.isEmpty()) {
            shareBean.trigger(webApp, DoShareAsImageBean.ERROR_OTHER);
            return;
        }
        // Both url and path go into the content, not only the one chosen above.
        WebAppShareInfo shareInfo = JsonUtils.fromJson(
                ShareListHelper.INSTANCE.buildShareContent(shareBean.getImageUrl(), shareBean.getImagePath(), shareBean.getText()), WebAppShareInfo.class);
        // The web app's activity must be a YtkActivity, or this cast throws.
        new ShareKit.ShareKitBuilder().with(new ActivityShareContext((YtkActivity) webApp.getActivity()))
                .data(new LocalShareDataProvider<>(shareInfo))
                .build()
                .share(channel.getChannelData());
        // Sent as soon as share returns.
        shareBean.trigger(webApp, null);
    }
}
