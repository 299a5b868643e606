/*
 * Reacts to a swipe-menu button on the exercise list. Only button index 0 does anything: for an
 * unflagged row it logs the click and runs a DeleteHomeworkGroupCallback with the homework and its
 * id.
 */
package com.vallenix.android.t.activity.group;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.vallenix.android.t.data.Homework;

import unnamed.DeleteHomeworkGroupCallback;
import unnamed.FrogLogger2;
import unnamed.LogUtils;
import unnamed.NamedValue;

public final class ExerciseListSwipeMenuListener implements SwipeMenuListView.b {
    public final ExerciseListActivity activity;

    public ExerciseListSwipeMenuListener(ExerciseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position, int index) {
        LogUtils.buildLogTag(activity);
        switch (index) {
            case 0:
                NamedValue<Homework> item = (NamedValue<Homework>) activity.homeworkAdapter.getItem(position);
                if (item.flag) {
                    return;
                }
                FrogLogger2.getInstance().logClick("History", "delete");
                Homework homework = item.value;
                // The id goes in as a decimal string beside the homework object itself, together
                // with this listener, and the callback executes against the activity.
                new DeleteHomeworkGroupCallback(this, String.valueOf(homework.getId()), homework).execute(activity);
                break;
        }
    }
}
