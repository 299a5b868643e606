package com.zensazo.android.common.network.dns

import okhttp3.EventListener
import unnamed.YtkNetwork

/**
 * 提供 HttpDns 使用的 EventListener, 先初始化网络实例, 总是返回 null
 */
object HttpDnsEventListener : () -> EventListener? {

    /**
     * Only the side effect matters: the network instance is initialized, and returning null
     * attaches no EventListener.
     */
    override fun invoke(): EventListener? {
        YtkNetwork.getInstance().initialize()
        return null
    }

}
