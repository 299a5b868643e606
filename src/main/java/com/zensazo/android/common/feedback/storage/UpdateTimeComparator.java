/*
 * Orders feedback topics by update time, newest first, for FeedbackStore's list sort. The
 * comparator is raw, so any element that is not a UserFeedbackTopic throws ClassCastException.
 */
package com.zensazo.android.common.feedback.storage;

import com.zensazo.android.common.feedback.data.UserFeedbackTopic;

import java.util.Comparator;

public final class UpdateTimeComparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        UserFeedbackTopic info0 = (UserFeedbackTopic) o1;
        UserFeedbackTopic info1 = (UserFeedbackTopic) o2;
        long time0 = info0.getUpdatedTime();
        long time1 = info1.getUpdatedTime();
        // Comparing explicitly, rather than subtracting the longs, avoids overflow on extreme
        // values; a later time sorts first.
        if (time0 < time1) {
            return 1;
        }
        if (time0 > time1) {
            return -1;
        }
        return 0;
    }

}
