/*
 * Carries an image URL and a local image path, both empty by default, with error codes 2700 to
 * 2703 for permission, download and save failures.
 */
package com.bramenia.android.common.webview.bean

import com.bramenia.android.common.webview.base.JsBridgeBean

/**
 * Save image
 * 保存网上的图片到相册
 */
data class SaveImageToAlbumBean(val imageUrl: String = "",
                                val imagePath: String = ""): JsBridgeBean() {

    companion object ErrorCode {
        const val ERROR_OTHER = 2700
        const val ERROR_NO_PERMISSION = 2701
        const val ERROR_DOWNLOAD_FAIL = 2702
        const val ERROR_SAVE_FAIL = 2703
    }
}
