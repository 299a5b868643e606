/*
 * Publishes a local image to QZone by running QQShareUtil.shareQZoneLocalImage inside
 * QQShareRouterActivity.toQQShareRouterActivity, with the Activity given to the lambda.
 */
package com.vallenix.android.solar.share.qq

import android.app.Activity
import com.vallenix.android.solar.shareInterface.IChannelShareCallback

class QZoneImageShareChannel : BaseQZoneShareChannel<QZoneImageShareData>() {
    override fun share(
        activity: Activity,
        shareData: QZoneImageShareData,
        shareCallback: IChannelShareCallback
    ) {
        QQShareRouterActivity.toQQShareRouterActivity(activity) { context ->
            QQShareUtil.shareQZoneLocalImage(context, shareData.imageAbsolutePath, shareCallback)
        }
    }
}
