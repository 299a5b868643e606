package unnamed;

import java.util.List;

/**
 * Written for this project (EndTimeOptionClickListener names it): the publish page's listener of
 * its close-time option dialog (PickerDialog), which gives the page's options; the picked option
 * is applied by EndTimeOptionClickListener through owner.
 */
public final class OptionCallback extends PickerDialog.PickerListener<PublishExerciseFragment.TimeOption> {
    public final PublishExerciseFragment owner;

    public OptionCallback(PublishExerciseFragment owner) {
        this.owner = owner;
    }

    @Override
    protected List<PublishExerciseFragment.TimeOption> getItems() {
        return owner.closeTimeOptions;
    }
}
