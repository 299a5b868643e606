package unnamed;

import android.view.View;

import com.vallenix.android.t.activity.homework.KeypointQuestionsActivity;

/**
 * The sort button of the keypoint question list: opens the sort choices (closing the question
 * type choices), or closes them when they are open.
 */
public final class SortContainerClickListener implements View.OnClickListener {
    public final KeypointQuestionsActivity activity;

    public SortContainerClickListener(KeypointQuestionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.sortSetting.getVisibility() == View.VISIBLE) {
            activity.sortSelectionListener.onDismiss();
        } else {
            activity.questionTypeSetting.setVisibility(View.GONE);
            activity.sortSetting.setVisibility(View.VISIBLE);
        }
    }
}
