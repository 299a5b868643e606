package unnamed;

import com.vallenix.android.t.activity.homework.HomeworkCompletionListActivity;
import com.vallenix.android.t.data.homework.SHRWithUserMeta;

import java.util.Comparator;

/**
 * The completion list's comparator at index 2 of getComparators, which the accuracy menu entry
 * (MENU_ACCURACY = 2) selects: higher correct rate first, then the shorter time, then by name.
 * (The time order alone is ElapsedTimeComparator, index 3, MENU_DURATION.)
 */
public final class DurationComparator implements Comparator<SHRWithUserMeta> {
    public final HomeworkCompletionListActivity activity;

    public DurationComparator(HomeworkCompletionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int compare(SHRWithUserMeta a, SHRWithUserMeta b) {
        int byRate = Double.compare(b.getCorrectRate(), a.getCorrectRate());
        if (byRate != 0) {
            return byRate;
        }
        if (a.getElapsedTime() != b.getElapsedTime()) {
            return a.getElapsedTime() < b.getElapsedTime() ? -1 : 1;
        }
        return HomeworkCompletionListActivity.compareByName(activity, a, b);
    }
}
