/*
 * On click, refreshes the labels of the first two close-time options from the fragment's publish
 * time (or now). It then shows a PickerDialog through the activity's dialog manager with the
 * fragment's option callback and logs a setEndTime click.
 */
package unnamed;

import android.view.View;

import java.util.Objects;

public final class EndTimeClickListener implements View.OnClickListener {
    public final PublishExerciseFragment publishFragment;

    public EndTimeClickListener(PublishExerciseFragment publishExerciseFragment) {
        this.publishFragment = publishExerciseFragment;
    }

    @Override
    public final void onClick(View view) {
        PublishExerciseFragment publishExerciseFragment = this.publishFragment;
        int i = PublishExerciseFragment.DEFAULT_TYPE;
        long publishTimeOrNow = publishExerciseFragment.getPublishTimeOrNow();
        // Options: three days and seven days after the publish time
        publishExerciseFragment.closeTimeOptions.get(0).label = DateFormatter.formatMonthDayTime(259200000L + publishTimeOrNow) + "（3天后）";
        // The offsets are in milliseconds: 259200000 is 3 × 86400000 and 604800000 is 7 ×
        // 86400000. Both labels are set before the dialog is shown, so the dialog displays the
        // fresh values.
        publishExerciseFragment.closeTimeOptions.get(1).label = DateFormatter.formatMonthDayTime(publishTimeOrNow + 604800000L) + "（7天后）";
        PublishExerciseFragment fragment = this.publishFragment;
        fragment.requireYtkActivity().dialogManager.showDialog(PickerDialog.class, null).show(fragment.optionCallback);
        Objects.requireNonNull(this.publishFragment);
        FrogLogger2 instance = FrogLogger2.getInstance();
        Objects.requireNonNull(this.publishFragment);
        instance.logClick("PublishExercise", "setEndTime");
    }
}
