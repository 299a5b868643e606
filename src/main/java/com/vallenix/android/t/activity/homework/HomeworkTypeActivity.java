/*
 * Lets the user choose between building homework from individual questions and from picked
 * questions. The individual option responds only when the stored individual-question count is
 * above zero. Each choice starts its own screen and logs the mode. Every resume clears the pick
 * keypoint preferences and resets DraftStore, so each new choice starts from empty state.
 */
package com.vallenix.android.t.activity.homework;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.t.data.frog.HomeworkModeFrogData;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.util.ActivityUtils;
import com.vallenix.android.teacher.R;

import unnamed.DraftStore;
import unnamed.FrogLogger2;
import unnamed.PrefTable;
import unnamed.PreferenceTables;
import unnamed.ViewId;

public class HomeworkTypeActivity extends BaseActivity implements View.OnClickListener {

    @ViewId(R.id.lock_individual)
    private ViewGroup lockIndividual;
    @ViewId(R.id.individual_question)
    private ViewGroup individualQuestion;
    @ViewId(R.id.pick_question)
    private ViewGroup pickQuestion;
    @Override
    public final int getLayoutResId() {
        return R.layout.activity_assign_type;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        init();
    }

    public final void init() {
        // At a count of zero, the individual option keeps its lock overlay and gets no click
        // listener, so only the pick option responds.
        if (UniPrefStore.getInstance().getIndividualQuestionCount() > 0) {
            individualQuestion.setOnClickListener(this);
            lockIndividual.setVisibility(View.GONE);
        }
        pickQuestion.setOnClickListener(this);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        FrogLogger2.getInstance().logClick("ChooseModeCreateExercise", "back");
    }

    @Override
    public void onClick(View v) {
        // Only the two option views use this listener, so any id other than the individual one
        // means the pick option.
        boolean individualFirst = v.getId() == R.id.individual_question;
        if (individualFirst) {
            startActivity(new Intent(
                    HomeworkTypeActivity.this,
                    AssignIndividualQuestionsActivity.class));

        } else {
            ActivityUtils.startAssignPickQuestions(HomeworkTypeActivity.this, 0);
        }

        // The mode is logged as 0 for individual and 1 for pick.
        FrogLogger2.getInstance().logData(new HomeworkModeFrogData(
                individualFirst ? 0 : 1,
                "/click", "ChooseModeCreateExercise", "chooseMode"));
    }

    @Override
    public final void onResume() {
        super.onResume();
        resetModeState();
    }

    /**
     * Static so it can run without an instance. It clears every key in the pick keypoint table
     * before resetting DraftStore.
     */
    public static void resetModeState() {
        // clear the stored pick question state
        PrefTable table = PreferenceTables.pickKeypointTable;
        table.ensureEditor();
        PrefTable.PrefsEditor editor = table.editor;
        editor.clear();
        editor.commit();
        DraftStore.getInstance().reset();
    }

    @Override
    public final String getPageName() {
        return "ChooseModeCreateExercise";
    }
}
