/*
 * Wraps an AnswerCard and fills it from an ExerciseReport through the inner ReportAnswerAdapter.
 * The adapter gets its data and its click target from the hosting ExerciseReportActivity, reached
 * by casting delegate to RouterAnswerCardDelegate and then its fragment callback to
 * ExerciseReportActivityDelegate, so setDelegate must be given such a delegate before items are
 * read or clicked. The per-question states are built once and stored on the activity, so later
 * binds reuse them.
 */
package com.vallenix.android.t.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.t.activity.homework.ExerciseReportActivity;
import com.vallenix.android.t.activity.homework.ExerciseReportActivityDelegate;
import com.vallenix.android.t.activity.homework.RouterAnswerCardDelegate;
import com.vallenix.android.t.data.homework.AnswerReport;
import com.vallenix.android.t.data.homework.ExerciseReport;
import com.vallenix.android.t.data.homework.UserAnswerComment;
import com.vallenix.android.t.util.ActivityUtils;
import com.vallenix.android.teacher.R;

import unnamed.AnswerAdapter;
import unnamed.AnswerTextUtils;
import unnamed.AppHelper;
import unnamed.CommonUtils3;
import unnamed.ViewId;

public class ExerciseAnswerCard extends FbLinearLayout {
    @ViewId(R.id.answer_card)
    private AnswerCard answerCard;

    public AnswerCardDelegate delegate;

    public ExerciseAnswerCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExerciseAnswerCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.view_exercise_answer_card, this);
        AppHelper.injectView(this, this);

        setOrientation(VERTICAL);
    }

    public AnswerCard getAnswerCard() {
        return answerCard;
    }

    public final void bindReport(ExerciseReport report) {
        // A null report leaves the card's current rows unchanged.
        if (report != null) {
            answerCard.setAdapter(new ReportAnswerAdapter(report));
        }
    }

    public void setDelegate(AnswerCardDelegate delegate) {
        this.delegate = delegate;
    }

    public final class ReportAnswerAdapter extends AnswerAdapter {
        public ExerciseReport report;

        public ReportAnswerAdapter(ExerciseReport report) {
            this.report = report;
        }

        @Override
        public final int getCount() {
            return report.getQuestionCount();
        }

        @Override
        public final Object getItem(int position) {
            ExerciseReportActivity activity = ((ExerciseReportActivityDelegate) ((RouterAnswerCardDelegate) delegate).fragment.callback).activity;
            // 首次访问时计算并缓存每道题的作答状态
            if (activity.answerItems == null) {
                // The slot index walks the display order; questionIndexes maps it to the position
                // used both in the answers array and in the question id list.
                int length = activity.getExerciseHelper().getQuestionIds().length;
                AnswerReport[] answers = activity.exerciseReport.getAnswers();
                activity.answerItems = new ExerciseAnswerItem.AnswerState[length];
                for (int index = 0; index < length; index++) {
                    int questionIndex = activity.getExerciseHelper().questionIndexes[index];
                    activity.answerItems[index] = new ExerciseAnswerItem.AnswerState();
                    AnswerReport answer = answers[activity.getExerciseHelper().questionIndexes[index]];
                    int status;
                    // Status is 10 when there is no answer or its status is a text type; otherwise
                    // it is 1 if correct, 12 if the answer status is 12, and -1 for anything else.
                    if (answer != null && !AnswerTextUtils.isTextType(answer.getStatus())) {
                        if (answer.isCorrect()) {
                            status = 1;
                        } else if (answer.getStatus() == 12) {
                            status = 12;
                        } else {
                            status = -1;
                        }
                    } else {
                        status = 10;
                    }
                    ExerciseAnswerItem.AnswerState state = activity.answerItems[index];
                    state.status = status;
                    int questionId = activity.getExerciseHelper().getQuestionIds()[questionIndex];
                    UserAnswerComment comment;
                    // An empty comment map leaves comment null.
                    if (!CommonUtils3.isMapEmpty(activity.userAnswerComments)) {
                        comment = activity.userAnswerComments.get(questionId);
                    } else {
                        comment = null;
                    }
                    // A comment on the question replaces the computed status with the comment's
                    // answer status, unless the computed status is a text type.
                    if (state != null && comment != null && !AnswerTextUtils.isTextType(state.status)) {
                        state.status = comment.getAnswerStatus();
                    }
                }
            }
            // Position indexes the cached states directly, so it must be below the number of
            // question ids.
            return activity.answerItems[position];
        }

        @Override
        public final int getItemWidth() {
            // Cell width is the intrinsic width of the right-answer drawable; AnswerCard uses it
            // to space five cells per row.
            return getResources().getDrawable(R.drawable.answer_btn_right).getIntrinsicWidth();
        }

        @Override
        public final BaseAnswerItem createItem() {
            return new ExerciseAnswerItem(getContext());
        }

        @Override
        public final void onItemClick(int position) {
            // Opens the solution view at the clicked position, passing the activity's group,
            // exercise, report, comments, user and homework ids.
            ExerciseReportActivity activity = ((ExerciseReportActivityDelegate) ((RouterAnswerCardDelegate) delegate).fragment.callback).activity;
            ActivityUtils.startExerciseSolution(activity, activity.groupId, activity.exercise, activity.exerciseReport,
                    activity.userAnswerComments, position, activity.userId, activity.homeworkId);
        }

        @Override
        public final void prepare() {
        }
    }

    /**
     * Empty base type for delegates; the adapter's casts need an instance that is a
     * RouterAnswerCardDelegate.
     */
    public static abstract class AnswerCardDelegate {
    }
}
