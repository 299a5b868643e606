/*
 * Carries the images to preview, the zero-based index shown first, and the download and share
 * button flags. Equality and hashing compare the urls by content rather than by array identity.
 */
package com.bramenia.android.common.webview.bean

import com.bramenia.android.common.webview.base.JsBridgeBean

/**
 * 图片预览
 *
 * @param active 当前显示的图片序号, 从 0 开始
 * @param urls 预览图片列表 [String] url list
 */
data class PreviewImageBean(val active: Int = 0,
                            val needDownload: Boolean = false, //是否显示下载按钮
                            val needShare: Boolean = false, //是否显示分享按钮
                            val urls: Array<String> = arrayOf()) : JsBridgeBean() {
    /**
     * Checks every field in turn and returns false at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as PreviewImageBean

        if (active != other.active) return false
        if (needDownload != other.needDownload) return false
        if (needShare != other.needShare) return false
        if (!urls.contentEquals(other.urls)) return false

        return true
    }

    /**
     * Starts from active and folds in each later field with a multiplier of 31, e.g. active 2 with
     * needDownload false gives 31*2+1237 = 1299 before needShare.
     */
    override fun hashCode(): Int {
        var result = active
        result = 31 * result + needDownload.hashCode()
        result = 31 * result + needShare.hashCode()
        result = 31 * result + urls.contentHashCode()
        return result
    }
}
