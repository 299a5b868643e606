package unnamed;

import android.view.View;

import com.vallenix.android.t.activity.homework.KeypointQuestionsActivity;

/**
 * The question type button of the keypoint question list: opens the type choices (closing the
 * sort choices), or closes them when they are open.
 */
public final class QuestionTypeContainerClickListener implements View.OnClickListener {
    public final KeypointQuestionsActivity activity;

    public QuestionTypeContainerClickListener(KeypointQuestionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.questionTypeSetting.getVisibility() == View.VISIBLE) {
            activity.questionTypeSelectionListener.onDismiss();
        } else {
            activity.sortSetting.setVisibility(View.GONE);
            activity.questionTypeSetting.setVisibility(View.VISIBLE);
        }
    }
}
