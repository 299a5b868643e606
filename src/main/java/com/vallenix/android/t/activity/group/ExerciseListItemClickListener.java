/*
 * Handles taps on the exercise list. It logs the click, reads the tapped adapter entry and ignores
 * flagged entries. Otherwise it opens one of two screens and passes the homework serialized to
 * JSON under the "homework" extra.
 */
package com.vallenix.android.t.activity.group;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.vallenix.android.t.activity.homework.HomeworkPreviewReassignLaterPublishActivity;
import com.vallenix.android.t.activity.homework.HomeworkReportActivity;
import com.vallenix.android.t.data.Homework;

import unnamed.FrogLogger2;
import unnamed.LogUtils;
import unnamed.NamedValue;

public final class ExerciseListItemClickListener implements AdapterView.OnItemClickListener {
    public final ExerciseListActivity activity;

    public ExerciseListItemClickListener(ExerciseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        FrogLogger2.getInstance().logClick("History", "enterExercise");
        LogUtils.buildLogTag(activity);
        NamedValue<Homework> item = (NamedValue<Homework>) activity.homeworkAdapter.getItem(position);
        // Flagged entries are skipped without starting any screen.
        if (item.flag) {
            return;
        }
        Homework homework = item.value;
        // Only type 1 with status 0 goes to the preview screen. For example, type 1 with status 2,
        // or any other type, falls through to the report screen.
        if (homework.getType() == 1 && homework.getStatus() == 0) {
            Intent intent = new Intent(activity, HomeworkPreviewReassignLaterPublishActivity.class);
            intent.putExtra("homework", homework.writeJson());
            activity.startActivity(intent);
            return;
        }

        Intent intent = new Intent(activity, HomeworkReportActivity.class);
        intent.putExtra("homework", homework.writeJson());
        activity.startActivity(intent);
    }
}
