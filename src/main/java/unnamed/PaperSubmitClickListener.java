/*
 * Click handler that starts a PaperQuestionsLoadTask for the held activity on the executor shared
 * by PaperQuestionsActivity. Each click creates a new task, since an AsyncTask instance can be
 * executed only once.
 */
package unnamed;

import android.view.View;

import com.vallenix.android.t.activity.homework.PaperQuestionsActivity;
import com.vallenix.android.t.activity.homework.PaperQuestionsLoadTask;

public final class PaperSubmitClickListener implements View.OnClickListener {
    public final PaperQuestionsActivity activity;

    public PaperSubmitClickListener(PaperQuestionsActivity paperQuestionsActivity) {
        this.activity = paperQuestionsActivity;
    }

    @Override
    public final void onClick(View view) {
        final PaperQuestionsActivity activity = this.activity;
        new PaperQuestionsLoadTask(activity).executeOnExecutor(PaperQuestionsActivity.executor, new Void[0]);
    }
}
