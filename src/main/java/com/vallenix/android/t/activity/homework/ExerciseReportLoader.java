/*
 * Loads everything the exercise report screen needs on a background thread and stores it on
 * ExerciseReportActivity. loadInBackground fetches the exercise, then, if some answers qualify,
 * the answer comments, and finally returns the report as the load result. onLoadFinished stores
 * that report and renames it with the activity title. attachFragment adds one
 * ExerciseReportFragment under its class-name tag and hands it activity.fragmentListener, which
 * the fragment uses to read the report. getCachedResult gives the base class the stored report
 * only when both the exercise and the report are already present.
 */
package com.vallenix.android.t.activity.homework;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vallenix.android.t.api.homework.GetUserAnswerCommentByStudentApi;
import com.vallenix.android.t.data.homework.Exercise;
import com.vallenix.android.t.data.homework.ExerciseReport;
import com.vallenix.android.t.data.homework.UserAnswer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.BaseDialogFragment3;
import unnamed.CommonUtils3;
import unnamed.CommonUtils4;
import unnamed.DataLoaderCallback;
import unnamed.ErrorDialogFragment;
import unnamed.FragmentHost;
import unnamed.GetHomeworkExerciseApi;
import unnamed.HomeworkExerciseReportApi;
import unnamed.LogUtils;
import unnamed.UserSession;

public final class ExerciseReportLoader extends DataLoaderCallback
{
    public final ExerciseReportActivity activity;

    public ExerciseReportLoader(ExerciseReportActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final Class<? extends BaseDialogFragment3> getErrorFragmentClass()
    {
        return ErrorDialogFragment.class;
    }

    @Override
    public final Object loadInBackground() throws Throwable
    {
        // Written straight onto the activity from the background thread; the steps below read it
        // from there.
        activity.exercise = (Exercise) new GetHomeworkExerciseApi(activity.homeworkId,
                activity.userId).execute(activity, true);
        // Comments are requested only when the exercise exists and has at least one user answer.
        if (activity.exercise != null && !CommonUtils3.isMapEmpty(activity.exercise.getUserAnswers()))
        {
            List<Integer> questionIds = new ArrayList<Integer>();
            for (UserAnswer userAnswer : activity.exercise.getUserAnswers().values())
            {
                // Only answered entries whose answer type is 205 are collected; their question ids
                // are the ids sent to the comment request.
                if (CommonUtils4.isAnswered2(userAnswer) && userAnswer.getAnswer().getType() == 205)
                {
                    questionIds.add(userAnswer.getQuestionId());
                }
            }
            if (!CommonUtils3.isCollectionEmpty(questionIds))
            {
                // A comment failure is logged and swallowed so the report still loads;
                // userAnswerComments then keeps whatever value it already had.
                try
                {
                    activity.userAnswerComments = (Map) new GetUserAnswerCommentByStudentApi(UserSession.getInstance().getUserIdOrThrow(), activity.homeworkId,
                            activity.userId, CommonUtils3.toIntArray(questionIds)).execute(null, true);
                }
                catch (Exception e)
                {
                    LogUtils.logException(activity, e);
                }
            }
        }
        // The report is fetched last and is the only value returned as the load result.
        return (ExerciseReport) new HomeworkExerciseReportApi(activity.homeworkId, activity.userId).execute(activity, true);
    }

    @Override
    public final Object getCachedResult()
    {
        // Both must be present; an exercise without a report, or a report without an exercise,
        // counts as no cached result.
        return activity.exercise != null && activity.exerciseReport != null
                ? activity.exerciseReport : null;
    }

    @Override
    public final FragmentHost getFragmentHost()
    {
        return activity.pageDelegate;
    }

    @Override
    public final void attachFragment()
    {
        ExerciseReportFragment reportFragment = (ExerciseReportFragment)
                activity.getSupportFragmentManager().findFragmentByTag(ExerciseReportFragment.class.getSimpleName());
        // The tag lookup keeps a later attach from stacking a second report fragment over
        // android.R.id.content.
        if (reportFragment == null)
        {
            ExerciseReportFragment newFragment = new ExerciseReportFragment();
            // Set before the transaction commits, because the fragment casts this listener in
            // onActivityCreated.
            newFragment.callback = activity.fragmentListener;
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(android.R.id.content, newFragment, ExerciseReportFragment.class.getSimpleName());
            transaction.commit();
        }
    }

    @Override
    public final void onLoadFinished(Object data)
    {
        // A null result is stored too, clearing any earlier report.
        activity.exerciseReport = (ExerciseReport) data;
        if (activity.exerciseReport != null)
        {
            // Overrides the name the server returned with the activity title, which the fragment
            // shows in its title row.
            activity.exerciseReport.setName(activity.title);
        }
    }
}
