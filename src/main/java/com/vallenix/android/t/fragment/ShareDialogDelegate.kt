/*
 * Share delegate for the image preview that keeps the base delegate's behaviour but returns an
 * empty share title.
 */
package com.vallenix.android.t.fragment

import com.vallenix.android.solar.share.shareInterface.IDataProvider
import com.vallenix.android.t.share.data.ShareInfo
import com.zensazo.android.common.base.activity.YtkActivity
import unnamed.BaseShareDelegate

class ShareDialogDelegate(activity: YtkActivity, dataProvider: IDataProvider<ShareInfo>) :
    BaseShareDelegate(activity, dataProvider) {

    override fun getShareTitle() = ""
}
