/*
 * Shows one student's answer to one question of a homework material in read-only form. It loads
 * the student's answer reports for every question in the material, then marks up the material text
 * and fills in the index badge, the answer description and a statistics line. Both onCreate and
 * onDataReady call loadUserAnswerReports, which starts the loader at most once per fragment life,
 * and its onLoaded runs bindMaterial before showQuestionInfo. bindMaterial sets contentHash, which
 * the height controller uses as the key for saved scroll state. It also creates the
 * correction-area builder that a later broadcast asks for blank bounds.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;

import com.vallenix.android.t.api.homework.GetUserAnswerReportForQuestionsApi;
import com.vallenix.android.t.data.Student;
import com.vallenix.android.t.data.homework.UserAnswerCollection;
import com.vallenix.android.t.data.homework.UserAnswerReport;
import com.vallenix.android.t.data.preview.Answer;
import com.vallenix.android.t.data.preview.ErrorCorrectionAnswer;
import com.vallenix.android.t.data.preview.Question;
import com.vallenix.android.t.data.preview.QuestionMeta;
import com.vallenix.android.t.data.preview.QuestionWithSolution;
import com.vallenix.android.t.ui.question.MaterialWrapper;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.theme.ThemeUtils;
import com.zensazo.android.common.ubb.data.annotation.CorrectionArea;
import com.zensazo.android.common.ubb.popup.UbbPopupHandlerPool;
import com.zensazo.android.common.ubb.view.BaseUbbView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CorrectionAnswerReportFragment extends UserAnswerBase {
    public static final int defaultIndex = 0;

    @ViewId(R.id.text_answer_desc)
    private TextView answerDescView;
    @ViewId(R.id.material_wrapper)
    private MaterialWrapper materialWrapper;

    @ViewId(R.id.container_fragment)
    private RelativeLayout solutionFragment;
    @ViewId(R.id.container_solution)
    private LinearLayout solutionContainer;

    /**
     * Created on the first bindMaterial and reused by later binds; it is cleared in onDestroy.
     * onReceive2 only queries it when it is non-null.
     */
    public CorrectionAreaBuilder correctionHelper;
    /**
     * Set once the report loader has been started, so repeated loadUserAnswerReports calls do
     * nothing; onDestroy clears it so a new fragment life requests again.
     */
    public boolean dataRequested;
    /**
     * Stays 0 when the arguments bundle is missing or has no "homework_id" entry, because
     * Bundle.getInt defaults to 0.
     */
    public int homeworkId;

    /**
     * Keyed by contentHash, so questions sharing the same trimmed material text share one entry;
     * each value is {contentHeight, materialBarHeight}.
     */
    public SparseArray<int[]> scrollPositions; // used to cache material scroll positions
    @ViewId(R.id.question_index)
    private TextView questionIndexView;
    @ViewId(R.id.question_info)
    private TextView questionInfoView;
    /**
     * Hash of the trimmed material content, set in bindMaterial before the height controller is
     * attached, so saves and restores always use the key of the material being shown.
     */
    public int contentHash = 0;

    /**
     * Tells the material wrapper how much room it has, and stores or returns its heights per
     * material.
     */
    public MaterialWrapper.HeightController materialCallback = new MaterialWrapper.HeightController() {
        private final int[] defaultScroll = new int[]{0, 0};

        @Override
        public int getKeyboardHeight() {
            // The report page reports no keyboard height, so the whole container height is
            // available to the material.
            return 0;
        }

        @Override
        public int getTotalHeight() {
            // Measured heights are only meaningful after a measure pass, so these values depend on
            // the wrapper calling them during or after layout.
            return solutionFragment.getMeasuredHeight();
        }

        @Override
        public int getReservedHeight() {
            return solutionContainer.getMeasuredHeight();
        }

        @Override
        public void saveState(int contentHeight, int materialBarHeight, boolean scrollOnly) {
            // A scroll-only save leaves the content height unchanged, so the popups are only
            // resized when the height itself may have changed.
            if (!scrollOnly) {
                updateUbbPopupHeights();
            }
            if (scrollPositions == null) {
                scrollPositions = new SparseArray<int[]>();
            }
            scrollPositions.put(contentHash, new int[]{contentHeight, materialBarHeight});
        }

        @Override
        public int[] getRestoreState() {
            // With nothing saved yet, or no entry for this material, the restore state falls back
            // to {0, 0}.
            if (scrollPositions == null) {
                return defaultScroll;
            }
            return scrollPositions.get(contentHash, defaultScroll);
        }
    };

    /**
     * Both the selection popup handler and this material's correction popup handler get the
     * current content height, and then the material is laid out again.
     */
    private void updateUbbPopupHeights() {
        UbbPopupHandlerPool.getSelectHandler(getContext()).updateContentHeight(materialWrapper.getContentHeight());
        UbbPopupHandlerPool.getCorrectionHandler(getContext(), materialWrapper.getMaterialId())
                .updateContentHeight(materialWrapper.getContentHeight());

        onPopupHeightChanged();
    }

    public static MaterialWrapper getMaterialWrapper(CorrectionAnswerReportFragment fragment) {
        return fragment.materialWrapper;
    }

    /** The popups took the new height: the material is laid out again to fit them. */
    public void onPopupHeightChanged() {
        materialWrapper.requestLayout();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The question has to be read before loading starts, because loadUserAnswerReports does
        // nothing while question is null.
        question = getQuestion();
        loadUserAnswerReports(savedInstanceState);
    }

    @Override
    public void loadArrayIndex() {
        // Reads the homework id that the report request sends, after the base class has read its
        // own index arguments.
        super.loadArrayIndex();
        Bundle dataBundle = this.arguments;
        if (dataBundle != null) {
            this.homeworkId = dataBundle.getInt("homework_id");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        correctionHelper = null;
        dataRequested = false;
    }

    @Override
    public void onDataReady(UserAnswerCollection data) {
        super.onDataReady(data);
        // If the wrapper cannot lay out yet, it tries again after the current frame; the isAdded
        // check skips that retry if the fragment was detached in the meantime.
        View materialWrapperView = this.materialWrapper;
        if (materialWrapperView != null && materialWrapperView.getVisibility() == View.VISIBLE) {
            if (!this.materialWrapper.tryLayout()) {
                this.materialWrapper.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded()) {
                            materialWrapper.tryLayout();
                        }
                    }
                });
            }
        }
        // Passing null means a loader started from here has no saved arguments; if onCreate
        // already started it, dataRequested makes this call do nothing.
        loadUserAnswerReports(null);
    }

    public int[] questionIds;
    public Map<Integer, UserAnswerReport> userAnswerReports;
    public QuestionWithSolution question;

    /**
     * Starts loader 6, which fetches the reports for every question id in the material, keyed by
     * question id; once loaded it binds the material and shows this question's info.
     */
    public void loadUserAnswerReports(Bundle savedInstanceState) {
        if (!dataRequested && question != null) {
            questionIds = this.question.getMaterial().getQuestionIds();
            LoaderManager.getInstance(this).initLoader(6, savedInstanceState, new DataLoaderCallback() {
                @Override
                public Object loadInBackground() throws Throwable {
                    // If no student is returned, the request uses whatever studentId already
                    // holds.
                    Student student = getStudent();
                    if (student != null) {
                        studentId = student.getStudentId();
                    }
                    return new GetUserAnswerReportForQuestionsApi(homeworkId, studentId, question.getMaterial().getQuestionIds())
                            .syncCall(requireYtkActivity(), true);
                }

                @Override
                public Object getCachedResult() {
                    // Hands back the map already stored by setResult, or null before any result
                    // has arrived.
                    return userAnswerReports == null ? null : userAnswerReports;
                }

                @Override
                public void setResult(Object result) {
                    userAnswerReports = (Map<Integer, UserAnswerReport>) result;
                }

                @Override
                public void onLoaded() {
                    bindMaterial(question);
                    // Looks up this question's report in the loaded map by question id.
                    showQuestionInfo(question, userAnswerReports.get(question.getId()));
                }

                @Override
                public FragmentHost getFragmentHost() {
                    return getYtkActivity().pageDelegate;
                }

                @Override
                public Class<? extends BaseDialogFragment> getLoadingDialogClass() {
                    return LegacyBaseActivity.class;
                }
            });
            dataRequested = true;
        }
    }

    /**
     * The index badge is the question's 1-based position among the material's question ids; for
     * example, ids {11, 12, 13} and id 12 give indexOf 1 + 1 = "2", and an id that is not in the
     * list shows "0". The badge colour depends on report.isCorrect().
     */
    public void showQuestionInfo(QuestionWithSolution question, UserAnswerReport report) {
        int answerType = question.getCorrectAnswer().getType();
        List<Integer> questionIdList = CommonUtils3.toIntList(this.question.getMaterial().getQuestionIds());
        int index = questionIdList.indexOf(this.question.getId()) + 1;
        if (report.isCorrect()) {
            questionIndexView.setBackgroundColor(ThemeUtils.getColor2(getContext(), R.color.bg_024));
        } else {
            questionIndexView.setBackgroundColor(ThemeUtils.getColor2(getContext(), R.color.bg_025));
        }
        questionIndexView.setText(String.valueOf(index));
        // For correction-type answers the description is built as the hint, then the correct
        // description in the correct-text colour, then a sentence with the correct, wrong or
        // not-found hint, chosen by comparing the report's correct answer with the user's answer.
        if (AnswerTextUtils.isShortEssayError(answerType)) {
            ErrorCorrectionAnswer answer = (ErrorCorrectionAnswer) question.getCorrectAnswer();
            String correctContent = answer.getDesc();
            String tip = getResources().getText(R.string.solution_answer_answer_hint).toString();
            answerDescView.setText(tip);
            SpannableString contentStr = ColoredTextUtils.createColoredText(correctContent, ThemeUtils.getColor2(getContext(), R.color.ytkubb_text_correct));
            answerDescView.append(contentStr);
            answerDescView.append("，\n");
            String correctStr = getString(R.string.solution_answer_correct_hint);
            String wrongStr = getString(R.string.solution_answer_wrong_hint);
            String notFoundStr = getString(R.string.solution_answer_not_found);

            ErrorCorrectionAnswer userAnswer = (ErrorCorrectionAnswer) report.getUserAnswer().getAnswer();
            ErrorCorrectionAnswer correctAnswer = (ErrorCorrectionAnswer) report.getCorrectAnswer();
            CorrectionArea.CorrectState state = CorrectionAreaBuilder.computeCorrectState(correctAnswer, userAnswer);
            String stateHint;
            if (state == CorrectionArea.CorrectState.RIGHT) {
                stateHint = "学生" + correctStr;
            } else if (state == CorrectionArea.CorrectState.WRONG) {
                stateHint = "学生" + wrongStr;
            } else {
                stateHint = "学生" + notFoundStr;
            }
            stateHint = stateHint + "。";
            answerDescView.append(stateHint);
        }
        QuestionMeta questionMeta = QuestionRepository.getInstance().getQuestionMeta(question.getId());
        StringBuilder sbInfo = new StringBuilder();
        // The statistics line is only written when metadata for the question exists; otherwise
        // questionInfoView keeps its previous text.
        if (questionMeta != null) {
            int answerCount = questionMeta.getAnswerCount();
            double correctRatio = 0;
            // With no answers the ratio stays 0 and shows as 0%. For example, 7 correct out of 9
            // gives 0.777…, which Math.round(77.7…) turns into 78%.
            if (answerCount != 0) {
                correctRatio = (double) questionMeta.getCorrectCount() / questionMeta.getAnswerCount();
            }
            sbInfo.append("\n");
            sbInfo.append(String.format("本题共被作答%d次", answerCount));
            if (correctRatio >= 0) {
                sbInfo.append(new StringBuilder("，正确率为").append(Math.round(correctRatio * 100)).append("%").toString());
            }
            // Difficulty is printed with one decimal place.
            sbInfo.append(String.format("，难度%.1f", question.getDifficulty()));
            sbInfo.append("。");
            questionInfoView.setText(sbInfo.toString());
        }
    }

    /**
     * Shows the material read-only (touch is forbidden) and, for correction-type questions,
     * rebuilds the correction areas from the loaded reports.
     */
    public void bindMaterial(Question question) {
        DensityUtils.setVisible(materialWrapper);
        // contentHash must be set before the height controller is attached, so any save or restore
        // it triggers uses this material's key.
        contentHash = question.getMaterial().getContent().trim().hashCode();
        materialWrapper.heightController = materialCallback;
        materialWrapper.setQuestion(question);
        BaseUbbView ubbView = materialWrapper.getUbbView();
        ubbView.setForbidTouch(true);

        if (materialWrapper != null) {
            if (correctionHelper == null) {
                correctionHelper = new CorrectionAreaBuilder(materialWrapper.getUbbView());
            }
            // Lists that run in parallel, one entry per question id in material order; answerList
            // holds null where the user's answer is not done or is not a correction answer, and
            // rightAnswerList holds null where the correct answer is not a correction answer.
            List<ErrorCorrectionAnswer> answerList = new ArrayList<ErrorCorrectionAnswer>();
            List<ErrorCorrectionAnswer> rightAnswerList = new ArrayList<ErrorCorrectionAnswer>();
            List<Pair<Integer, Boolean>> correctionStatuses = new ArrayList<Pair<Integer, Boolean>>();
            List<Integer> needsAnimationQuestionIndices = new ArrayList<Integer>();

            if (this.question != null && CommonUtils4.isShortEssayError(this.question.getType())) {
                for (int i = 0; i < questionIds.length; ++i) {
                    int questionId = questionIds[i];
                    // This relies on userAnswerReports having an entry for every id in
                    // questionIds.
                    UserAnswerReport userAnswerReport = userAnswerReports.get(questionId);
                    correctionStatuses.add(new Pair(i, true));
                    Answer answer = userAnswerReport.getUserAnswer().getAnswer();
                    if (AnswerTextUtils.isShortEssayError(answer.getType())) {
                        if (answer.isDone()) {
                            answerList.add((ErrorCorrectionAnswer) answer);
                        } else {
                            answerList.add(null);
                        }
                    } else {
                        answerList.add(null);
                    }

                    if (AnswerTextUtils.isShortEssayError(userAnswerReport.getCorrectAnswer().getType())) {
                        rightAnswerList.add((ErrorCorrectionAnswer) userAnswerReport.getCorrectAnswer());
                    } else {
                        rightAnswerList.add(null);
                    }
                }

                // Animation is requested only when the list is non-empty and every entry is null,
                // meaning the student did none of the blanks; then every index is animated. For
                // example, three undone blanks give the indices [0, 1, 2].
                boolean needsAnimation = false;
                if (!CommonUtils3.isCollectionEmpty(answerList)) {
                    needsAnimation = true;
                    for (ErrorCorrectionAnswer errorCorrectionAnswer : answerList) {
                        if (errorCorrectionAnswer != null) {
                            needsAnimation = false;
                        }
                    }
                }
                if (needsAnimation) {
                    for (int j = 0; j < answerList.size(); ++j) {
                        needsAnimationQuestionIndices.add(j);
                    }
                }
                correctionHelper.rebuildCorrectionAreas(rightAnswerList, answerList, correctionStatuses, needsAnimationQuestionIndices, false);
                //最后加载，在ubbview创建完成后
                materialWrapper.getUbbView().onContentReady();
            }
        }
    }

    /**
     * Adds the two actions that onReceive2 handles to those of the base registry.
     */
    @Override
    public BroadcastRegistry createBroadcastRegistry() {
        BroadcastRegistry registry = super.createBroadcastRegistry();
        registry.addReceiver("update.question.meta", this);
        registry.addReceiver("error.correction.bound.available", this);
        return registry;
    }

    @Override
    public void onReceive2(Intent intent) {
        // On refreshed metadata the question is read again, and the info line is redrawn only for
        // fill types whose host data exists at arrayIndex.
        if (intent.getAction().equals("update.question.meta")) {
            question = getQuestion();
            if (question!=null) {
                if (CommonUtils4.isFillType(question.getType())) {
                    if (host != null && host.getData(arrayIndex) != null) {
                        showQuestionInfo(question, host.getData(arrayIndex).getUserAnswerReport());
                    }
                }
            }
        } else if (intent.getAction().equals("error.correction.bound.available")) {
            // When the correction bounds are ready, this scrolls so the current question's blank
            // is visible. For example, with scrollY 100 and a visible height of 500 (the window
            // spans 100 to 600), a blank with top 550 and height 80 ends at 630, which is past
            // 600, so the scroll-down task is posted.
            int indexForRect = ((ArrayList<Integer>) CommonUtils3.toIntList(questionIds)).indexOf(question.getId());
            if (materialWrapper !=null&&materialWrapper.laidOut && correctionHelper != null) {
                BlankBounds blankBounds = correctionHelper.getCorrectionRect(indexForRect);
                // The visible height is the content height minus the dragger height.
                int maxVisibleHeight = materialWrapper.getContentHeight() - materialWrapper.getDraggerHeight();
                int currentScrollY = materialWrapper.getMaterialScroll().getScrollY();
                if (blankBounds != null) {
                    int boundBottom = (int) (blankBounds.top + blankBounds.height);
                    if (boundBottom > (currentScrollY + maxVisibleHeight)) {
                        // Posting to the scroll view makes the scroll run after any pending
                        // layout; both checks run, so a blank taller than the window can queue
                        // both tasks.
                        materialWrapper.getMaterialScroll().post(new ScrollToPositionTask(this, boundBottom, maxVisibleHeight));
                    }
                    int boundTop = (int) blankBounds.top;
                    if (boundTop < currentScrollY) {
                        materialWrapper.getMaterialScroll().post(new MaterialScrollRunnable(this, boundTop));
                    }
                }
            }
        } else {
            super.onReceive2(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_homework_user_correction_answer_report;
    }
}
