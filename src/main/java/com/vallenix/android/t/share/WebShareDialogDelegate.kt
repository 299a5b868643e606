/*
 * Connects a share dialog's channel buttons to ShareKit for web content. Each share rebuilds its
 * data provider from the current url and shareInfoJson, so changes to those public fields before a
 * tap take effect. The channel methods are final. Each one calls super and then shares through the
 * matching ShareChannel, so subclasses cannot change that sequence.
 */
package com.vallenix.android.t.share

import com.vallenix.android.solar.share.ShareKit
import com.vallenix.android.solar.share.shareInterface.IDataProvider
import com.vallenix.android.solar.share.shareInterface.IShareCallback
import com.vallenix.android.t.share.data.LocalShareDataProvider
import com.vallenix.android.t.share.data.RemoteShareDataProvider
import com.vallenix.android.t.share.data.ShareChannel
import com.vallenix.android.t.share.data.ShareDataProviderHandleWrapper
import com.vallenix.android.t.share.data.WebAppShareInfo
import com.zensazo.android.common.base.activity.YtkActivity
import unnamed.ActivityShareContext
import unnamed.CommonUtils4
import unnamed.JsonUtils
import unnamed.ShareDialogFragment

abstract class WebShareDialogDelegate(
    private val activity: YtkActivity,
    @JvmField var url: String?,
    @JvmField var shareInfoJson: String?,
    private val callback: IShareCallback?,
    private val shareType: Int
) : ShareDialogFragment.ShareHandler() {
    /**
     * Parsed again on every read. Blank JSON, or JSON that JsonUtils fails on with an Exception,
     * yields null, which sends shareDataProvider to the remote path.
     */
    private val shareInfoData: WebAppShareInfo? get() {
        var data: WebAppShareInfo? = null
        if (CommonUtils4.isNotBlank(shareInfoJson)) {
            try {
                data = JsonUtils.fromJson(shareInfoJson, WebAppShareInfo::class.java)
            } catch (t: Exception) {
                //ignored
            }
        }
        return data
    }

    /**
     * Built for each share from the current url and JSON (the screen sets them per request). Parsed
     * share info is used locally; otherwise the data comes from url.
     */
    private val shareDataProvider: ShareDataProviderHandleWrapper<WebAppShareInfo> get() {
        val dataProvider: IDataProvider<WebAppShareInfo> = shareInfoData?.let {
            LocalShareDataProvider(it)
        } ?: RemoteShareDataProvider(url)

        // The mapper stamps this delegate's shareType onto whatever info the provider yields; a
        // null info passes through unchanged.
        return ShareDataProviderHandleWrapper(dataProvider) {
            it?.shareType = shareType
            it
        }
    }

    /**
     * super runs before shareVia, so any base-class handling finishes before the ShareKit share
     * starts.
     */
    final override fun shareToQq() {
        super.shareToQq()
        shareVia(ShareChannel.QQ)
    }

    final override fun shareToQzone() {
        super.shareToQzone()
        shareVia(ShareChannel.QZone)
    }

    final override fun shareToWechat() {
        super.shareToWechat()
        shareVia(ShareChannel.WeChat)
    }

    final override fun shareToWechatTimeline() {
        super.shareToWechatTimeline()
        shareVia(ShareChannel.WeChatTimeLine)
    }

    final override fun shareToWeibo() {
        super.shareToWeibo()
        shareVia(ShareChannel.WeiBo)
    }

    /**
     * A new ShareKit and data provider are built for each share.
     */
    private fun shareVia(channel: ShareChannel) {
        // The callback may be null, and ShareKit receives it as is.
        ShareKit.ShareKitBuilder()
            .with(ActivityShareContext(activity))
            .data(shareDataProvider)
            .callback(callback)
            .build()
            .share(channel.channelData)
    }
}
