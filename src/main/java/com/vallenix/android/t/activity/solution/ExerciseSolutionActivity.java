/*
 * Shows the solution pages of one exercise. fetchQuestionIds reads the exercise, its report,
 * answer comments, and student and homework ids from JSON intent extras. parseArguments restores
 * the same values from saved state, which onSaveInstanceState writes under the same keys.
 * getSolutionHelper lazily wraps the exercise in an ExerciseQuestions whose arrays back index
 * conversion, answer lookup and lock checks. A DIALOG_CANCELED broadcast aimed at this instance
 * cancels pending statistics and closes the screen.
 */
package com.vallenix.android.t.activity.solution;

import android.content.Intent;
import android.os.Bundle;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.t.data.homework.Exercise;
import com.vallenix.android.t.data.homework.ExerciseReport;
import com.vallenix.android.t.data.homework.UserAnswer;
import com.vallenix.android.t.data.homework.UserAnswerComment;
import com.vallenix.android.t.ui.question.QuestionPanel;
import com.vallenix.android.teacher.R;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;
import java.util.Map;

import unnamed.BatchUploader;
import unnamed.BroadcastRegistry;
import unnamed.CommonUtils3;
import unnamed.CommonUtils5;
import unnamed.ExerciseQuestions;
import unnamed.JsonUtils;
import unnamed.LegacyBaseActivity;
import unnamed.LogUtils;
import unnamed.SolutionPageFragment;

public class ExerciseSolutionActivity extends BaseSolutionActivity {
    public BatchUploader batchUploader = new BatchUploader();
    public int homeworkId;
    /**
     * Fragments in the order they attached; created on the first attach.
     */
    public LinkedList<SolutionPageFragment> listeners;
    /**
     * Volatile so a write on one thread is visible to other threads; stays null until
     * fetchQuestionIds or parseArguments fills it.
     */
    public volatile Exercise exercise;
    public volatile ExerciseReport exerciseReport;
    /**
     * Starting position from the questionIndex extra, used when no current index is set.
     */
    public int questionIndex;
    public volatile ExerciseQuestions solutionHelper;
    public int studentId;
    /**
     * Comments keyed by the index passed to getUserAnswerComment; stays null when none were
     * supplied.
     */
    public Map<Integer, UserAnswerComment> userAnswerComments;

    /**
     * Empty marker type: only its class name is compared with the DIALOG_CLASS extra in
     * onReceive2.
     */
    public static class CancelDialogReceiver extends LegacyBaseActivity {
    }

    @Override
    public final String getPageTag() {
        return "";
    }

    @Override
    public final boolean isNoteEnabled() {
        return true;
    }

    @Override
    public final boolean isShareEnabled() {
        return false;
    }

    @Override
    public final boolean hasQuestionIds() {
        // True only when the id list, the exercise and its report are all loaded.
        return getQuestionIds2() != null && this.exercise != null && this.exerciseReport != null;
    }

    @Override
    public final void loadQuestions() {
    }

    @Override
    public final void onDataLoaded() {
        updateTitle();
    }

    @Override
    public final void onFavoriteChanged(boolean favorite) {
        reportFavorite(favorite);
    }

    @Override
    public final void onHeadSetPlugged(int state) {
        if (state == 0) {
            pauseMedia();
        }
    }

    @Override
    public final String getSolutionTitle() {
        return this.exerciseReport.getName();
    }

    @Override
    public final int[] fetchQuestionIds() throws ApiException, RequestAbortedException {
        // Each extra is JSON, and the two ids default to 0 when absent; question ids then come
        // from the helper built from the exercise just parsed.
        this.exercise = JsonUtils.fromJson(getIntent().getStringExtra("exercise"), Exercise.class);
        this.exerciseReport = JsonUtils.fromJson(getIntent().getStringExtra("exerciseReport"), ExerciseReport.class);
        this.userAnswerComments = JsonUtils.fromJsonGeneric(getIntent().getStringExtra("user_answer_comment"), new TypeToken<Map<Integer, UserAnswerComment>>() {
        });
        this.studentId = getIntent().getIntExtra("student_id", 0);
        this.homeworkId = getIntent().getIntExtra("homework_id", 0);
        return getSolutionHelper().getQuestionIds();
    }

    @Override
    public final int getContentType() {
        return 0;
    }

    @Override
    public final int getHomeworkId() {
        return this.homeworkId;
    }

    @Override
    public final QuestionPanel.Mode getPanelMode() {
        return QuestionPanel.Mode.SOLUTION;
    }

    @Override
    public final int getInitialIndex() {
        return this.studentId;
    }

