/*
 * Opens the exercise report for a tapped entry of a student's recent homework list. It passes the
 * homework id, title and correct rate along with the activity's group and student ids.
 */
package com.vallenix.android.t.activity.group;

import android.view.View;
import android.widget.AdapterView;

import com.vallenix.android.t.data.homework.SHRWithHomeworkMeta;
import com.vallenix.android.t.util.ActivityUtils;

import unnamed.LogUtils;
import unnamed.NamedValue;

public final class StudentRecentHomeworkItemClickListener implements AdapterView.OnItemClickListener {
    public final StudentRecentHomeworkListActivity activity;

    public StudentRecentHomeworkItemClickListener(StudentRecentHomeworkListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        LogUtils.buildLogTag(activity);

        NamedValue<SHRWithHomeworkMeta> item = (NamedValue<SHRWithHomeworkMeta>) activity.homeworkAdapter.getItem(position);
        // Flagged entries are ignored.
        if (item.flag) {
            return;
        }

        SHRWithHomeworkMeta shrWithHomeworkMeta = item.value;
        // Only status 2 leads anywhere; taps on entries with any other status do nothing.
        if (shrWithHomeworkMeta.getStatus() == 2) {
            ActivityUtils.startExerciseReport(activity, shrWithHomeworkMeta.getHomeworkId(), shrWithHomeworkMeta.getTitle(), activity.groupId, activity.studentId, shrWithHomeworkMeta.getCorrectRate());
        }
    }
}
