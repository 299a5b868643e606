/*
 * Handles a tap on an entry in the end-time option list. It closes the picker dialog, then reads
 * the tapped option's value and does one of three things. It sets the owner's close time relative
 * to its publish time or now, opens a date-time picker, or clears the close time, logging each
 * choice.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

public final class EndTimeOptionClickListener implements AdapterView.OnItemClickListener {
    public final PickerDialog fragment;

    public EndTimeOptionClickListener(PickerDialog pickerDialog) {
        this.fragment = pickerDialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        this.fragment.dismissInternal(false, false);
        // The dialog's listener must be an OptionCallback; any other listener type throws
        // ClassCastException here.
        OptionCallback optionCallback = (OptionCallback) this.fragment.listener;
        int defaultType = PublishExerciseFragment.DEFAULT_TYPE;
        // Base time for every offset below.
        long n = optionCallback.owner.getPublishTimeOrNow();
        // Index i must lie within closeTimeOptions. The option's value, not its position, selects
        // the case.
        switch (optionCallback.owner.closeTimeOptions.get(i).value) {
            case 1:
                // three days in milliseconds
                optionCallback.owner.setCloseTime(n, 259200000L);
                FrogLogger2.getInstance().logClick("setEndTime", "threeDays");
                break;
            case 2:
                // seven days in milliseconds
                optionCallback.owner.setCloseTime(n, 604800000L);
                FrogLogger2.getInstance().logClick("setEndTime", "sevenDays");
                break;
            case 3:
                Bundle bundle = new Bundle();
                // Preselects the existing close time, or one minute after the base time when none
                // is set (closeTime 0). For example, with n = 1,000,000 ms the preselected time is
                // 1,060,000 ms.
                bundle.putLong(DateTimePickerDialog.SELECTED_KEY, optionCallback.owner.closeTime != 0 ? optionCallback.owner.closeTime : 60 * 1000 + n);
                bundle.putInt(DateTimePickerDialog.MAX_DATE_KEY, 120);
                bundle.putInt(DateTimePickerDialog.TITLE_MODE_KEY, 2);
                bundle.putLong(DateTimePickerDialog.DURATION_START_KEY, n);
                bundle.putInt(DateTimePickerDialog.PICKER_MODE_KEY, 2);
                optionCallback.owner.requireYtkActivity().dialogManager.showDialog(DateTimePickerDialog.class, bundle);
                FrogLogger2.getInstance().logClick("setEndTime", "otherTime");
                // Returns early, so updateDurationView is not called for this option and the close
                // time stays as it was.
                return;
            case 4:
                optionCallback.owner.closeTime = 0;
                FrogLogger2.getInstance().logClick("setEndTime", "notSet");
                break;
            default:
                return;
        }
        // Reached only for values 1, 2 and 4; any other value returns earlier without changing
        // anything.
        optionCallback.owner.updateDurationView(n);
    }
}
