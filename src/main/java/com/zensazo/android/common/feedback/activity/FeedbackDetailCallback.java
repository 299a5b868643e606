/*
 * Handles the result of loading one feedback order for FeedbackDetailActivity. It writes the
 * order, its comments and the ids found in the order's details JSON straight into the activity's
 * fields, then refreshes the activity's comment adapter. Through the CachedApiCallback hooks it
 * also stores each fetched order in FeedbackStore under the activity's feedbackId and can read it
 * back from the current user's prefs, so feedbackId must be set before any hook runs.
 */
package com.zensazo.android.common.feedback.activity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zensazo.android.common.feedback.data.Order;
import com.zensazo.android.common.feedback.storage.FeedbackStore;
import com.vallenix.android.common.exception.NoNetworkException;

import unnamed.PrefTableHelper;
import unnamed.CachedApiCallback;
import unnamed.CommonUtils;
import unnamed.CommonUtils4;
import unnamed.JsonUtils;
import unnamed.StringResources;

public final class FeedbackDetailCallback extends CachedApiCallback {
    public final FeedbackDetailActivity activity;

    public FeedbackDetailCallback(FeedbackDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Errors only show a toast, so the activity's fields and adapter keep whatever they held
     * before.
     */
    @Override
    public final void onError(Throwable e) {
        if (e instanceof NoNetworkException) {
            CommonUtils4.showToastResStyled(StringResources.ytknetwork_error_no_network, false);
        } else {
            CommonUtils4.showToastResStyled(StringResources.feedback_network_failed, false);
        }
    }

    @Override
    public final void onSuccess(Object data) {
        activity.order = (Order) data;
        activity.comments = activity.order.getComments();
        activity.questionId = -1;
        activity.exerciseId = 0;

        // parse jsonDetail
        String jsonDetail = activity.order.getDetails();
        JsonObject details;
        try {
            // If the details string fails to parse, an empty object is used instead, so every id
            // below takes its default for a missing key.
            details = JsonUtils.parseJsonObject(jsonDetail);
        } catch (Exception e) {
            details = new JsonObject();
        }
        JsonElement jsonElem;

        // A present courseId also switches questionTitle from null to an empty string. For
        // example, details {"courseId":3} give courseId 3, questionTitle "", questionId -1 and
        // exerciseId 0.
        jsonElem = details.get("courseId");
        if (jsonElem == null) {
            activity.courseId = -1;
            activity.questionTitle = null;
        } else {
            activity.courseId = jsonElem.getAsInt();
            activity.questionTitle = "";
        }

        jsonElem = details.get("questionId");
        if (jsonElem == null) {
            activity.questionId = -1;
        } else {
            activity.questionId = jsonElem.getAsInt();
        }

        jsonElem = details.get("exerciseId");
        if (jsonElem == null) {
            activity.exerciseId = 0;
        } else {
            activity.exerciseId = jsonElem.getAsLong();
        }

        activity.adapter.setItems(activity.comments);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public final void saveToCache(Object data) {
        Order currentOrder = (Order) data;
        // The store receives the order under the activity's feedbackId and also updates a topic
        // from the same order.
        FeedbackStore.getInstance().saveOrder(activity.feedbackId, currentOrder);
        FeedbackStore.getInstance().updateTopicFromOrder(currentOrder);
    }

    @Override
    public final Object loadFromCache() {
        FeedbackStore store = FeedbackStore.getInstance();
        // The key is built from feedbackId as decimal text and read from the current user's
        // section of the store's prefs.
        String key = FeedbackStore.getDetailKey(Long.valueOf(activity.feedbackId).toString());
        return (Order) PrefTableHelper.readUserJson(store.getPrefs(), store.getUserId(), key, Order.class);
    }
}
