/*
 * Loads a paper and its questions, then shows them on PaperQuestionsActivity. The background step
 * fetches the paper by the activity's paperItem id, then the solutions and statistics for the
 * paper's question ids. It builds pick items and an id-to-item map, then groups them into chapters
 * through the activity. onPostExecute shows either the list or a reload tip, based on the result
 * code and whether a paper came back. If items were already selected, the adapter is refilled with
 * them.
 */
package com.vallenix.android.t.activity.homework;

import android.os.AsyncTask;

import com.vallenix.android.t.api.homework.GetQuestionStatApi;
import com.vallenix.android.t.data.homework.Paper;
import com.vallenix.android.t.data.homework.PickItem;
import com.vallenix.android.t.data.preview.QuestionWithSolution;
import com.vallenix.android.t.data.preview.SolutionListApiData;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiExecutor;
import unnamed.CommonUtils3;
import unnamed.DraftStore;
import unnamed.GroupCache;
import unnamed.LegacyBaseActivity;
import unnamed.LogUtils;
import unnamed.GetPaperApi;
import unnamed.QuestionRepository;
import unnamed.ListSolutionApi;

public final class PaperQuestionsLoadTask extends AsyncTask {
    public final PaperQuestionsActivity activity;

    public PaperQuestionsLoadTask(PaperQuestionsActivity paperQuestionsActivity) {
        this.activity = paperQuestionsActivity;
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        try {
            // The paper is stored on the activity so that onPostExecute can tell whether it
            // arrived.
            this.activity.paper = (Paper) new GetPaperApi(this.activity.paperItem.getId()).syncCall(this.activity, true);
            // A null paper skips all question loading but still returns 0; onPostExecute then
            // shows the reload tip because it also checks paper.
            if (this.activity.paper != null) {
                int[] questionIds = this.activity.paper.getQuestionIds();
                QuestionWithSolution[] buildQuestions = QuestionRepository.toQuestionWithSolutions(questionIds, (SolutionListApiData) new ApiExecutor(new ListSolutionApi(questionIds)).execute(this.activity).data);
                Map map = (Map) new GetQuestionStatApi(questionIds).syncCall(this.activity, true);
                this.activity.pickItems = DraftStore.buildPickItems(buildQuestions, map);
                // The map is rebuilt on every load; if two pick items share an id, the later one
                // replaces the earlier.
                this.activity.questionIdToPickItem = new HashMap();
                for (PickItem pickItem : this.activity.pickItems) {
                    this.activity.questionIdToPickItem.put(pickItem.getId(), pickItem);
                }
                // Called after pickItems and the map are filled, which are the fields it reads
                // from the activity.
                PaperQuestionsActivity.buildChapterGroups(this.activity);
            }
            GroupCache.refresh();
            // 0 means success and 1 means an exception was caught and logged.
            return Integer.valueOf(0);
        } catch (Exception e) {
            LogUtils.logException(this.activity, e);
            return Integer.valueOf(1);
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        Integer result = (Integer) obj;
        super.onPostExecute(result);
        this.activity.pageDelegate.dismissDialog(LegacyBaseActivity.class);
        // Both a 0 result and a non-null paper are needed; an empty paper fetch falls to the error
        // branch.
        if (result.intValue() == 0 && this.activity.paper != null) {
            // 8 is View.GONE and 0 is View.VISIBLE: the reload tip is hidden while the list and
            // the selected-count bar are shown.
            PaperQuestionsActivity.getReloadTipView(this.activity).setVisibility(8);
            PaperQuestionsActivity.getListView(this.activity).setVisibility(0);
            PaperQuestionsActivity.getSelectedCountBottomView(this.activity).setVisibility(0);
            PaperQuestionsActivity.updateTitle(this.activity);
            // Only a non-empty selection refreshes the select-all button and replaces the
            // adapter's items.
            if (!CommonUtils3.isCollectionEmpty(this.activity.selectedItems)) {
                PaperQuestionsActivity.syncSelectAllButton(this.activity);
                PaperQuestionsActivity paperQuestionsActivity = this.activity;
                // Clearing first makes the adapter hold exactly the selected items, with no
                // leftovers from an earlier load.
                paperQuestionsActivity.adapter.items.clear();
                paperQuestionsActivity.adapter.items.addAll(paperQuestionsActivity.selectedItems);
                this.activity.adapter.notifyDataSetChanged();
            }
        } else {
            // Failure shows the reload tip and hides the list and the bottom bar.
            PaperQuestionsActivity.getReloadTipView(this.activity).setVisibility(0);
            PaperQuestionsActivity.getListView(this.activity).setVisibility(8);
            PaperQuestionsActivity.getSelectedCountBottomView(this.activity).setVisibility(8);
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        this.activity.pageDelegate.showDialog(LegacyBaseActivity.class);
    }
}
