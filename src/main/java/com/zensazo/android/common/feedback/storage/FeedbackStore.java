/*
 * Caches feedback data per user in the "table_pref_userid" pref table, with every key scoped by
 * the session user id. The topic list is stored as one JSON string. Each order detail sits under
 * its own key made from the order id. updateTopicFromOrder reads the stored list and moves the
 * matching topic's update time up to that order's newest comment. It clears the topic's new flag,
 * re-sorts the list newest-first when a time changed, and writes the list back.
 */
package com.zensazo.android.common.feedback.storage;

import com.google.gson.reflect.TypeToken;
import com.zensazo.android.common.feedback.data.Order;
import com.zensazo.android.common.feedback.data.UserFeedbackComment;
import com.zensazo.android.common.feedback.data.UserFeedbackTopic;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import unnamed.BaseStore;
import unnamed.CommonUtils3;
import unnamed.FeedbackDatabase;
import unnamed.JsonUtils;
import unnamed.PrefTable2;
import unnamed.PrefTableHelper;
import unnamed.StringUtils;
import unnamed.UserSession;

public final class FeedbackStore extends BaseStore {

    /**
     * Lazily created by getInstance using double-checked locking.
     */
    public static FeedbackStore instance;

    public static FeedbackStore getInstance() {
        if (instance == null) {
            synchronized (FeedbackStore.class) {
                if (instance == null) {
                    instance = new FeedbackStore();
                }
            }
        }
        return instance;
    }

    /**
     * The key is the fixed prefix and the order id joined with "."; saveOrder uses it, so the same
     * id always maps to the same entry.
     */
    public static String getDetailKey(String orderId) {
        return StringUtils.join("kf5-feedback.detail", ".", orderId);
    }

    public final void setHasNewFeedback(boolean hasNew) {
        PrefTable2.PrefEditor ed = (PrefTable2.PrefEditor) getPrefs().edit(getUserId());
        ed.putBoolean("kf5-feedback.has.new", hasNew);
        ed.commit();
    }

    public final void saveTopicList(List<UserFeedbackTopic> topicList) {
        PrefTable2 prefs = getPrefs();
        PrefTableHelper.putUserString(prefs, getUserId(), "kf5-feedback.list", JsonUtils.toJson(topicList, new TypeToken<List<UserFeedbackTopic>>() {}));
    }

    public final List<UserFeedbackTopic> getTopicList() {
        PrefTable2 prefs = getPrefs();
        String json = prefs.getValue(getUserId(), "kf5-feedback.list");
        // A missing entry is turned into an empty string before parsing, so JsonUtils never
        // receives null.
        if (json == null) {
            json = "";
        }
        List<UserFeedbackTopic> topicList = JsonUtils.fromJson(json, new TypeToken<List<UserFeedbackTopic>>() {});
        return topicList;
    }

    public final void saveOrder(long orderId, Order order) {
        String key = getDetailKey(String.valueOf(orderId));
        // Passing null deletes the stored detail for that order instead of writing one.
        if (order == null) {
            PrefTable2.PrefEditor editor = (PrefTable2.PrefEditor) getPrefs().edit(getUserId());
            editor.remove(key);
            editor.commit();
        }
        else {
            PrefTableHelper.putUserString(getPrefs(), getUserId(), key, order.writeJson());
        }
    }

    public final void updateTopicFromOrder(Order order) {
        List<UserFeedbackTopic> topicList = getTopicList();
        // Returns early when the stored list is empty, so nothing is written back.
        if (CommonUtils3.isCollectionEmpty(topicList)) {
            return;
        }
        boolean changed = false;
        for (UserFeedbackTopic topic : topicList) {
            // Only the first topic with a matching order id is updated, because the loop breaks
            // after it.
            if (topic.getOrderId() == order.getId()) {
                long timestamp = topic.getUpdatedTime();
                for (UserFeedbackComment comment : order.getComments()) {
                    // For example, a topic updated at 100 with comments at 90, 150 and 120 ends
                    // with a timestamp of 150, which is above 100, so changed becomes true and the
                    // topic is set to 150.
                    if (comment.getCreatedTime() > timestamp) {
                        timestamp = comment.getCreatedTime();
                    }
                }
                if (timestamp > topic.getUpdatedTime()) {
                    changed = true;
                    topic.setUpdatedTime(timestamp);
                }
                // The new flag is cleared even when no comment is newer, because opening the order
                // counts as seeing it.
                topic.setHasNew(false);
                break;
            }
        }
        if (changed) {
            // Sorting is skipped when no time moved, since the stored order is then left as it
            // was.
            Collections.sort(topicList, new UpdateTimeComparator());
        }
        // The list is written back even when unchanged, so the cleared new flag is saved.
        saveTopicList(topicList);
    }

    public final PrefTable2 getPrefs() {
        // Creates the shared FeedbackDatabase on first use with double-checked locking on its
        // class.
        if (FeedbackDatabase.instance == null) {
            synchronized (FeedbackDatabase.class) {
                if (FeedbackDatabase.instance == null) {
                    FeedbackDatabase.instance = new FeedbackDatabase();
                }
            }
        }
        return (PrefTable2) FeedbackDatabase.instance.getTable(
                "table_pref_userid",
                PrefTable2.class);
    }

    public final int getUserId() {
        Objects.requireNonNull(UserSession.getInstance());
        return UserSession.getInstance().getUserIdOrZero();
    }

}
