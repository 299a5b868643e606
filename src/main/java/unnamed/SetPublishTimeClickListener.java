/*
 * When clicked, opens a DateTimePickerDialog through the hosting activity's dialogManager. The
 * dialog is prefilled with the fragment's current publishTime and given fixed values for max date,
 * title mode, title text and tag. After the dialog is shown, a click on
 * "PublishExercise"/"setStartTime" is logged through FrogLogger2.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import java.util.Objects;

public final class SetPublishTimeClickListener implements View.OnClickListener {
    public final PublishExerciseFragment exercisePage;

    @Override
    public final void onClick(View view) {
        PublishExerciseFragment exercisePage = this.exercisePage;
        Bundle bundle = new Bundle();
        // The fragment's publishTime goes in under SELECTED_KEY, so the picker opens on the value
        // already chosen.
        long publishTime = exercisePage.publishTime;
        bundle.putLong(DateTimePickerDialog.SELECTED_KEY, publishTime);
        bundle.putInt(DateTimePickerDialog.MAX_DATE_KEY, 90);
        bundle.putInt(DateTimePickerDialog.TITLE_MODE_KEY, 1);
        bundle.putString(DateTimePickerDialog.TITLE_KEY, "设定发布时间");
        bundle.putInt(DateTimePickerDialog.TAG_KEY, 1);
        exercisePage.requireYtkActivity().dialogManager.showDialog(DateTimePickerDialog.class, bundle);
        Objects.requireNonNull(this.exercisePage);
        FrogLogger2 logger = FrogLogger2.getInstance();
        Objects.requireNonNull(this.exercisePage);
        logger.logClick("PublishExercise", "setStartTime");
    }

    public SetPublishTimeClickListener(PublishExerciseFragment exercisePage) {
        this.exercisePage = exercisePage;
    }
}
