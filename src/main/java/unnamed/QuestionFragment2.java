package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.vallenix.android.t.activity.solution.BaseSolutionActivity;
import com.vallenix.android.t.data.homework.UserAnswerComment;
import com.vallenix.android.t.data.preview.Accessory;
import com.vallenix.android.t.data.preview.OptionAccessory;
import com.vallenix.android.t.data.preview.Question;
import com.vallenix.android.t.data.preview.QuestionWithSolution;
import com.vallenix.android.t.data.preview.RichOptionAccessory;
import com.vallenix.android.t.ui.question.MultiOptionPanel;
import com.vallenix.android.t.ui.question.OptionPanel;
import com.vallenix.android.t.ui.question.QuestionPanel;
import com.vallenix.android.t.ui.question.SingleOptionPanel;
import com.vallenix.android.t.ui.question.SolutionView;
import com.vallenix.android.t.ui.question.TrueOrFalseOptionPanel;
import com.vallenix.android.t.ui.question.UniUbbView;
import com.vallenix.android.teacher.R;

/**
 * One question of a solution page: its content and options (QuestionPanel and an option panel by
 * question type) and below them its answer and solution (SolutionView), in one scroll view. The
 * question comes from the page's AnswerState, index questionIndex ("arrayIndex").
 */
public class QuestionFragment2 extends QuestionFragment<QuestionWithSolution> {

    /** What a question page reads from the page that holds it. */
    public interface AnswerState {
        int getCount();

        QuestionWithSolution getQuestion(int index);

        UserAnswerComment getComment(int index);

        void setFavorite(int index, boolean favorite);

        /** Whether the reader opened the solution of the question at index. */
        boolean isExpanded(int index);

        void setExpanded(int index, boolean expanded);
    }

    /** The solution view's view of this page. */
    public static class SolutionDelegate extends SolutionView.Delegate {
        public final QuestionFragment2 fragment;

        public SolutionDelegate(QuestionFragment2 fragment) {
            this.fragment = fragment;
        }

        public BaseSolutionActivity getActivity() {
            return fragment.getSolutionActivity();
        }

        @Override
        public boolean isShowingUserAnswer() {
            QuestionWithSolution question = fragment.getQuestion();
            return question != null && question.getUserAnswer() != null;
        }

        @Override
        public int getDisplayMode() {
            BaseSolutionActivity activity = getActivity();
            return activity != null && activity.isReportMode() ? 1 : 0;
        }

        /** The answers go into the blanks of the question's text. */
        @Override
        public void showBlanks(String[] correctAnswers, String[] wrongAnswers, boolean showSharedAnswer) {
            if (fragment.questionPanel == null || correctAnswers == null) {
                return;
            }
            java.util.List<QuestionView> blanks = fragment.questionPanel.getUbbView().getBlankList();
            if (blanks == null) {
                return;
            }
            // Formula blanks show the formulas of their answers too, after the text blanks.
            UbbTouchBase handler = fragment.questionPanel.getUbbView().getUbbController().findComponent(UbbTouchHandler.class);
            if (handler instanceof UbbTouchHandler && ((UbbTouchHandler) handler).formulaItems != null) {
                blanks.addAll(((UbbTouchHandler) handler).formulaItems);
            }
            BlankMatcher matcher = new BlankMatcher(0);
            matcher.clozeList = blanks;
            matcher.setAnswers(correctAnswers, wrongAnswers);
        }
    }

    /** The question panel's view of this page. */
    public static class PanelDelegate extends QuestionPanel.QuestionPanelDelegate {
        public final QuestionFragment2 fragment;

        public PanelDelegate(QuestionFragment2 fragment) {
            this.fragment = fragment;
        }

        @Override
        public int getCurrentIndex() {
            return fragment.questionIndex;
        }

        @Override
        public boolean isSolutionHidden() {
            return false;
        }
    }

    /** The report view's view of this page: the title its lists of students are shown under. */
    public static class ReportViewDelegate implements com.vallenix.android.t.ui.question.QuestionReportInfoView.ViewDelegate {
        public final QuestionFragment2 fragment;

