/*
 * Handles the page's direct-share call. It looks up the target channel from the call's type, and
 * builds a data provider from the inline share JSON or, when that is absent, from the share info
 * URL. It then runs the share kit in the web app's activity and answers the page through the bean.
 */
package com.vallenix.android.t.web;

import com.vallenix.android.solar.share.ShareKit;
import com.vallenix.android.solar.share.shareInterface.IDataProvider;
import com.vallenix.android.t.share.data.LocalShareDataProvider;
import com.vallenix.android.t.share.data.RemoteShareDataProvider;
import com.vallenix.android.t.share.data.ShareChannel;
import com.vallenix.android.t.share.data.WebAppShareInfo;
import com.bramenia.android.common.webview.base.JsBridgeBean;
import com.zensazo.android.common.base.activity.YtkActivity;
import com.bramenia.android.common.webview.bean.DoShareBean;

import unnamed.ActivityShareContext;
import unnamed.JsBridgeCallback;
import unnamed.JsonUtils;
import unnamed.ShareListHelper;

/**
 * doShare: shares the page's share info (given inline, else fetched from shareInfoUrl) straight to
 * one channel; 2200 when the channel is unknown.
 */
public final class DoShareHandler implements JsBridgeCallback {
    public final BaseWebApp webApp;

    public DoShareHandler(BaseWebApp webApp) {
        this.webApp = webApp;
    }

    @Override
    public final void onResult(JsBridgeBean bean) {
        // A null bean returns without answering the page, so its callback never fires.
        DoShareBean doShareBean = (DoShareBean) bean;
        if (doShareBean == null) {
            return;
        }
        ShareChannel channel = ShareListHelper.INSTANCE.getChannel(doShareBean.getType());
        if (channel == null) {
            doShareBean.trigger(webApp, DoShareBean.ERROR_OTHER);
            return;
        }
        // Inline share info wins. The JSON element is turned back into text and parsed into
        // WebAppShareInfo, and the URL is used only when this yields null.
        WebAppShareInfo shareInfo = doShareBean.getShareInfoJson() == null ? null
                : JsonUtils.fromJson(doShareBean.getShareInfoJson().toString(), WebAppShareInfo.class);
        IDataProvider dataProvider = shareInfo != null ? new LocalShareDataProvider<>(shareInfo)
                : new RemoteShareDataProvider(doShareBean.getShareInfoUrl());
        // The activity is cast to YtkActivity unchecked, so the web app must be hosted in one.
        new ShareKit.ShareKitBuilder().with(new ActivityShareContext((YtkActivity) webApp.getActivity()))
                .data(dataProvider)
                .build()
                .share(channel.getChannelData());
        // The page gets a success answer as soon as share() returns; the share's own outcome is
        // not reported back.
        doShareBean.trigger(webApp, null);
    }
}
