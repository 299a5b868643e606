/*
 * Handles a school search result on the school settings screen.
 */
package com.vallenix.android.t.activity.setting;

import java.util.List;

import unnamed.CommonUtils3;
import unnamed.LogUtils;

public final class SchoolListCallback extends SchoolSettingActivity.SchoolSearchCallback {
    public final SchoolSettingActivity activity;

    public SchoolListCallback(SchoolSettingActivity schoolSettingActivity, int i, String str, String str2) {
        // The superclass is an inner class of SchoolSettingActivity, so its constructor is called
        // through that activity instance.
        schoolSettingActivity.super(i, str);
        this.activity = schoolSettingActivity;
    }

    @Override
    public final void onSuccess(List list) {
        super.onSuccess(list);
        LogUtils.buildLogTag(this.activity);
        // An empty result falls back to loading the province list; otherwise the loading view is
        // hidden and the schools are shown.
        if (CommonUtils3.isCollectionEmpty(list)) {
            SchoolSettingActivity.loadProvinceList(this.activity);
        } else {
            this.activity.hideLoadingView();
            this.activity.showSearchResults(list, false);
        }
    }
}
