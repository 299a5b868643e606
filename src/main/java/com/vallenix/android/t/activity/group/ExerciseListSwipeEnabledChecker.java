/*
 * Answers, for a list position, whether the adapter entry there is an unflagged homework row. An
 * empty adapter or an out-of-range position yields false before getItem is ever called.
 */
package com.vallenix.android.t.activity.group;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.vallenix.android.t.data.Homework;

import unnamed.LogUtils;
import unnamed.NamedValue;

public final class ExerciseListSwipeEnabledChecker implements SwipeMenuListView.d {
    public final ExerciseListActivity activity;

    public ExerciseListSwipeEnabledChecker(ExerciseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean a(int position) {
        LogUtils.buildLogTag(activity);
        if (activity.homeworkAdapter.getDataCount() == 0) {
            return false;
        }
        // The range check keeps getItem from being asked for a position the adapter does not hold,
        // such as -1 or the data count itself.
        if (position < 0 || position >= activity.homeworkAdapter.getDataCount()) {
            return false;
        }
        NamedValue<Homework> item = (NamedValue<Homework>) activity.homeworkAdapter.getItem(position);
        return !item.flag;
    }
}
