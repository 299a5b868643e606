/*
 * Raw Comparator that orders SHRWithUserMeta entries by delegating to
 * HomeworkCompletionListActivity.compareByName with the bound activity. Elements of any other type
 * throw ClassCastException.
 */
package unnamed;

import com.vallenix.android.t.activity.homework.HomeworkCompletionListActivity;
import com.vallenix.android.t.data.homework.SHRWithUserMeta;

import java.util.Comparator;

public final class HomeworkCompletionComparator implements Comparator {
    public final HomeworkCompletionListActivity activity;

    public HomeworkCompletionComparator(HomeworkCompletionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int compare(Object first, Object second) {
        SHRWithUserMeta shrWithUserMeta0 = (SHRWithUserMeta) first;
        SHRWithUserMeta shrWithUserMeta1 = (SHRWithUserMeta) second;
        int cp = HomeworkCompletionListActivity.compareByName(this.activity, shrWithUserMeta0, shrWithUserMeta1);

        return cp;
    }
}
