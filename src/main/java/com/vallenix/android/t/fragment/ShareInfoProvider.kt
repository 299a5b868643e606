/*
 * Builds share data for SingleImageFragment, returning the same WebAppShareInfo whatever key is
 * passed: the fragment's original image URL, read when each call is made.
 */
package com.vallenix.android.t.fragment

import com.vallenix.android.solar.share.shareInterface.IDataProvider
import com.vallenix.android.t.share.data.ShareInfo
import com.vallenix.android.t.share.data.WebAppShareInfo

class ShareInfoProvider(private val fragment: SingleImageFragment) : IDataProvider<ShareInfo> {

    override fun getShareInfo(key: String): ShareInfo {
        return WebAppShareInfo().apply {
            shareType = 1
            imageUrl = fragment.previewConfig!!.original.toString()
        }
    }
}
