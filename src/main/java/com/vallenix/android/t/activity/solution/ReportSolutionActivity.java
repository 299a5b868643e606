/*
 * Shows solutions for the questions of a homework report, taking the title, group, homework id,
 * start index and JSON report list from intent extras. fetchQuestionIds runs in the background
 * loader. It derives question ids from the reports in order, clears the question store and fills
 * the report-info cache from GetQuestionReportInfoApi before returning the ids. Each time the data
 * finishes loading or a page loads, reportEnterEvent logs an enter event for the current report,
 * plus extra events for type 2 reports. Sharing is enabled; comments and notes are not.
 */
package com.vallenix.android.t.activity.solution;

import android.os.Bundle;
import android.widget.CheckedTextView;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.t.data.frog.HomeworkReportFrogData;
import com.vallenix.android.t.api.homework.GetQuestionReportInfoApi;
import com.vallenix.android.t.data.homework.QuestionReport;
import com.vallenix.android.t.data.homework.QuestionReportInfo;
import com.vallenix.android.t.datasource.UniMemStore;
import com.vallenix.android.t.ui.question.QuestionPanel;
import com.vallenix.android.teacher.R;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import unnamed.CommonUtils;
import unnamed.CommonUtils4;
import unnamed.FrogLogger2;
import unnamed.JsonUtils;
import unnamed.QuestionRepository;

public class ReportSolutionActivity extends BaseSolutionActivity {

    public int questionIndex;
    public int groupId;
    public int homeworkId;
    public String title;

    public List<QuestionReport> reports;

    @Override
    public final String getPageTag() {
        // The page tag is the text currently shown in the solution bar's title view.
        return ((CheckedTextView) solutionBar.titleView).getText().toString();
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_solution;
    }

    @Override
    public final boolean isShareEnabled() {
        return true;
    }

    @Override
    public final int getHomeworkId() {
        return homeworkId;
    }

    @Override
    public final int getQuestionCount() {
        // Reports 0 while no question ids are available.
        return getQuestionIds2() != null ? getQuestionIds2().size() : 0;
    }

    @Override
    public final boolean isExerciseMode() {
        return true;
    }

    @Override
    public final QuestionPanel.Mode getPanelMode() {
        return QuestionPanel.Mode.SOLUTION;
    }

    @Override
    public final int getContentType() {
        return 1;
    }

    @Override
    public final int getDefaultIndex() {
        return groupId;
    }

    @Override
    public final int getFallbackIndex() {
        // The questionIndex extra is the page SolutionLoader prefetches first.
        return questionIndex;
    }

    @Override
    public final String getSolutionTitle() {
        return title;
    }

    @Override
    public final void parseArguments(Bundle arguments) {
        groupId = getIntent().getIntExtra("group_id", 0);
        // A missing homework id gives -1.
        homeworkId = getIntent().getIntExtra("homework_id", -1);
        title = getIntent().getStringExtra("title");
        questionIndex = getIntent().getIntExtra("questionIndex", 0);
        // The report list's order defines the question order, so report i belongs to page i.
        reports = JsonUtils.fromJson(getIntent().getStringExtra("list"), new TypeToken<List<QuestionReport>>() {});
    }

    @Override
    public final void initViews() {
        super.initViews();
        // A current index of -1 means no position is set yet, so the page from the questionIndex
        // extra is used.
        scrollToQuestion(currentIndex == -1 ? questionIndex : currentIndex);
    }

    @Override
    public final void onFavoriteChanged(boolean isFavorite) {
        reportFavorite(isFavorite);
    }

    @Override
    public final boolean hasComment() {
        return false;
    }

    @Override
    public final int[] fetchQuestionIds() throws ApiException, RequestAbortedException {
        // Without a report list this returns null, which the loader checks with isIntArrayEmpty.
        if (reports == null) {
            return null;
        }
        int[] ids = new int[reports.size()];
        for (int i = 0; i < reports.size(); i++) {
            ids[i] = reports.get(i).getQuestionId();
        }
        QuestionRepository.getInstance();
        // The question store is cleared before loading the new set, and report info is fetched for
        // all ids in one call.
        UniMemStore.getInstance().questionStore.clear();
        // Each question's answer statistics, read by the pages' report views.
        Map<Integer, QuestionReportInfo> infos = new GetQuestionReportInfoApi(groupId, homeworkId, ids).syncCall(this);
        for (Map.Entry<Integer, QuestionReportInfo> info : infos.entrySet()) {
            // Each entry is cached under its map key for the pages to read.
            UniMemStore.getInstance().questionReportCache.put(info.getKey(), info.getValue());
        }
        return ids;
    }

    @Override
    public final void loadQuestions() {

    }

    @Override
    public final void onDataLoaded() {
        updateTitle();
        reportEnterEvent();
    }

    @Override
    public final void loadPage(int index) {
        super.loadPage(index);
        reportEnterEvent();
    }

    @Override
    public final boolean isNoteEnabled() {
        return false;
    }

    public final void reportEnterEvent() {
        if (reports != null) {
            int index = getCurrentIndex();
            // Skips logging when the current index does not fall inside the report list.
            if (0 <= index && index < reports.size()) {
                FrogLogger2 frogLogger = FrogLogger2.getInstance();
                int type = reports.get(index).getType();
                if (CommonUtils4.isNotEmpty("ReportSolution") && CommonUtils4.isNotEmpty("enter")) {
                    frogLogger.logData(new HomeworkReportFrogData(homeworkId, type, "/event", "ReportSolution", "enter"));
                }
                // Type 2 reports also log a Giant event, and a Corrected event when their
                // uncommented count is above zero.
                if (reports.get(index).getType() == 2) {
                    FrogLogger2.getInstance().logHomeworkEvent(homeworkId, "ReportSolution/Giant");
                    if (reports.get(index).getUncommentedCount() > 0) {
                        FrogLogger2.getInstance().logHomeworkEvent(homeworkId, "ReportSolution/Corrected");
                    }
                }
            }
        }
    }
}
