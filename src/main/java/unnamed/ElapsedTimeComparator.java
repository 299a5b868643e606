/*
 * Orders homework results by ascending elapsed time and falls back to the activity's name
 * comparison when the times are equal.
 */
package unnamed;

import com.vallenix.android.t.activity.homework.HomeworkCompletionListActivity;
import com.vallenix.android.t.data.homework.SHRWithUserMeta;

import java.util.Comparator;

public final class ElapsedTimeComparator implements Comparator<SHRWithUserMeta> {
    public final HomeworkCompletionListActivity activity;

    public ElapsedTimeComparator(HomeworkCompletionListActivity homeworkCompletionListActivity) {
        this.activity = homeworkCompletionListActivity;
    }

    @Override
    public final int compare(SHRWithUserMeta sHRWithUserMeta, SHRWithUserMeta sHRWithUserMeta2) {
        if (sHRWithUserMeta.getElapsedTime() == sHRWithUserMeta2.getElapsedTime()) {
            return HomeworkCompletionListActivity.compareByName(this.activity, sHRWithUserMeta, sHRWithUserMeta2);
        }
        // Only the sign is returned: times 30 and 45 give -1, and 45 and 30 give 1.
        return sHRWithUserMeta.getElapsedTime() - sHRWithUserMeta2.getElapsedTime() < 0 ? -1 : 1;
    }
}
