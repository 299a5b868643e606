/*
 * Feeds the feedback topic list into FeedbackListActivity's adapter and keeps that list cached in
 * FeedbackStore, through the CachedApiCallback hooks. The success path and the error path both end
 * by calling updateEmptyView, so the activity's empty view is updated even when loading fails.
 */
package com.zensazo.android.common.feedback.activity;

import com.zensazo.android.common.feedback.storage.FeedbackStore;
import com.vallenix.android.common.exception.NoNetworkException;

import java.util.List;

import unnamed.CachedApiCallback;
import unnamed.CommonUtils;
import unnamed.CommonUtils4;
import unnamed.StringResources;

public final class FeedbackListCallback extends CachedApiCallback {
    public final FeedbackListActivity activity;

    public FeedbackListCallback(FeedbackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(Throwable e) {
        if (e instanceof NoNetworkException) {
            CommonUtils4.showToastResStyled(StringResources.ytknetwork_error_no_network, false);
        } else {
            CommonUtils4.showToastResStyled(StringResources.feedback_network_failed, false);
        }
        FeedbackListActivity.updateEmptyView(activity);
    }

    @Override
    public final void onSuccess(Object data) {
        // The list is passed to the adapter unchanged and replaces the adapter's items before it
        // is redrawn.
        List topics = (List) data;
        activity.adapter.setItems(topics);
        activity.adapter.notifyDataSetChanged();
        FeedbackListActivity.updateEmptyView(activity);
    }

    @Override
    public final void saveToCache(Object data) {
        List topics = (List) data;
        FeedbackStore.getInstance().saveTopicList(topics);
    }

    @Override
    public final Object loadFromCache() {
        return FeedbackStore.getInstance().getTopicList();
    }
}
