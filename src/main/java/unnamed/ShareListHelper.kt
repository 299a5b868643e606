package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.bramenia.android.common.webview.bean.SharePlatform
import com.vallenix.android.t.share.data.ShareChannel
import com.vallenix.android.t.share.data.WebAppShareInfo
import com.vallenix.android.t.web.BaseWebApp

/**
 * What web pages may share to: the platforms a page names, the ShareChannel behind each, and the
 * list of those the phone can share to now (a channel's isSupported: its chat app is installed).
 */
object ShareListHelper {

    @JvmField
    val instance: ShareListHelper = this

    /**
     * The platforms found shareable by the last loadShareItems, in SharePlatform order.
     */
    @JvmField
    val shareItems: MutableList<ShareChannelConfig> = mutableListOf()

    /**
     * The chat app packages behind each platform, kept as the item's tags.
     */
    private fun packagesOf(platform: SharePlatform): Array<String> = when (platform) {
        SharePlatform.QQ, SharePlatform.QZONE -> arrayOf("com.tencent.mobileqq")
        SharePlatform.WECHAT, SharePlatform.MOMENTS -> arrayOf("com.tencent.mm")
        SharePlatform.WEIBO -> arrayOf("com.sina.weibo")
        SharePlatform.DINGDING -> arrayOf("com.alibaba.android.rimet")
    }

    fun getChannel(platform: SharePlatform?): ShareChannel? = when (platform) {
        SharePlatform.QQ -> ShareChannel.QQ
        SharePlatform.QZONE -> ShareChannel.QZone
        SharePlatform.WECHAT -> ShareChannel.WeChat
        SharePlatform.MOMENTS -> ShareChannel.WeChatTimeLine
        SharePlatform.WEIBO -> ShareChannel.WeiBo
        SharePlatform.DINGDING -> ShareChannel.DingDing
        null -> null
    }

    fun toSharePlatform(channel: ShareChannel?): SharePlatform? = when (channel) {
        ShareChannel.QQ -> SharePlatform.QQ
        ShareChannel.QZone -> SharePlatform.QZONE
        ShareChannel.WeChat -> SharePlatform.WECHAT
        ShareChannel.WeChatTimeLine -> SharePlatform.MOMENTS
        ShareChannel.WeiBo -> SharePlatform.WEIBO
        ShareChannel.DingDing -> SharePlatform.DINGDING
        null -> null
    }

    /**
     * Refills shareItems with the platforms whose channel the page's activity can share to.
     */
    @JvmStatic
    fun loadShareItems(webApp: BaseWebApp) {
        val activity = webApp.getActivity()
        val items = SharePlatform.values().filter { platform ->
            val channel = getChannel(platform)
            channel != null && runCatching { channel.channel.isSupported(activity) }.getOrDefault(false)
        }.map { ShareChannelConfig(it, packagesOf(it)) }
        synchronized(shareItems) {
            shareItems.clear()
            shareItems.addAll(items)
        }
    }

    /**
     * The answer to a page's getShareList: the names of the platforms it can share to now.
     */
    @JvmStatic
    fun createShareList(webApp: BaseWebApp): List<String> {
        loadShareItems(webApp)
        return synchronized(shareItems) { shareItems.map { it.platform.name } }
    }

    /**
     * Share info for an image (with its text) that a page asks to share, as the JSON the web
     * share delegate reads. A local picture (imagePath) is shared from its file, which the
     * converters take before imageUrl; its path also stands in imageUrl when the page gives no
     * address, so that the info is an image share (CommonShareInfo.getShareType).
     */
    @JvmStatic
    fun buildShareContent(imageUrl: String?, imagePath: String?, text: String?): String {
        val shareInfo = WebAppShareInfo()
        shareInfo.imageUrl = if (imageUrl.isNullOrEmpty()) imagePath else imageUrl
        if (!imagePath.isNullOrEmpty()) shareInfo.imageFileAbsolutePath = imagePath
        shareInfo.text = text
        return shareInfo.writeJson()
    }

    /**
     * The bitmap of a local image file, or null when it cannot be read.
     */
    @JvmStatic
    fun loadBitmap(localPath: String?): Bitmap? =
        if (localPath.isNullOrEmpty()) null else decodeBitmap(localPath)

    @JvmStatic
    fun decodeBitmap(path: String): Bitmap? = runCatching { BitmapFactory.decodeFile(path) }.getOrNull()
}