    // position of the question id in the sheet, or -1 if it is not there
    @Override
    public final int mapIndex(int questionId) {
        // Example: with questionIndexes {5, 2, 9}, questionId 9 gives 2 and questionId 7 gives -1;
        // the search is linear.
        ExerciseQuestions helper = getSolutionHelper();
        for (int i = 0; i < helper.questionIndexes.length; i++) {
            if (helper.questionIndexes[i] == questionId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final int convertIndex(int index) {
        // No bounds check: index must lie between 0 and questionIndexes.length - 1, and the
        // exercise must be loaded.
        return getSolutionHelper().questionIndexes[index];
    }

    @Override
    public final UserAnswer getUserAnswer(int index) {
        // getSolutionHelper is null only when there is no exercise, so this check also guards the
        // helper dereference below; the index is mapped through questionIndexes before the answer
        // lookup.
        if (this.exercise == null) {
            return null;
        }
        ExerciseQuestions helper = getSolutionHelper();
        return (UserAnswer) helper.exercise.getUserAnswers().get(helper.questionIndexes[index]);
    }

    @Override
    public final int getFallbackIndex() {
        return this.questionIndex;
    }

    @Override
    public final UserAnswerComment getUserAnswerComment(int index) {
        // Keyed by the raw index, not the mapped one; an empty map gives null.
        if (CommonUtils3.isMapEmpty(this.userAnswerComments)) {
            return null;
        }
        return this.userAnswerComments.get(Integer.valueOf(index));
    }

    @Override
    public final boolean hasComment() {
        return true;
    }

    @Override
    public final boolean isLockedAt(int index) {
        // Reads optionalFlags at the same index, so the bounds rule of convertIndex applies here
        // too.
        return getSolutionHelper().optionalFlags[index];
    }

    @Override
    public final void parseArguments(Bundle savedInstanceState) {
        this.questionIndex = getIntent().getIntExtra("questionIndex", 0);
        // Each key is restored only if present, because onSaveInstanceState skips null objects and
        // ids of 0 or less; any parse failure is logged and the activity finishes.
        if (savedInstanceState != null) {
            try {
                if (savedInstanceState.containsKey("exercise")) {
                    this.exercise = JsonUtils.fromJson(savedInstanceState.getString("exercise"), Exercise.class);
                }
                if (savedInstanceState.containsKey("exerciseReport")) {
                    this.exerciseReport = JsonUtils.fromJson(savedInstanceState.getString("exerciseReport"), ExerciseReport.class);
                }
                if (savedInstanceState.containsKey("user_answer_comment")) {
                    this.userAnswerComments = JsonUtils.fromJsonGeneric(savedInstanceState.getString("user_answer_comment"), new TypeToken<Map<Integer, UserAnswerComment>>() {
                    });
                }
                if (savedInstanceState.containsKey("homework_id")) {
                    this.homeworkId = savedInstanceState.getInt("homework_id");
                }
                if (savedInstanceState.containsKey("student_id")) {
                    this.studentId = savedInstanceState.getInt("student_id");
                }
            } catch (Exception e) {
                LogUtils.logException(this, e);
                finish();
            }
        }
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_solution;
    }

    @Override
    public final void initViews() {
        super.initViews();
        // -1 means no position has been chosen yet, so the questionIndex extra is used instead.
        int currentIndex = this.currentIndex;
        if (currentIndex == -1) {
            currentIndex = this.questionIndex;
        }
        scrollToQuestion(currentIndex);
        this.batchUploader.uploadInBatches(CommonUtils5.toIntArray(getQuestionIds2().toArray(new Integer[0])), this.pageDelegate);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Absent values are left out rather than written as null, matching the containsKey checks
        // in parseArguments.
        if (this.exercise != null) {
            outState.putString("exercise", this.exercise.writeJson());
        }
        if (this.exerciseReport != null) {
            outState.putString("exerciseReport", this.exerciseReport.writeJson());
        }
        if (this.userAnswerComments != null) {
            outState.putString("user_answer_comment", JsonUtils.toJsonGeneric(this.userAnswerComments, new TypeToken<Map<Integer, UserAnswerComment>>() {
            }));
        }
        if (this.homeworkId > 0) {
            outState.putInt("homework_id", this.homeworkId);
        }
        if (this.studentId > 0) {
            outState.putInt("student_id", this.studentId);
        }
    }

    @Override
    public final void onQuestionFragmentAttached(SolutionPageFragment fragment) {
        if (this.listeners == null) {
            this.listeners = new LinkedList<>();
        }
        // There is no duplicate check, so a fragment attached twice is listed twice.
        this.listeners.add(fragment);
    }

    @Override
    public final void onReceive2(Intent intent) {
        if (intent.getAction().equals("DIALOG_CANCELED")) {
            // Acts only on the cancellation of a CancelDialogReceiver dialog whose handler hash
            // equals this activity's hashCode, so dialogs from other screens are ignored; pending
            // statistics are cancelled before finishing.
            if (CancelDialogReceiver.class.getName().equals(intent.getStringExtra("DIALOG_CLASS")) && hashCode() == intent.getIntExtra("broadcast_handler_hash", 0)) {
                LogUtils.buildLogTag(this);
                this.statisticsHolder.cancelAll();
                finish();
            }
        } else {
            super.onReceive2(intent);
        }
    }

    @Override
    public final BroadcastRegistry getOwner() {
        BroadcastRegistry registry = super.getOwner();
        // Registering here is what routes DIALOG_CANCELED to onReceive2.
        registry.addReceiver("DIALOG_CANCELED", this);
        return registry;
    }

    public final ExerciseQuestions getSolutionHelper() {
        // Built once and cached; with no exercise it returns null without caching, so a later call
        // can still build it. computeQuestionIds runs right after construction so the index arrays
        // are ready for every caller.
        if (this.solutionHelper == null) {
            if (this.exercise == null) {
                return null;
            }
            this.solutionHelper = new ExerciseQuestions(this.exercise);
            this.solutionHelper.computeQuestionIds();
        }
        return this.solutionHelper;
    }

    @Override
    public final int getQuestionCount2() {
        // Counts the sheet's question ids, so the exercise must be loaded.
        return getSolutionHelper().exercise.getSheet().getQuestionIds().size();
    }
}
