package unnamed;

import android.view.View;

import com.vallenix.android.t.activity.group.ExerciseListActivity;

/**
 * Loads the next homework page of an exercise list when clicked, reading the activity's nextCursor
 * at click time rather than when the listener was created.
 */
public final class ExerciseListClickListener implements View.OnClickListener {
    public final ExerciseListActivity activity;

    public ExerciseListClickListener(ExerciseListActivity exerciseListActivity) {
        this.activity = exerciseListActivity;
    }

    @Override
    public final void onClick(View view) {
        ExerciseListActivity activity = this.activity;
        activity.loadHomeworkPage(activity.nextCursor);
    }
}
