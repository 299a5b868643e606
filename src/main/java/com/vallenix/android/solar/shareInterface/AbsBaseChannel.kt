/*
 * Base for share channels bound to one ShareData type, read by reflection from the type argument
 * of the direct superclass. doShare claims a request only when the data's runtime class equals
 * that type, then either shares or reports the support failure through the callback. isSupported
 * and supportShareDataClazz reuse the same check and reflection.
 */
package com.vallenix.android.solar.shareInterface

import android.app.Activity
import android.content.Context
import java.lang.reflect.ParameterizedType

/**
 * @param ShareData 分享的实体数据类型
 */
abstract class AbsBaseChannel<ShareData : IShareData> : IShareChannel {

    final override fun doShare(activity: Activity, shareData: IShareData, shareCallback: IChannelShareCallback): Boolean {
        val shareDataClazz = getShareDataClazz()

        return if (shareData::class.java == shareDataClazz) {
            val failData = checkSupportFailReason(activity)
            if (failData == null) {
                share(activity, shareData as ShareData, shareCallback)
            } else {
                shareCallback.onFail(failData)
            }
            // True means this channel handled the request, even when it only reported a failure;
            // false means the data type did not match.
            true
        } else {
            false
        }
    }

    // 只解析直接父类上声明的泛型参数
    private fun getShareDataClazz()
            = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as java.lang.Class<ShareData>

    final override fun isSupported(context: Context): Boolean = checkSupportFailReason(context) == null

    final override fun supportShareDataClazz(): List<Class<out IShareData>> = listOf(getShareDataClazz())

    abstract fun share(activity: Activity, shareData: ShareData, shareCallback: IChannelShareCallback)

    abstract fun checkSupportFailReason(context: Context): ChannelFailData?
}
