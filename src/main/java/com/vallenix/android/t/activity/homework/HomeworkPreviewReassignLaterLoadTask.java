/*
 * Rebuilds an existing homework's question list so it can be published again later. The background
 * step reads the static HomeworkPreviewReassignLaterPublishActivity.homework, fetches its report
 * and rewrites the activity's questionIds from the report's question entries. It then fetches
 * solutions and statistics for those ids and merges them into pick items. On success onPostExecute
 * marks the activity restored, gives DraftStore a copy, fills the adapter and refreshes the post
 * button; on failure it finishes the activity. The static homework must be set before execute.
 */
package com.vallenix.android.t.activity.homework;

import android.os.AsyncTask;

import com.vallenix.android.t.api.homework.GetQuestionStatApi;
import com.vallenix.android.t.data.homework.PickHomeworkReport;
import com.vallenix.android.t.data.homework.QuestionReport;
import com.vallenix.android.t.data.preview.SolutionListApiData;

import java.util.ArrayList;
import java.util.Map;

import unnamed.ApiExecutor;
import unnamed.CommonUtils3;
import unnamed.DraftStore;
import unnamed.GroupCache;
import unnamed.HomeworkReportApi;
import unnamed.LegacyBaseActivity;
import unnamed.LogUtils;
import unnamed.QuestionRepository;
import unnamed.ListSolutionApi;

public final class HomeworkPreviewReassignLaterLoadTask extends AsyncTask {
    public ArrayList solutions;
    public final HomeworkPreviewReassignLaterPublishActivity activity;

    @Override
    public final Object doInBackground(Object[] objArr) {
        try {
            // The report is requested by homework type, group id and homework id; a null homework
            // or null report throws inside the try, and that becomes a false result.
            PickHomeworkReport pickHomeworkReport = (PickHomeworkReport) new HomeworkReportApi(HomeworkPreviewReassignLaterPublishActivity.homework.getType(), HomeworkPreviewReassignLaterPublishActivity.homework.getGroup().getId(), HomeworkPreviewReassignLaterPublishActivity.homework.getId(), PickHomeworkReport.class).syncCall(this.activity, true);
            // The list is replaced rather than appended to, so running the task twice does not
            // duplicate ids.
            this.activity.questionIds = new ArrayList();
            // Collect the question ids listed in the report
            for (int i = 0; i < pickHomeworkReport.getQuestionReports().size(); i++) {
                // Ids keep the report's order, so a report listing questions 101 then 205 gives
                // questionIds [101, 205].
                this.activity.questionIds.add(Integer.valueOf(((QuestionReport) pickHomeworkReport.getQuestionReports().get(i)).getQuestionId()));
            }
            // The same int array feeds the solution request and the solution mapping; the
            // statistics call below converts the same list again and gets equal contents.
            int[] intArray = CommonUtils3.toIntArray(this.activity.questionIds);
            this.solutions = (ArrayList) DraftStore.buildPickItems(QuestionRepository.toQuestionWithSolutions(intArray, (SolutionListApiData) new ApiExecutor(new ListSolutionApi(intArray)).execute(this.activity).data), (Map) new GetQuestionStatApi(CommonUtils3.toIntArray(this.activity.questionIds)).syncCall(this.activity, true));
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
            // restored is set before the adapter and button updates, which therefore see the
            // activity as loaded.
            this.activity.restored = true;
            // DraftStore gets a separate list object, not the one passed to the adapter.
            DraftStore.getInstance().pickItems = new ArrayList(this.solutions);
            if (this.activity.adapter != null) {
                this.activity.adapter.setItems(this.solutions);
                this.activity.adapter.notifyDataSetChanged();
            }
            // Runs after the items are in place, so the button state matches the loaded list.
            this.activity.updatePostButton();
            return;
        }
        this.activity.finish();
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        this.activity.pageDelegate.showDialog(LegacyBaseActivity.class);
    }

    public HomeworkPreviewReassignLaterLoadTask(HomeworkPreviewReassignLaterPublishActivity homeworkPreviewReassignLaterPublishActivity) {
        this.activity = homeworkPreviewReassignLaterPublishActivity;
    }
}