        public ReportViewDelegate(QuestionFragment2 fragment) {
            this.fragment = fragment;
        }

        public String getTitle() {
            return "第" + (fragment.questionIndex + 1) + "题";
        }
    }

    public AnswerState answerState;
    @ViewId(R.id.scroll_question)
    public ScrollView scrollView;
    @ViewId(R.id.question_panel)
    public QuestionPanel questionPanel;
    @ViewId(R.id.container_option)
    public LinearLayout optionContainer;
    @ViewId(R.id.solution_view)
    public SolutionView solutionView;
    @ViewId(R.id.report_info_view)
    public com.vallenix.android.t.ui.question.QuestionReportInfoView reportInfoView;

    public static ScrollView getScrollView(QuestionFragment2 fragment) {
        return fragment.scrollView;
    }

    /**
     * The height the page's content takes: the material above it reserves this much (its
     * HeightController's reserved height), as the report's material reserves its solution's.
     */
    public int getCurrentPosition() {
        return scrollView == null || scrollView.getChildCount() == 0 ? 0 : scrollView.getChildAt(0).getMeasuredHeight();
    }

    /** The solution was opened or closed by the reader. */
    public void onSolutionToggled(boolean expanded, boolean byUser, boolean scroll) {
        if (expanded && scroll && scrollView != null && solutionView != null) {
            final int top = solutionView.getTop();
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.smoothScrollTo(0, top);
                }
            });
        }
    }

    BaseSolutionActivity getSolutionActivity() {
        FragmentActivity activity = getActivity();
        return activity instanceof BaseSolutionActivity ? (BaseSolutionActivity) activity : null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_question;
    }

    @Override
    public boolean canRender() {
        return view != null;
    }

    @Override
    public int getLastIndex() {
        return answerState == null ? 0 : answerState.getCount() - 1;
    }

    @Override
    public void onNoQuestion() {
        BaseSolutionActivity activity = getSolutionActivity();
        if (activity != null) {
            activity.questionDataSource.preloadQuestion(questionIndex);
        }
    }

    @Override
    public int getCurrentIndex() {
        BaseSolutionActivity activity = getSolutionActivity();
        return activity == null ? -1 : activity.getCurrentIndex();
    }

    @Override
    public boolean isCurrentIndex(int index) {
        return index == questionIndex;
    }

    @Override
    public QuestionWithSolution getQuestion() {
        return answerState == null ? null : answerState.getQuestion(questionIndex);
    }

    @Override
    public void showQuestionAt(int index) {
        hideLoading();
    }

    @Override
    public void renderContent(QuestionWithSolution question) {
        BaseSolutionActivity activity = getSolutionActivity();
        int count = answerState == null ? 1 : answerState.getCount();
        QuestionPanel.Mode mode = activity == null ? QuestionPanel.Mode.SOLUTION : activity.getPanelMode();
        String title = QuestionRepository.getInstance().getQuestionTypeName(question.getType());
        questionPanel.delegate = new PanelDelegate(this);
        if (mediaPanelDelegate != null) {
            questionPanel.setMediaPanelDelegate(mediaPanelDelegate);
        }
        // Under a material the material above holds the content; the panel shows the number only.
        Question shown = question;
        questionPanel.bindQuestion(shown, title, questionIndex, count, mode, false, 0);
        questionPanel.setScrollView(scrollView);
        addUbbView(questionPanel.getUbbView());

        OptionPanel optionPanel = createOptionPanel(question);
        optionContainer.removeAllViews();
        if (optionPanel != null) {
            optionContainer.addView(optionPanel);
            optionPanel.setScrollView(scrollView);
            for (UniUbbView ubbView : optionPanel.getUbbViews()) {
                addUbbView(ubbView);
            }
        }

        solutionView.setScrollView(scrollView);
        solutionView.setDelegate(new SolutionDelegate(this));
        solutionView.bindQuestion(question);
        for (UniUbbView ubbView : solutionView.getUbbViews()) {
            addUbbView(ubbView);
        }
        // On a report's solution page: how the group answered, from the report the page loaded.
        if (activity != null && activity.isReportMode()) {
            reportInfoView.setDelegate(new ReportViewDelegate(this));
            reportInfoView.bindSolution(question, activity.getHomeworkId(), questionIndex + 1);
            reportInfoView.setVisibility(reportInfoView.info != null ? View.VISIBLE : View.GONE);
        }

        if (questionPresenter == null) {
            questionPresenter = new RenderHelper();
        }
        questionPresenter.clear();
        questionPresenter.render(ubbViews);
        if (solutionPresenter == null) {
            solutionPresenter = new ScrollHelper();
        }
        solutionPresenter.reset();
        solutionPresenter.attach(ubbViews);
    }

    /**
     * The options of a choice question as the panel of its type, with the correct answer and the
     * student's answer marked; null for questions without options.
     */
    public final OptionPanel createOptionPanel(QuestionWithSolution question) {
        Accessory[] accessories = CommonUtils5.fillOptionAccessoryIfNeeded(question.getType(), question.getAccessories());
        String[] options = null;
        if (accessories != null) {
            for (Accessory accessory : accessories) {
                if (accessory instanceof OptionAccessory) {
                    options = ((OptionAccessory) accessory).getOptions();
                } else if (accessory instanceof RichOptionAccessory) {
                    options = ((RichOptionAccessory) accessory).getOptions();
                }
            }
        }
        if (options == null || options.length == 0) {
            return null;
        }
        OptionPanel panel;
        switch (question.getType()) {
            case Question.MULTI_CHOICE:
            case Question.UNCERTAIN_CHOICE:
                panel = new MultiOptionPanel(getContext());
                break;
            case Question.TRUE_OR_FALSE:
                panel = new TrueOrFalseOptionPanel(getContext());
                break;
            default:
                panel = new SingleOptionPanel(getContext());
                break;
        }
        // The correct options are shown checked.
        panel.setOptions(options, choiceIndexes(question.getCorrectAnswer()), null);
        return panel;
    }

    /** The options a choice answer picks ("0,2" gives {0, 2}); null for any other answer. */
    public static int[] choiceIndexes(com.vallenix.android.t.data.preview.Answer answer) {
        if (!(answer instanceof com.vallenix.android.t.data.preview.ChoiceAnswer)) {
            return null;
        }
        String choice = ((com.vallenix.android.t.data.preview.ChoiceAnswer) answer).getChoice();
        if (CommonUtils4.isBlank(choice)) {
            return null;
        }
        String[] parts = choice.split(",");
        int[] indexes = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            indexes[i] = FocusUtils.parseIntOrDefault(parts[i].trim(), -1);
        }
        return indexes;
    }

    /** The reader changed the font size (sp): every view of the page follows. */
    @Override
    public void applyTextSize(int size) {
        if (questionPanel != null) {
            questionPanel.applyTextSize(size);
        }
        if (solutionView != null) {
            solutionView.applyTextSize(size);
        }
        for (int i = 0; optionContainer != null && i < optionContainer.getChildCount(); i++) {
            View child = optionContainer.getChildAt(i);
            if (child instanceof ViewComponent) {
                ((ViewComponent) child).applyTextSize(size);
            }
        }
    }

    @Override
    public void onDataReady() {
        if (questionPanel != null && mediaPanelDelegate != null) {
            questionPanel.setMediaPlayerControl(mediaPanelDelegate.getMediaService());
            // The page is shown: its audio gets ready (over mobile data after the warning).
            if (questionPanel.audioView != null && mediaPanelDelegate.getMediaService() != null) {
                questionPanel.audioView.resumeIfNeeded(false);
            }
        }
    }

    /** Playing over mobile data was confirmed: the page's audio gets ready, as the material's does. */
    @Override
    public void onQuestionReady() {
        if (questionPanel != null && questionPanel.audioView != null
                && CommonUtils4.isNotBlank(questionPanel.audioView.audioUrl)) {
            questionPanel.audioView.prepareAudio(questionPanel.audioView.audioUrl);
        }
    }

    @Override
    public void showLoading() {
        if (scrollView != null) {
            scrollView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (scrollView != null) {
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    public final Fragment getPageFragment() {
        return getParentFragment();
    }
}
