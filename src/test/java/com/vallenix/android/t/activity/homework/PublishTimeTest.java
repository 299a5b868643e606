/*
 * Both tests reach the publish page through publishPage. They open each time dialog by tapping its
 * section, set the dialog's NumberPickers directly and confirm through the fixture. Expected times
 * are built by daysOnAt from the device clock, at minute precision, and compared with the homework
 * the stub server stored last. These checks are exact, with no tolerance, unlike the three-day
 * check in PublishTest.
 */
package com.vallenix.android.t.activity.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.vallenix.android.t.data.Group;
import com.vallenix.android.t.host.AppHost;
import com.vallenix.android.t.util.ActivityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import stubserver.ReportEndpoints;
import unnamed.DateTimePickerDialog;
import unnamed.DraftStore;
import unnamed.PickerDialog;
import unnamed.PublishExerciseFragment;

/**
 * Job 10 with times: the publish-time picker starts today, tomorrow 08:30 picked is sent as the
 * publish time; 7天后 closes seven days after it and the duration shows 7天; a close time picked
 * under 设定其他时间… is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTimeTest {

    @Test
    public void scheduledHomeworkKeepsItsTimeAndSevenDays() {
        HomeworkFixture f = HomeworkFixture.login("13800007028");
        Group group = f.group("七年级六班");
        Activity post = publishPage(group, HomeworkFixture.Q1, HomeworkFixture.Q2);

        AppHost.find(post, "publish_time_section").performClick();
        // Pickers are looked up by id name in the dialog window's decor view, since they live in
        // the dialog and not in the activity.
        View picker = HomeworkFixture.dialog(post, DateTimePickerDialog.class).getDialog().getWindow().getDecorView();
        NumberPicker day = picker.findViewById(id(post, "picker_date"));
        // The day picker is an offset from today, so 0 means today.
        assertEquals(0, day.getValue());
        // Offset 1 with hour 8 and minute 30 means tomorrow at 08:30, which daysOnAt(1, 8, 30)
        // rebuilds below.
        day.setValue(1);
        ((NumberPicker) picker.findViewById(id(post, "picker_hour"))).setValue(8);
        ((NumberPicker) picker.findViewById(id(post, "picker_minute"))).setValue(30);
        HomeworkFixture.confirm(post, DateTimePickerDialog.class);

        AppHost.find(post, "close_time_section").performClick();
        ListView options = AppHost.first(HomeworkFixture.dialog(post, PickerDialog.class).getDialog().getWindow().getDecorView(),
                ListView.class);
        // Row 1 of the close-time options is the seven-days choice, passed as both position and
        // id.
        options.performItemClick(null, 1, 1);
        AppHost.settle();
        // The duration label updates on the page itself before anything is sent.
        assertTrue(AppHost.visibleTexts(post).toString(), AppHost.visibleTexts(post).contains("有效时间：7天"));

        AppHost.find(post, "post").performClick();
        HomeworkFixture.confirm(post, PublishExerciseFragment.PublishTimeConfirmDialog.class);
        synchronized (f.server.state) {
            ReportEndpoints.Homework homework = f.lastHomework();
            // This is an exact match, so the publish time must carry zero seconds and
            // milliseconds, as daysOnAt builds it.
            assertEquals(daysOnAt(1, 8, 30), homework.publishTime);
            // The status is sent as 0 for this homework that has a publish time set.
            assertEquals(0, homework.status);
            // Seven days is 604,800,000 ms, counted from the picked publish time and not from now.
            assertEquals(7 * 24 * 3600 * 1000L, homework.closedTime - homework.publishTime);
        }
    }

    /** 设定其他时间…: the close time picked (four days on, 18:00) is shown and sent. */
    @Test
    public void pickedCloseTimeIsKept() {
        HomeworkFixture f = HomeworkFixture.login("13800007029");
        Group group = f.group("七年级七班");
        Activity post = publishPage(group, HomeworkFixture.Q1);

        AppHost.find(post, "close_time_section").performClick();
        AppHost.first(HomeworkFixture.dialog(post, PickerDialog.class).getDialog().getWindow().getDecorView(), ListView.class)
                .performItemClick(null, 2, 2);
        View picker = HomeworkFixture.dialog(post, DateTimePickerDialog.class).getDialog().getWindow().getDecorView();
        ((NumberPicker) picker.findViewById(id(post, "picker_date"))).setValue(4);
        ((NumberPicker) picker.findViewById(id(post, "picker_hour"))).setValue(18);
        ((NumberPicker) picker.findViewById(id(post, "picker_minute"))).setValue(0);
        HomeworkFixture.confirm(post, DateTimePickerDialog.class);
        AppHost.find(post, "post").performClick();
        HomeworkFixture.confirm(post, PublishExerciseFragment.PublishTimeConfirmDialog.class);
        synchronized (f.server.state) {
            // Day offset 4 at 18:00 has to arrive as the closing time unchanged.
            assertEquals(daysOnAt(4, 18, 0), f.lastHomework().closedTime);
        }
    }

    /** The publish page of these questions for the group, reached from the preview. */
    private static Activity publishPage(Group group, int... questions) {
        // The picks are stored before the preview starts, so the sheet built below holds exactly
        // these questions.
        HomeworkFixture.pick(questions);
        Activity preview = AppHost.start(new Intent(AppHost.context(), HomeworkPreviewAssignActivity.class));
        ActivityUtils.startPostHomework(preview, DraftStore.createSheet(null, DraftStore.getInstance().getPickItems()),
                -1, group, false);
        return AppHost.follow(preview);
    }

    /** The time that many days on from today, at hour:minute. */
    private static long daysOnAt(int days, int hour, int minute) {
        // Calendar uses the default time zone and the current time, the same clock the screen's
        // pickers start from.
        Calendar time = Calendar.getInstance();
        // Adding to DAY_OF_YEAR rolls over month and year. For example, 30 December plus 4 days
        // gives 3 January.
        time.add(Calendar.DAY_OF_YEAR, days);
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        // Seconds and milliseconds are cleared because the pickers only go down to minutes, and
        // the comparisons are exact.
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        return time.getTimeInMillis();
    }

    /**
     * Ids are resolved by name at runtime through the activity's resources, as in the other tests.
     */
    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }
}
