/*
 * Dialog for picking a day and time with three wheels: a day offset from a base day, an hour and a
 * minute. Its arguments bundle g_2 sets the mode. Mode 1 shows a title and uses the current time
 * as base. Any other mode uses a start time as base and shows a duration panel, whose text is
 * filled only in mode 2. The shared change listener keeps the time on day 0 from falling before
 * the allowed minimum, and sendResult broadcasts the chosen time built by getSelectedTime.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.vallenix.android.teacher.R;

import java.lang.reflect.Field;
import java.util.Calendar;

public class DateTimePickerDialog extends FbDialogFragment {

    /**
     * Argument keys are the class's simple name joined with a suffix; callers filling the bundle
     * must use these constants.
     */
    public static final String SELECTED_KEY = StringUtils.join(DateTimePickerDialog.class.getSimpleName(), "selected");
    public static final String MAX_DATE_KEY = StringUtils.join(DateTimePickerDialog.class.getSimpleName(), "max_date");
    public static final String TITLE_MODE_KEY = StringUtils.join(DateTimePickerDialog.class.getSimpleName(), "title_mode");
    public static final String TITLE_KEY = StringUtils.join(DateTimePickerDialog.class.getSimpleName(), "title");
    public static final String DURATION_START_KEY = StringUtils.join(DateTimePickerDialog.class.getSimpleName(), "duration_start");

    public static final String TAG_KEY = StringUtils.join(DateTimePickerDialog.class.getSimpleName(), "tag");
    /** The close-time option's name for TAG_KEY. */
    public static final String PICKER_MODE_KEY = TAG_KEY;
    public static final String TIME_KEY = StringUtils.join(DateTimePickerDialog.class.getSimpleName(), "time");

    @ViewId(R.id.title_text)
    private TextView titleText;
    @ViewId(R.id.duration_container)
    private ViewGroup durationContainer;
    @ViewId(R.id.duration_text)
    private TextView durationText;
    @ViewId(R.id.picker_date)
    private NumberPicker datePicker;
    @ViewId(R.id.picker_hour)
    private NumberPicker hourPicker;
    @ViewId(R.id.picker_minute)
    private NumberPicker minutePicker;

    public int titleMode;
    /**
     * Base instant for day offset 0; it is set at construction and replaced by durationStart
     * outside mode 1.
     */
    public long nowMillis = System.currentTimeMillis();
    public long durationStart;

    @Override
    public final void setupDialog(final Dialog dialog) {

        titleMode = g_2.getInt(TITLE_MODE_KEY);
        if (titleMode == 1) {
            String title = g_2.getString(TITLE_KEY);
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(title);
        } else {
            durationStart = g_2.getLong(DURATION_START_KEY);
            nowMillis = durationStart;
            durationContainer.setVisibility(View.VISIBLE);
        }

        long selectedTime = g_2.getLong(SELECTED_KEY);
        // A stored time earlier than the base is raised to the base, so the day offset computed
        // below is never negative.
        if (selectedTime < nowMillis) {
            selectedTime = nowMillis;
        }
        int today = DateFormatter.toDateInt(nowMillis);
        Calendar selectedCalendar = Calendar.getInstance();
        selectedCalendar.setTimeInMillis(selectedTime);
        int maxDate = g_2.getInt(MAX_DATE_KEY);
        // 0, which getInt also returns when the key is missing, means a 90-day range, that is,
        // offsets 0 to 90.
        if (maxDate == 0) {
            maxDate = 90;
        }
        datePicker.setMinValue(0);
        datePicker.setMaxValue(maxDate);
        int selectedDay = DateFormatter.toDateInt(selectedTime);
        // The day offset is the gap in milliseconds between the calendars DateFormatter builds for
        // the selected and base days, divided by one day; for example, a base on the 10th and a
        // selection on the 12th give 2.
        datePicker.setValue((int) (
                (
                        DateFormatter.toCalendar(selectedDay).getTimeInMillis() -
                                DateFormatter.toCalendar(today).getTimeInMillis()
                ) / 86400000L
        ));
        datePicker.setOnValueChangedListener(valueChangeListener);
        datePicker.setWrapSelectorWheel(false);
        // Labels each offset with the month-day of the base plus that many days and a weekday
        // word; the today check compares against the real current date, not the base day.
        datePicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                Calendar day = Calendar.getInstance();
                day.setTimeInMillis(nowMillis);
                day.add(Calendar.DAY_OF_YEAR, value);
                String weekdayStr;
                if (DateFormatter.isToday(day.getTimeInMillis())) {
                    weekdayStr = "今天";
                } else {
                    Calendar weekdayCalendar = Calendar.getInstance();
                    weekdayCalendar.setTimeInMillis(day.getTimeInMillis());
                    switch (weekdayCalendar.get(Calendar.DAY_OF_WEEK)) {
                        case Calendar.SUNDAY:
                            weekdayStr = "周日";
                            break;
                        case Calendar.MONDAY:
                            weekdayStr = "周一";
                            break;
                        case Calendar.TUESDAY:
                            weekdayStr = "周二";
                            break;
                        case Calendar.WEDNESDAY:
                            weekdayStr = "周三";
                            break;
                        case Calendar.THURSDAY:
                            weekdayStr = "周四";
                            break;
                        case Calendar.FRIDAY:
                            weekdayStr = "周五";
                            break;
                        case Calendar.SATURDAY:
                            weekdayStr = "周六";
                            break;
                        default:
                            weekdayStr = null;
                            break;
                    }
                }
                return String.format("%s %s",
                        DateFormatter.formatMonthDay(day.getTimeInMillis()),
                        weekdayStr);
            }
        });
        // Clears the input filters on NumberPicker's private text field via reflection; if the
        // field is absent or inaccessible, the error is only logged and the default filters stay.
        try {
            Field f = NumberPicker.class.getDeclaredField("mInputText");
            f.setAccessible(true);
            EditText inputText = (EditText) f.get(datePicker);
            inputText.setFilters(new InputFilter[0]);
        } catch (NoSuchFieldException e) {
            LogUtils.logException(n(), e);
        } catch (IllegalAccessException e) {
            LogUtils.logException(n(), e);
        }

        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        hourPicker.setValue(selectedCalendar.get(Calendar.HOUR_OF_DAY));
        hourPicker.setOnValueChangedListener(valueChangeListener);

        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setValue(selectedCalendar.get(Calendar.MINUTE));
        minutePicker.setOnValueChangedListener(valueChangeListener);

        // Blocking descendant focus keeps the inner edit fields from taking focus, so values
        // change by scrolling rather than typing.
        datePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        hourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        minutePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        int dividerColor = G().getColor(R.color.div_006);
        setDividerColor(datePicker, dividerColor);
        setDividerColor(hourPicker, dividerColor);
        setDividerColor(minutePicker, dividerColor);

        // Mode 2 needs the duration text filled before any wheel moves; other non-1 modes show the
        // panel without it.
        if (titleMode == 2) {
            updateDurationText();
        }
    }

    /**
     * Replaces the picker's private divider drawable with a solid color and sets its height to 1
     * via reflection; any failure is logged and leaves the defaults in place.
     */
    public static void setDividerColor(NumberPicker picker, int color) {
        try {
            Field dividerField = NumberPicker.class.getDeclaredField("mSelectionDivider");
            dividerField.setAccessible(true);
            ColorDrawable colorDrawable = new ColorDrawable(color);
            dividerField.set(picker, colorDrawable);

            Field dividerHeightField = NumberPicker.class.getDeclaredField("mSelectionDividerHeight");
            dividerHeightField.setAccessible(true);
            dividerHeightField.set(picker, 1);
        } catch (Exception e) {
            Class<DateTimePickerDialog> cls = DateTimePickerDialog.class;
            LogUtils.logException(cls, e);
        }
    }

    /**
     * Runs for all three wheels. On day 0 it clamps the hour, then clamps the minute when the hour
     * equals the minimum. Example in mode 2 with start 14:30: the minimum is 14:31, so hour 13
     * becomes 14 and minute 10 becomes 31.
     */
    public NumberPicker.OnValueChangeListener valueChangeListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            if (datePicker.getValue() == 0) {
                int minHour;
                int minMinute;
                // Mode 1 takes its minimum from the clock at the moment of the change, not from
                // nowMillis.
                if (titleMode == 1) {
                    Calendar minCalendar = Calendar.getInstance();
                    minHour = minCalendar.get(Calendar.HOUR_OF_DAY);
                    minMinute = minCalendar.get(Calendar.MINUTE);
                } else {
                    Calendar minCalendar = Calendar.getInstance();
                    minCalendar.setTimeInMillis(durationStart);
                    minCalendar.add(Calendar.MINUTE, 1);
                    minHour = minCalendar.get(Calendar.HOUR_OF_DAY);
                    minMinute = minCalendar.get(Calendar.MINUTE);
                }
                if (hourPicker.getValue() < minHour) {
                    hourPicker.setValue(minHour);
                }
                if (hourPicker.getValue() == minHour) {
                    if (minutePicker.getValue() < minMinute) {
                        minutePicker.setValue(minMinute);
                    }
                }
            }
            if (titleMode == 2) {
                updateDurationText();
            }
        }
    };

    @Override
    public final int getLayoutId() {
        return R.layout.view_date_time_picker_dialog;
    }

    @Override
    public final void sendResult() {
        F0(false, false);
        // The intent carries the dialog class name, the handler hash from the arguments and the
        // arguments themselves; TIME_KEY is added to the bundle read back from the intent, so the
        // receiver finds the chosen time there.
        int handlerHash = g_2.getInt("broadcast_handler_hash");
        Intent intent = new Intent("DIALOG_BUTTON_CLICKED");
        intent.putExtra("DIALOG_CLASS", this.getClass().getName());
        intent.putExtra("broadcast_handler_hash", handlerHash);
        intent.putExtra("args", g_2);
        Bundle bundle = intent.getBundleExtra("args");
        bundle.putLong(TIME_KEY, getSelectedTime());
        LocalBroadcast localBroadcast = LocalBroadcast.getInstance(AppHolder.getContext());
        // Queued broadcasts are flushed only when sendBroadcast reports true.
        if (localBroadcast.sendBroadcast(intent)) {
            localBroadcast.sendPendingBroadcasts();
        }
    }

    /**
     * Starts from the base instant, adds the day offset, then sets hour and minute and zeroes
     * seconds and milliseconds; for example, a base on the 10th at 09:15 with offset 2, hour 8 and
     * minute 5 gives the 12th at 08:05:00.000.
     */
    public final long getSelectedTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(nowMillis);
        calendar.add(Calendar.DAY_OF_YEAR, datePicker.getValue());
        calendar.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
        calendar.set(Calendar.MINUTE, minutePicker.getValue());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * An end at or before the start shows a fixed error message instead of a formatted difference.
     */
    public final void updateDurationText() {
        long selectedTime = getSelectedTime();
        if (selectedTime <= durationStart) {
            durationText.setText("设定有误");
        } else {
            durationText.setText(TimeFormatUtils.formatDateDiff(durationStart, selectedTime));
        }
    }
}
