/*
 * Sorts completion rows by difficulty, highest first, breaking ties with the activity's name
 * comparison; the activity is kept only to pass to compareByName.
 */
package unnamed;

import com.vallenix.android.t.activity.homework.HomeworkCompletionListActivity;
import com.vallenix.android.t.data.homework.SHRWithUserMeta;

import java.util.Comparator;

/**
 * The completion list's difficulty order (MENU_DIFFICULTY): harder homework first, equal
 * difficulty by name.
 */
public final class DifficultyComparator implements Comparator<SHRWithUserMeta> {
    public final HomeworkCompletionListActivity activity;

    public DifficultyComparator(HomeworkCompletionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int compare(SHRWithUserMeta a, SHRWithUserMeta b) {
        // b comes before a so larger difficulty sorts first: 0.8 against 0.5 gives a negative
        // result, putting 0.8 ahead.
        int byDifficulty = Double.compare(b.getDifficulty(), a.getDifficulty());
        return byDifficulty != 0 ? byDifficulty : HomeworkCompletionListActivity.compareByName(activity, a, b);
    }
}
