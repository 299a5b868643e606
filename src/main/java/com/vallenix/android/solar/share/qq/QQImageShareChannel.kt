/*
 * Shares a local image to QQ by running QQShareUtil.shareQQLocalImage inside
 * QQShareRouterActivity.toQQShareRouterActivity, using the Activity handed to the lambda rather
 * than the caller's.
 */
package com.vallenix.android.solar.share.qq

import android.app.Activity
import com.vallenix.android.solar.shareInterface.IChannelShareCallback

class QQImageShareChannel : BaseQQShareChannel<QQImageShareData>() {
    override fun share(
        activity: Activity,
        shareData: QQImageShareData,
        shareCallback: IChannelShareCallback
    ) {
        QQShareRouterActivity.toQQShareRouterActivity(activity) { context ->
            QQShareUtil.shareQQLocalImage(context, shareData.imageAbsolutePath, shareCallback)
        }
    }
}
