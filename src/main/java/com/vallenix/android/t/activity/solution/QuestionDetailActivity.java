/*
 * Base for question detail screens that show solutions for a list of pick items. A subclass
 * supplies the items in loadPickItems and the action button's behaviour in onActionClick.
 * restoreState loads the items and flattens them into question ids, material ids and prefetched
 * solutions, all handed to a SolutionBatch. initViews then wires the action button, uploads the
 * question ids in batches and opens the page named by the pick_item_id extra.
 */
package com.vallenix.android.t.activity.solution;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.t.data.homework.PickItem;
import com.vallenix.android.t.data.preview.QuestionWithSolution;
import com.vallenix.android.t.ui.question.QuestionPanel;
import com.vallenix.android.teacher.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BatchUploader;
import unnamed.CommonUtils3;
import unnamed.CommonUtils5;
import unnamed.FrogLogger2;
import unnamed.SolutionBatch;
import unnamed.UserSession;
import unnamed.ViewId;

public abstract class QuestionDetailActivity extends BaseSolutionActivity {
    /**
     * Filled by loadPickItems; restoreState finishes the screen when it ends up empty.
     */
    public List<PickItem> pickItems;
    @ViewId(R.id.action_view)
    public ImageView actionImageView;

    public abstract void loadPickItems();

    public abstract void onActionClick();

    @Override
    public final boolean hasComment() {
        return false;
    }

    @Override
    public final boolean isExerciseMode() {
        return true;
    }

    @Override
    public final boolean isFavoriteEnabled() {
        return true;
    }

    @Override
    public final boolean isNoteEnabled() {
        return false;
    }

    @Override
    public final boolean isReportMode() {
        return true;
    }

    @Override
    public final boolean isShareEnabled() {
        return false;
    }

    @Override
    public final void loadQuestions() {
    }

    @Override
    public final void updateTitle() {
        this.solutionBar.setTitle("题目详情");
    }

    @Override
    public final int getContentType() {
        return 2;
    }

    @Override
    public final QuestionPanel.Mode getPanelMode() {
        return QuestionPanel.Mode.SOLUTION;
    }

    @Override
    public final String getPageTag() {
        return "";
    }

    @Override
    public final String getSolutionTitle() {
        return null;
    }

    @Override
    public final String getPageName() {
        return "QuestionPage";
    }

    @Override
    public final int getQuestionCount2() {
        return getQuestionIds2().size();
    }

    @Override
    public final int[] fetchQuestionIds() throws RequestAbortedException, ApiException {
        // Returns the ids already flattened by buildQuestionLists; no request is made.
        return CommonUtils3.toIntArray(getQuestionIds2());
    }

    /**
     * Empty, since all state is rebuilt from the pick items in restoreState.
     */
    @Override
    public final void parseArguments(Bundle savedInstanceState) {
    }

    @Override
    public final void restoreState(Bundle savedInstanceState) {
        loadPickItems();
        // Without items there is nothing to show, so the screen closes before any lists are built.
        if (CommonUtils3.isCollectionEmpty(this.pickItems)) {
            finish();
        } else {
            buildQuestionLists();
        }
    }

    @Override
    public final int getFallbackIndex() {
        // Linear search for the pick item whose id matches the extra (default -1); returns its
        // position, or 0 when none matches. Example: ids {4, 8, 15} with extra 8 give 1, and with
        // extra 9 give 0.
        int answerId = getIntent().getIntExtra("pick_item_id", -1);
        int index = 0;
        int i = 0;
        while (i < this.pickItems.size()) {
            if (this.pickItems.get(i).getId() != answerId) {
                i++;
            } else {
                return i;
            }
        }
        return index;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_question_detail;
    }

    @Override
    public void initViews() {
        super.initViews();
        this.actionImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionDetailActivity.this.onActionClick();
            }
        });
        new BatchUploader().uploadInBatches(CommonUtils5.toIntArray(getQuestionIds2().toArray(new Integer[0])), this.pageDelegate);
        int mode = getIntent().getIntExtra("mode", 0);
        if (mode == 1 && UserSession.getInstance().getTeacherInfo().getQuiz() != null) {
            UserSession.getInstance().getTeacherInfo().getQuiz().getId();
        }
        if (mode == 2 && UserSession.getInstance().getTeacherInfo().getCourseBook() != null) {
            UserSession.getInstance().getTeacherInfo().getCourseBook().getId();
        }
        // Runs after super.initViews so the pager exists; the page index is the position of the
        // matching pick item.
        this.viewPager.setCurrentItem(getFallbackIndex());
    }

    @Override
    public final void onBackPressed() {
        // Logged before the superclass handles the back press.
        FrogLogger2.getInstance().logClick("QuestionPage", "back");
        super.onBackPressed();
    }

    public final void buildQuestionLists() {
        // Builds three parallel lists with one entry per question. Example: item A (material 7,
        // ids [1, 2], solutions [s1]) and item B (material 9, ids [3], no solutions) give ids [1,
        // 2, 3], materials [7, 7, 9] and solutions [s1, null, null].
        this.questionIds = new ArrayList<>();
        List<Integer> materialIds = new ArrayList<>();
        List<QuestionWithSolution> questions = new ArrayList<>();
        for (PickItem pickItem : this.pickItems) {
            List<QuestionWithSolution> solutions = pickItem.getQuestionWithSolutions();
            for (int j = 0; j < pickItem.getQuestionIds().size(); j++) {
                this.questionIds.add((Integer) pickItem.getQuestionIds().get(j));
                materialIds.add(Integer.valueOf(pickItem.getMaterialId()));
                // A missing or shorter solutions list leaves null at that position, so the three
                // lists stay aligned.
                if (solutions == null || solutions.size() <= j) {
                    questions.add(null);
                } else {
                    questions.add((QuestionWithSolution) solutions.get(j));
                }
            }
        }
        // Replaces any earlier prefetcher with one built from the new arrays.
        this.dataPrefetcher = new SolutionBatch(this, CommonUtils3.toIntArray(this.questionIds), CommonUtils3.toIntArray(materialIds), (QuestionWithSolution[]) questions.toArray(new QuestionWithSolution[0]));
    }
}
