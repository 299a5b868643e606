/*
 * Teacher-side report screen for one student's exercise: it reads the homework, group and user
 * ids, the title and the correct rate from the launching intent, and finishes when the homework or
 * user id is missing. The exercise, the report and the per-question comment map are restored from
 * saved state as JSON, and the saved state is then passed to an ExerciseReportLoader started with
 * this activity. State sits in public fields. Fragments are wired through a single
 * ExerciseReportActivityDelegate, and onSaveInstanceState writes the same three keys back.
 */
package com.vallenix.android.t.activity.homework;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.t.data.homework.Exercise;
import com.vallenix.android.t.data.homework.ExerciseReport;
import com.vallenix.android.t.data.homework.UserAnswerComment;
import com.vallenix.android.t.ui.report.ExerciseAnswerItem;
import com.vallenix.android.teacher.R;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import unnamed.ExerciseQuestions;
import unnamed.JsonUtils;
import unnamed.LogUtils;

/**
 * 老师端的做题报告页面
 */
public class ExerciseReportActivity extends BaseActivity {
    private static final int REPORT_LOADER_ID = 4;

    // intent parameters
    public int homeworkId;
    public String title;
    public int groupId;
    public int userId;
    public double correctRate;

    public Exercise exercise;
    public ExerciseQuestions exerciseHelper;
    public ExerciseReport exerciseReport;
    public Map<Integer, UserAnswerComment> userAnswerComments;
    public ExerciseAnswerItem.AnswerState[] answerItems;

    /**
     * Returns null until exercise is set, then builds the helper once and computes its question
     * ids only on that first creation; if exercise is later replaced, the cached helper still
     * refers to the earlier one.
     */
    public final ExerciseQuestions getExerciseHelper() {
        if (exerciseHelper == null) {
            if (exercise == null) {
                return null;
            }
            exerciseHelper = new ExerciseQuestions(exercise);
            exerciseHelper.computeQuestionIds();
        }
        return exerciseHelper;
    }

    /**
     * One delegate instance is shared by every ExerciseReportFragment attached to this activity.
     */
    public ExerciseReportActivityDelegate fragmentListener = new ExerciseReportActivityDelegate(this);

    @Override
    public final int getBackgroundResId() {
        return R.color.bg_report;
    }

    @Override
    public final int getLayoutResId() {
        return 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing int extras read as 0, so the id check below finishes the activity when either
        // homework_id or user_id is absent.
        try {
            homeworkId = getIntent().getIntExtra("homework_id", 0);
            title = getIntent().getStringExtra("title");
            groupId = getIntent().getIntExtra("group_id", 0);
            userId = getIntent().getIntExtra("user_id", 0);
            correctRate = getIntent().getDoubleExtra("correct_rate", 0);
        } catch (Exception e) {
            LogUtils.logException(this, e);
            finish();
        }
        if (homeworkId == 0 || userId == 0) {
            // finish() does not leave onCreate, so the restore and the loader start below still
            // run in this call.
            finish();
        }
        // The keys read here must match the ones written in onSaveInstanceState; an exception
        // stops at the failing field, keeping fields parsed before it and leaving later ones
        // untouched.
        if (savedInstanceState != null) {
            try {
                exercise = JsonUtils.fromJson(
                        savedInstanceState.getString("exercise"), Exercise.class);
                exerciseReport = JsonUtils.fromJson(
                        savedInstanceState.getString("exerciseReport"), ExerciseReport.class);
                userAnswerComments = JsonUtils.fromJsonByType(savedInstanceState.getString("user_answer_comment"),
                                new TypeToken<Map<Integer, UserAnswerComment>>() {
                                });
            } catch (Exception e) {
                LogUtils.logException(this, e);
            }
        }
        // Passes the saved Bundle as loader arguments, which is null on a first launch.
        getSupportLoaderManager().initLoader(REPORT_LOADER_ID, savedInstanceState,
                new ExerciseReportLoader(this));
    }

    @Override
    public final void onFragmentAttached(Fragment fragment) {
        // Only ExerciseReportFragment instances receive the delegate; other fragments are left as
        // they are.
        if (fragment instanceof ExerciseReportFragment) {
            ((ExerciseReportFragment) fragment).callback = fragmentListener;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Each value is stored only when non-null, so a field that was never loaded has no key on
        // restore.
        if (exercise != null) {
            outState.putString("exercise", exercise.writeJson());
        }
        if (exerciseReport != null) {
            outState.putString("exerciseReport", exerciseReport.writeJson());
        }

        if (userAnswerComments != null) {
            outState.putString("user_answer_comment",
                    JsonUtils.toJsonByType(userAnswerComments,
                            new TypeToken<Map<Integer, UserAnswerComment>>() {
                            }));
        }
    }
}
