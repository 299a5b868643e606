/*
 * When run, asks the report fragment's list scroll tracker to recheck which items are visible, so
 * it can be posted to run later.
 */
package unnamed;

import com.vallenix.android.t.activity.homework.ExerciseReportFragment;

public final class HomeworkRunnable implements Runnable {
    public final ExerciseReportFragment homework;

    @Override
    public final void run() {
        ExerciseReportFragment.getMagicList(this.homework).scrollTracker.checkVisibleItems();
    }

    public HomeworkRunnable(ExerciseReportFragment homework) {
        this.homework = homework;
    }
}
