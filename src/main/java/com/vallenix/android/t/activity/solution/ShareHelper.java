/*
 * Share dialog delegate for the solution screen: passes the activity and data provider to
 * ShareDialogDelegate and names its share base "QuestionPage".
 */
package com.vallenix.android.t.activity.solution;

import com.vallenix.android.solar.share.shareInterface.IDataProvider;
import com.zensazo.android.common.base.activity.YtkActivity;

import unnamed.ShareDialogDelegate;

public final class ShareHelper extends ShareDialogDelegate {
    public ShareHelper(YtkActivity activity, IDataProvider dataProvider) {
        super(activity, dataProvider);
    }

    @Override
    public final String getShareBaseName() {
        return "QuestionPage";
    }
}
