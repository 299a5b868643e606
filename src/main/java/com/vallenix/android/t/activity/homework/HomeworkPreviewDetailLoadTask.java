/*
 * Loads the preview's questions off the main thread and shows them in
 * HomeworkPreviewDetailActivity. onPreExecute shows a blocking dialog. doInBackground fetches
 * solutions and per-question statistics for the activity's questionIds and merges them into pick
 * items. onPostExecute dismisses the dialog, then either hands the list to DraftStore and the
 * adapter, or closes the activity when loading failed. The activity's questionIds must be filled
 * before execute is called.
 */
package com.vallenix.android.t.activity.homework;

import android.os.AsyncTask;

import com.vallenix.android.t.api.homework.GetQuestionStatApi;
import com.vallenix.android.t.data.preview.SolutionListApiData;

import java.util.ArrayList;
import java.util.Map;

import unnamed.ApiExecutor;
import unnamed.DraftStore;
import unnamed.GroupCache;
import unnamed.LegacyBaseActivity;
import unnamed.LogUtils;
import unnamed.QuestionRepository;
import unnamed.ListSolutionApi;

public final class HomeworkPreviewDetailLoadTask extends AsyncTask {
    /**
     * Set on the background thread and read only in onPostExecute, after a true result.
     */
    public ArrayList solutions;
    public final HomeworkPreviewDetailActivity activity;

    @Override
    public final Object doInBackground(Object[] objArr) {
        try {
            // Both calls run synchronously and take the same id array, so solutions and statistics
            // describe the same questions; an exception from either call falls to the catch.
            this.solutions = (ArrayList) DraftStore.buildPickItems(QuestionRepository.toQuestionWithSolutions(this.activity.questionIds, (SolutionListApiData) new ApiExecutor(new ListSolutionApi(this.activity.questionIds)).execute(this.activity).data), (Map) new GetQuestionStatApi(this.activity.questionIds).syncCall(this.activity, true));
            GroupCache.refresh();
            return Boolean.valueOf(true);
        } catch (Exception e) {
            LogUtils.logException(this.activity, e);
            return Boolean.valueOf(false);
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        Boolean success = (Boolean) obj;
        super.onPostExecute(success);
        this.activity.pageDelegate.dismissDialog(LegacyBaseActivity.class);
        if (success.booleanValue()) {
            DraftStore.getInstance().pickItems = this.solutions;
            // DraftStore receives the items even when the adapter does not exist yet.
            if (this.activity.adapter != null) {
                this.activity.adapter.setItems(this.solutions);
                this.activity.adapter.notifyDataSetChanged();
            }
            return;
        }
        // On failure the page closes instead of showing an empty list; the exception was already
        // logged in doInBackground.
        this.activity.finish();
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        this.activity.pageDelegate.showDialog(LegacyBaseActivity.class);
    }

    public HomeworkPreviewDetailLoadTask(HomeworkPreviewDetailActivity homeworkPreviewDetailActivity) {
        this.activity = homeworkPreviewDetailActivity;
    }
}
