/*
 * Runnable that calls resume on the given activity's reviewFragment, which must be set by the time
 * it runs.
 */
package unnamed;

import com.vallenix.android.t.activity.homework.AssignIndividualQuestionsActivity;

public final class RefreshRunnable2 implements Runnable {
    public final AssignIndividualQuestionsActivity activity;

    public RefreshRunnable2(final AssignIndividualQuestionsActivity activity) {
        this.activity = activity;
    }

    // Runnable methods

    @Override
    public final void run() {
        activity.reviewFragment.resume();
    }
}
