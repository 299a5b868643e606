/*
 * Background loader for a BaseSolutionActivity. It gets question ids from the activity and
 * finishes with a toast when there are none. It creates the activity's prefetcher once, prefetches
 * the fallback page and clears GroupCache, then returns the prefetcher's id list, which
 * onLoadResult stores on the activity. getLocalData hands back ids the activity already holds, and
 * onRefresh re-runs initViews.
 */
package com.vallenix.android.t.activity.solution;

import com.vallenix.android.t.data.preview.QuestionWithSolution;
import com.vallenix.android.teacher.R;

import java.util.List;

import unnamed.CommonUtils3;
import unnamed.CommonUtils;
import unnamed.DataLoaderCallback;
import unnamed.FragmentHost;
import unnamed.GroupCache;
import unnamed.QuestionPrefetcher;
import unnamed.CommonUtils4;

public final class SolutionLoader extends DataLoaderCallback {

    public final BaseSolutionActivity activity;

    public SolutionLoader(BaseSolutionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object loadInBackground() throws Throwable {
        final int[] questionIds = activity.fetchQuestionIds();

        if (CommonUtils3.isIntArrayEmpty(questionIds)) {
            CommonUtils4.showToastText(activity.getString(R.string.tip_quesitons_empty));
            activity.finish();
            return null;
        }

        // The prefetcher is created only on the first load and reused afterwards. Its solution
        // array starts empty, sized to the number of ids.
        if (activity.dataPrefetcher == null) {
            activity.dataPrefetcher = new QuestionPrefetcher(activity,
                    questionIds, new QuestionWithSolution[questionIds.length]);
        }

        // The fallback page is prefetched only when it is in range. For example, with 3 ids a
        // fallback index of 5 is skipped.
        if (activity.getFallbackIndex() < questionIds.length) {
            activity.dataPrefetcher.prefetch(activity.getFallbackIndex());
        }

        GroupCache.clear();

        return activity.dataPrefetcher.loadQuestionIds();
    }

    @Override
    public final void onLoadResult(Object dataResult) {
        activity.questionIds = (List<Integer>) dataResult;
    }

    @Override
    public final Class<?> getResultClass() {
        return ExerciseSolutionActivity.CancelDialogReceiver.class;
    }

    @Override
    public final FragmentHost getPageManager() {
        return activity.pageDelegate;
    }

    @Override
    public final Object getLocalData() {
        // Returns null when the activity holds no question ids.
        if (activity.hasQuestionIds()) {
            return activity.getQuestionIds2();
        } else {
            return null;
        }
    }

    @Override
    public final void onRefresh() {
        activity.initViews();
    }
}
