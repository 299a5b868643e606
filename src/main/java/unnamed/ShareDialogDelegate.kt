/*
 * Routes each share-dialog channel button to a ShareKit share for the matching ShareChannel, using
 * the shared data provider and logging cancel, click and failure events. Each button override runs
 * the parent handler first, then starts the share.
 */
package unnamed

import com.vallenix.android.solar.share.ShareKit
import com.vallenix.android.solar.share.impl.ShareKitFailData
import com.vallenix.android.solar.share.shareInterface.IDataProvider
import com.vallenix.android.solar.share.shareInterface.IShareCallback
import com.vallenix.android.solar.shareInterface.IShareFailData
import com.vallenix.android.solar.shareInterface.ShareFailData
import com.vallenix.android.t.share.data.ShareChannel
import com.vallenix.android.t.share.data.ShareInfo
import com.zensazo.android.common.base.activity.YtkActivity
import java.io.PrintWriter
import java.io.StringWriter

/**
 * 分享弹窗中各渠道的分享处理
 */
abstract class ShareDialogDelegate(val activity: YtkActivity, val shareDataProvider: IDataProvider<ShareInfo>) :
    ShareDialogFragment.ShareHandler() {

    override fun shareToWechat() {
        super.shareToWechat()
        // Each channel override keeps the parent behaviour, then shares; the WeChat button maps to
        // ShareChannel.WeChat, the timeline button to WeChatTimeLine, and so on.
        shareToChannel(ShareChannel.WeChat)
    }

    override fun shareToWechatTimeline() {
        super.shareToWechatTimeline()
        shareToChannel(ShareChannel.WeChatTimeLine)
    }

    override fun shareToQq() {
        super.shareToQq()
        shareToChannel(ShareChannel.QQ)
    }

    override fun shareToQzone() {
        super.shareToQzone()
        shareToChannel(ShareChannel.QZone)
    }

    override fun shareToWeibo() {
        super.shareToWeibo()
        shareToChannel(ShareChannel.WeiBo)
    }

    /**
     * Builds a fresh ShareKit for every call, wrapping the activity in ActivityShareContext, and
     * shares channel.channelData; nothing is kept between shares.
     */
    fun shareToChannel(channel: ShareChannel) {
        val context = ActivityShareContext(activity)
        ShareKit.ShareKitBuilder()
            .with(context)
            .callback(object : IShareCallback {
                override fun shareCallbackOwner() = activity

                // Success is not logged; only cancel, click and failure leave a log line, all
                // under the tag CommonShareDialogDelegate.
                override fun onShareSuccess(channelName: String) {
                }

                override fun onShareCancel(channelName: String) {
                    LogUtils.log("CommonShareDialogDelegate", "onShareCancel, $channelName")
                }

                override fun onShareChannelClick(channelName: String) {
                    LogUtils.log("CommonShareDialogDelegate", "onShareChannelClick, $channelName")
                }

                override fun onShareFail(channelName: String, data: IShareFailData?) {
                    // A ShareKitFailData yields the full stack trace of its throwable as text; any
                    // other errorData is logged via toString; data that is not a ShareFailData
                    // leaves errorMsg null, which is logged as "null".
                    val errorMsg = (data as? ShareFailData)?.let {
                        when (it.errorData) {
                            is ShareKitFailData -> {
                                StringWriter().let { stringWriter ->
                                    PrintWriter(stringWriter).let { printWriter ->
                                        (it.errorData as ShareKitFailData).throwable.printStackTrace(printWriter)
                                        // Flushing before reading makes sure the whole trace has
                                        // reached the StringWriter.
                                        printWriter.flush()
                                        stringWriter.toString()
                                    }
                                }
                            }
                            else -> {
                                it.errorData.toString()
                            }
                        }
                    }
                    LogUtils.log("CommonShareDialogDelegate", "onShareFail, $channelName, ${errorMsg}")
                }
            })
            .data(shareDataProvider)
            .build()
            .share(channel.channelData)
    }
}
