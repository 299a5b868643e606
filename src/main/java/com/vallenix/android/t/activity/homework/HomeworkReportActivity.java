/*
 * Shows the report for one homework passed in as JSON, choosing the fragment by homework type, and
 * handles the publish and delete confirmations raised by its footer. The parsed homework is kept
 * in a static field so PublishTimeProvider and the instance methods share it, and onResume puts
 * this screen's own copy back. init logs entry events, installs the fragment and marks the report
 * visited. It runs again after publishing so the published state is shown.
 */
package com.vallenix.android.t.activity.homework;

import android.content.Intent;
import android.os.Bundle;

import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.t.data.Homework;
import com.vallenix.android.t.ui.report.HomeworkReportFooter;
import com.vallenix.android.teacher.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.BaseContentFragment;
import unnamed.BroadcastRegistry;
import unnamed.DeleteHomeworkTask;
import unnamed.FrogLogger2;
import unnamed.HomeworkReportFragment;
import unnamed.IntentRequest;
import unnamed.JsonUtils;
import unnamed.LogUtils;
import unnamed.PickHomeworkReportFragment;
import unnamed.PreferenceTables;
import unnamed.PrefTable2;
import unnamed.ReportFragment;
import unnamed.ReportVisitRecorder;

public class HomeworkReportActivity extends BaseActivity {



    /**
     * This is a static field, so PublishTimeProvider can read it. The screen in front sets it to
     * its own homework for every reader.
     */
    public static Homework homework;

    private Homework screenHomework;

    @Override
    public void onResume() {
        super.onResume();
        if (screenHomework != null) {
            // screenHomework is null only when parsing failed in onCreate; in that case the static
            // value is left as it was.
            homework = screenHomework;
        }
    }

    public final int getGroupId() {
        // A homework with no group reports group id 0 in every logged event.
        return homework.getGroup() != null ? homework.getGroup().getId() : 0;
    }


    @Override
    public final BroadcastRegistry getOwner() {
        BroadcastRegistry registry = super.getOwner();
        registry.addReceiver("DIALOG_BUTTON_CLICKED", this);
        return registry;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_homework_report;
    }

    /**
     * The base logs page entry before the homework is read; this page logs its own enter events
     * once it is (init).
     */
    @Override
    public final void logPageEnter() {
    }

    public final void initViews() {
    }

    public static class PublishTimeProvider extends BaseContentFragment {
        @Override
        public final String getDesc() {
            // Reads the publish time as epoch milliseconds and formats it as year.month.day
            // hours:minutes in the default time zone, with month and day unpadded, then inserts it
            // into the message.
            return String.format("作业已于%s发布",
                    new SimpleDateFormat("yyyy.M.d HH:mm").format(new Date(homework.getPublishTime())));
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            // Any parse failure is logged and the screen closes before init, so the rest of the
            // class can rely on homework being set.
            homework = JsonUtils.fromJson(getIntent().getStringExtra("homework"), Homework.class);
            screenHomework = homework;
        } catch (Exception e) {
            LogUtils.logException(this, e);
            finish();
            return;
        }

        init();
    }

    public final void init() {

        // Status 0 is logged as not yet published; any other status is logged as published.
        if (homework.getStatus() == 0) {
            FrogLogger2.getInstance().logGroupHomeworkEvent(
                    getGroupId(),
                    homework.getId(),
                    "PublishExercise/NotPublished",
                    "enter");
        } else {
            FrogLogger2.getInstance().logGroupHomeworkEvent(
                    getGroupId(),
                    homework.getId(),
                    "PublishExercise/HavePublished",
                    "enter");
        }
        // set content fragment
        HomeworkReportFragment homeworkReportFragment = null;
        // Type 1 uses the pick report fragment; every other type uses ReportFragment.
        if (homework.getType() == 1) {
            homeworkReportFragment = new PickHomeworkReportFragment();

        } else {
            homeworkReportFragment = new ReportFragment();
        }

        // replace rather than add, so a second run of init swaps out the earlier fragment instead
        // of stacking another on top.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, homeworkReportFragment)
                .commit();
        // refresh visit status
        ReportVisitRecorder recorder = ReportVisitRecorder.getInstance();
        int homeworkId = homework.getId();
        PrefTable2 table = PreferenceTables.homeworkTable;
        // The visited flag key is visitedKeyPrefix plus the homework id, stored in the homework
        // table opened for the recorder's user id.
        String key = ReportVisitRecorder.visitedKeyPrefix + homeworkId;
        PrefTable2.PrefEditor editor = (PrefTable2.PrefEditor) table.edit(recorder.getUserId());
        editor.putBoolean(key, true);
        editor.commit();

        FrogLogger2.getInstance().logGroupHomeworkEvent(
                getGroupId(),
                homework.getId(),
                getPageName(),
                "enter");
   }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        FrogLogger2.getInstance().logGroupHomeworkClick(
                getGroupId(),
                homework.getId(),
                getPageName(),
                "back");
    }

    @Override
    public final void onReceive2(Intent intent) {
        String action = intent.getAction();
        if (action.equals("DIALOG_BUTTON_CLICKED")) {
            IntentRequest request = new IntentRequest(intent);
            if (request.isFrom(this, HomeworkReportFooter.PublishConfirm.class)) {
                FrogLogger2.getInstance().logGroupHomeworkClick(
                        getGroupId(),
                        homework.getId(),
                        "PublishExercise",
                        "release");
                // Publishing and deleting both run as tasks built with this activity and the
                // homework id; deletion passes the id as a string.
                new HomeworkReportPublishCallback(this, homework.getId()).execute(this);
            }
            else if (request.isFrom(this, HomeworkReportFooter.DeleteConfirm.class)) {
                FrogLogger2.getInstance().logGroupHomeworkClick(
                        getGroupId(),
                        homework.getId(),
                        "PublishExercise",
                        "delete");
                new DeleteHomeworkTask(this, String.valueOf(homework.getId())).execute(this);
            }
            else if (request.isFrom(this, PublishTimeProvider.class)) {
                // After the publish-time broadcast, the local copy is marked published (status 1)
                // and init reruns. That logs HavePublished and loads a fresh fragment.
                homework.setStatus(1);
                init();
            }
        }
        else {
            // Only actions other than dialog clicks reach the base class; dialog clicks stop here
            // whether or not they were handled.
            super.onReceive2(intent);
        }
    }

    @Override
    public final String getPageName() {
        // The page name follows type the same way the fragment choice does, so type 1 and all
        // other types report under different names.
        if (homework.getType() == 1)
            return "UniReport/Published";
        return "1v1Report";
    }

}
