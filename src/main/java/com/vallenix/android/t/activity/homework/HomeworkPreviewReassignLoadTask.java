/*
 * Loads the question list for the reassign-and-publish screen in the background. It works like the
 * detail-page loader: a blocking dialog is shown, solutions and statistics are fetched for the
 * activity's existing questionIds and merged into pick items, and the dialog is dismissed
 * afterwards. On success the activity is marked restored, the list goes to DraftStore and the
 * adapter, and the post button is refreshed. On failure the activity finishes. questionIds must
 * already be set on the activity.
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

public final class HomeworkPreviewReassignLoadTask extends AsyncTask {
    public ArrayList solutions;
    public final HomeworkPreviewReassignPublishActivity activity;

    @Override
    public final Object doInBackground(Object[] objArr) {
        try {
            // One id array drives both synchronous calls, so solutions and statistics line up; any
            // exception from either call turns into a false result.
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
            // Set before the adapter and button updates so that updatePostButton sees the loaded
            // state.
            this.activity.restored = true;
            // DraftStore and the adapter's setItems call receive the same list object.
            DraftStore.getInstance().pickItems = this.solutions;
            if (this.activity.adapter != null) {
                this.activity.adapter.setItems(this.solutions);
                this.activity.adapter.notifyDataSetChanged();
            }
            this.activity.updatePostButton();
            return;
        }
        // Loading failed and was logged in doInBackground, so the screen closes.
        this.activity.finish();
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        this.activity.pageDelegate.showDialog(LegacyBaseActivity.class);
    }

    public HomeworkPreviewReassignLoadTask(HomeworkPreviewReassignPublishActivity homeworkPreviewReassignPublishActivity) {
        this.activity = homeworkPreviewReassignPublishActivity;
    }
}
