/*
 * Orders submissions by difficulty, highest first, then correct rate, highest first, then elapsed
 * time, shortest first, and finally by the activity's name comparison when all three tie.
 */
package unnamed;

import com.vallenix.android.t.activity.homework.HomeworkCompletionListActivity;
import com.vallenix.android.t.data.homework.SHRWithUserMeta;

import java.util.Comparator;

public final class HomeworkComparator implements Comparator<SHRWithUserMeta> {

    public final HomeworkCompletionListActivity activity;

    public HomeworkComparator(HomeworkCompletionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int compare(SHRWithUserMeta item1, SHRWithUserMeta item2) {
        if (Double.compare(item1.getDifficulty(), item2.getDifficulty()) == 0) {
            if (Double.compare(item1.getCorrectRate(),
                    item2.getCorrectRate()) == 0) {
                if (Double.compare(item1.getElapsedTime(),
                        item2.getElapsedTime()) == 0) {
                    return HomeworkCompletionListActivity.compareByName(activity,
                            item1, item2);
                }
                // The times differ here, so the result is never 0: 30 against 45 gives -1, putting
                // the faster submission first.
                return (item1.getElapsedTime() - item2.getElapsedTime()) < 0 ? -1 : 1;
            }
            return Double.compare(item2.getCorrectRate(),
                    (item1.getCorrectRate()));
        }
        // The arguments are swapped relative to the usual order, which makes this sort descending.
        return Double.compare(item2.getDifficulty(),
                (item1.getDifficulty()));
    }
}
