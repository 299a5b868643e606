/*
 * Renders a question's answer report, with blank-filling answers treated in detail. showSolution
 * loads the question content into a rich-text view and collects that view into contentViews. It
 * marks the view's blanks against the correct and user answers, rebuilds the answer description,
 * then resets the highlight and scroll helpers and reattaches them to contentViews. showAnswerDesc
 * writes the correct answer, the user's answer with mismatches colored, the answer time and, when
 * cached question stats exist, answer count, correct rate and difficulty. A question-meta
 * broadcast reruns showAnswerDesc so the stats refresh in place. onDestroyView drops the helpers
 * and lists, so showSolution must run again on a recreated view.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.vallenix.android.t.data.homework.UserAnswerCollection;
import com.vallenix.android.t.data.homework.UserAnswerReport;
import com.vallenix.android.t.data.preview.Answer;
import com.vallenix.android.t.data.preview.BlankFillingAnswer;
import com.vallenix.android.t.data.preview.QuestionMeta;
import com.vallenix.android.t.data.preview.QuestionWithSolution;
import com.vallenix.android.t.ui.question.UniUbbScrollView;
import com.vallenix.android.t.ui.question.UniUbbView;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.theme.ThemeUtils;

import java.util.LinkedList;
import java.util.List;

public class AnswerReportFragment extends UserAnswerBase {
    @ViewId(R.id.scroll_view)
    private UniUbbScrollView scrollView;
    @ViewId(R.id.text_answer_desc)
    private TextView answerDescView;
    @ViewId(R.id.question_content)
    private UniUbbView questionContent;
    public RenderHelper highlighter;
    public ScrollHelper scrollHelper;
    /**
     * Views handed to both helpers in showSolution; created lazily there, holds each view at most
     * once, and is nulled in onDestroyView.
     */
    public LinkedList contentViews;
    /**
     * Bound to the content view's blank list on first creation; later showSolution calls only push
     * new answers into it.
     */
    public BlankFillingGroup blankMatcher;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_homework_user_blank_answer_report;
    }

    @Override
    public final void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        // Any scroll in the report turns off the text popup through TextPatternUtils.
        this.scrollView.setScrollChangedListener(new ScrollChangedListener());
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing these forces showSolution to rebuild the list and the blank matcher against the
        // new view rather than keep stale view references.
        this.blankMatcher = null;
        this.contentViews = null;
        // Each helper is reset before its reference is dropped, so it releases what it was
        // attached to in showSolution.
        if (this.highlighter != null) {
            this.highlighter.reset();
            this.highlighter = null;
        }

        if (this.scrollHelper != null) {
            this.scrollHelper.reset();
            this.scrollHelper = null;
        }

    }

    @Override
    public final void showSolution(UserAnswerCollection answerCollection) {
        super.showSolution(answerCollection);
        QuestionWithSolution question = this.getQuestion();
        // Underline tags in the raw content are converted before the content reaches the view.
        String content = CommonUtils3.convertUnderlineTags(question.getContent());
        LinkedList underlinedContentList = new LinkedList();
        StringBuilder builder = new StringBuilder();
        String solution = underlinedContentList.size() > 0
                ? TextPatternUtils.insertBeforeTags(content, builder.append("[em=@2131099950](")
                        .append(CommonUtils4.joinWithSeparator((String[]) underlinedContentList.toArray(new String[0]), " "))
                        .append(")[/em] ").toString())
                : content;
        // The rendered content is keyed by the question id.
        this.questionContent.setContentAndUbb(question.getId(), solution);
        if (this.questionContent != null) {
            // The list is recreated when empty, and the contains check keeps repeated showSolution
            // calls from adding the same view twice.
            if (CommonUtils3.isCollectionEmpty(this.contentViews)) {
                this.contentViews = new LinkedList();
            }

            if (!this.contentViews.contains(this.questionContent)) {
                this.contentViews.add(this.questionContent);
            }
        }

        this.questionContent.setScrollView(this.scrollView);
        UserAnswerReport userAnswerReport = answerCollection.getUserAnswerReport();
        Answer correctAnswer = question.getCorrectAnswer();
        // Only blank-type correct answers get blank marking; the cast to BlankFillingAnswer below
        // depends on this check.
        if (correctAnswer != null && AnswerTextUtils.isBlankType(correctAnswer.getType())) {
            if (CommonUtils4.isClozeFill(question.getType())) {
                List<QuestionView> questionItemList = this.questionContent.getBlankList();
                // For cloze questions only the first blank shows a number, which is the question's
                // position within its material.
                QuestionView firstQuestionItem = questionItemList.get(0);
                firstQuestionItem.setShowIndex(true);
                int questionId = question.getId();
                int[] questionIds = question.getMaterial().getQuestionIds();

                int i;
                // Linear search for this question among the material's ids, e.g. ids [11, 12, 13]
                // with id 13 gives i = 2; an id not in the array leaves i equal to the array
                // length.
                for(i = 0; i < questionIds.length && questionIds[i] != questionId; ++i) {
                }

                firstQuestionItem.setQuestionIndex(i);
            }

            String[] correctBlanks = ((BlankFillingAnswer)correctAnswer).getBlanks();
            String[] userBlanks = null;
            // userBlanks stays null unless the report counts as answered, so the matcher receives
            // null for unanswered questions.
            if (CommonUtils4.isAnswered2(userAnswerReport.getUserAnswer())) {
                userBlanks = ((BlankFillingAnswer)userAnswerReport.getUserAnswer().getAnswer()).getBlanks();
            }

            if (this.blankMatcher == null) {
                // Created once per view; its items come from the blank list of the content view at
                // that time.
                this.blankMatcher = new BlankFillingGroup(0);
                this.blankMatcher.items = this.questionContent.getBlankList();
            }

            this.blankMatcher.updateAnswers(correctBlanks, userBlanks);
        }

        // The description is built after blank marking and reads the same answer report.
        this.showAnswerDesc(question, answerCollection.getUserAnswerReport());
        if (this.highlighter == null) {
            this.highlighter = new RenderHelper();
        }

        // Helpers are reused across calls and reset before each attach, so a second showSolution
        // rebinds them to the current contentViews instead of stacking attachments.
        this.highlighter.reset();
        this.highlighter.attach(this.contentViews);
        if (this.scrollHelper == null) {
            this.scrollHelper = new ScrollHelper();
        }

        this.scrollHelper.reset();
        this.scrollHelper.attach(this.contentViews);
    }

    /**
     * Builds the description text in answerDescView; for blank types it restarts the text with
     * setText, while for other types it leaves existing text and only appends the stats line at
     * the end.
     */
    public final void showAnswerDesc(QuestionWithSolution question, UserAnswerReport report) {
        if (question.getCorrectAnswer() != null && AnswerTextUtils.isBlankType(question.getCorrectAnswer().getType())) {
            String[] correctBlanks = ((BlankFillingAnswer)question.getCorrectAnswer()).getBlanks();
            // -1 marks that the report has no user answer, which suppresses the time suffix in
            // both branches below.
            int userAnswerTime = -1;
            if (report.getUserAnswer() != null) {
                userAnswerTime = report.getUserAnswer().getTime();
            }

            String[] userBlanks = null;
            if (CommonUtils4.isAnswered2(report.getUserAnswer())) {
                userBlanks = ((BlankFillingAnswer)report.getUserAnswer().getAnswer()).getBlanks();
            }

            String timeFormat;
            DensityUtils.showView(this.answerDescView);
            String userHint = this.getString(R.string.solution_answer_user_hint);
            String correctHint = this.getString(R.string.solution_answer_correct_hint);
            String wrongHint = this.getString(R.string.solution_answer_wrong_hint);
            String noAnswerHint = this.getString(R.string.solution_answer_student_not_answer);
            // Multiple correct blanks are joined one per line.
            String correctAnswer = AnswerTextUtils.joinOrFirst(correctBlanks, "\n");
            // With any non-empty user blank the text shows the correct answer, then either the
            // correct hint or the user's answer with coloring, then the time; otherwise it falls
            // to the not-answered branch.
            if (CommonUtils4.anyNonEmpty(userBlanks)) {
                this.answerDescView.setText(this.getString(R.string.solution_answer_answer_hint));
                this.answerDescView.append("\n");
                SpannableString correctAnswerText = ColoredTextUtils.createColoredText(correctAnswer, ThemeUtils.getColor2(this.getHostContext(), R.color.ytkubb_text_correct));
                this.answerDescView.append(correctAnswerText);
                if (report.isCorrect()) {
                    // For choice types the hint follows on the same line after a full stop; for
                    // other types it goes on a new line.
                    timeFormat = AnswerTextUtils.isChoiceType(report.getCorrectAnswer().getType()) ? StringUtils.concat("。", correctHint) : StringUtils.concat("\n", correctHint);
                    this.answerDescView.append(timeFormat);
                } else {
                    this.answerDescView.append("\n" + userHint);
                    // Choice answers are colored as a whole in the wrong color; other types are
                    // compared blank by blank below.
                    if (AnswerTextUtils.isChoiceType(report.getCorrectAnswer().getType())) {
                        SpannableString userAnswerText = ColoredTextUtils.createColoredText(AnswerTextUtils.joinOrFirst(userBlanks, "\n"), this.getWrongColor());
                        this.answerDescView.append(userAnswerText);
                        this.answerDescView.append("。" + wrongHint);
                    } else {
                        // Iterates over the correct blanks, so user blanks beyond that count are
                        // never shown.
                        for(int i = 0; i < correctBlanks.length; ++i) {
                            String currentCorrectBlank = correctBlanks[i];
                            String currentUserBlank = null;
                            // A user who filled fewer blanks gets null for the rest, and
                            // isNotEmpty then skips those indexes.
                            if (userBlanks.length > i) {
                                currentUserBlank = userBlanks[i];
                            }

                            if (CommonUtils4.isNotEmpty(currentUserBlank)) {
                                this.answerDescView.append("\n");
                                SpannableString blankUserAnswerText = new SpannableString(currentUserBlank);
                                int k;
                                // With lengths that differ no per-character alignment exists, so
                                // the whole blank takes the user color if isBlankCorrect accepts
                                // it, else the wrong color.
                                if (currentUserBlank.length() != currentCorrectBlank.length()) {
                                    if (BlankFillingAnswer.isBlankCorrect(currentCorrectBlank, currentUserBlank)) {
                                        blankUserAnswerText = ColoredTextUtils.createColoredText(currentUserBlank, ThemeUtils.getColor2(this.getHostContext(), R.color.text_answer_user));
                                    } else {
                                        blankUserAnswerText = ColoredTextUtils.createColoredText(currentUserBlank, this.getWrongColor());
                                    }
                                } else {
                                    // Equal lengths allow per-position runs: correct "cat" and
                                    // user "cut" give [0,1) user color, [1,2) wrong color, [2,3)
                                    // user color, each run found by scanning k until the match
                                    // state flips.
                                    int j = 0;

                                    // Color runs of matching characters as user color and mismatching runs as wrong color
                                    for(k = 0; j < currentUserBlank.length(); j = k) {
                                        if (currentUserBlank.charAt(j) == currentCorrectBlank.charAt(j)) {
                                            for(k = j + 1; k < currentUserBlank.length() && currentUserBlank.charAt(k) == currentCorrectBlank.charAt(k); k = k) {
                                                ++k;
                                            }

                                            blankUserAnswerText.setSpan(new ForegroundColorSpan(ThemeUtils.getColor2(this.getHostContext(), R.color.text_answer_user)), j, k, 17);
                                        } else {
                                            for(k = j + 1; k < currentUserBlank.length() && currentUserBlank.charAt(k) != currentCorrectBlank.charAt(k); k = k) {
                                                ++k;
                                            }

                                            blankUserAnswerText.setSpan(new ForegroundColorSpan(this.getWrongColor()), j, k, 17);
                                        }
                                    }
                                }

                                this.answerDescView.append(blankUserAnswerText);
                            }
                        }

                        // The wrong hint closes the per-blank list on its own line.
                        this.answerDescView.append(StringUtils.concat("\n", wrongHint));
                    }
                }

                // A recorded time is appended formatted as minutes and seconds; without one the
                // sentence just ends with a full stop.
                if (userAnswerTime >= 0) {
                    String formattedTime = TimeFormatUtils.formatMinutesSeconds(userAnswerTime);
                    this.answerDescView.append(String.format("，作答用时%s。", formattedTime));
                } else {
                    this.answerDescView.append("。");
                }
            } else {
                // Here timeFormat holds the not-answered hint on a new line rather than a time
                // format.
                timeFormat = StringUtils.concat("\n", noAnswerHint);
                this.answerDescView.setText(this.getResources().getText(R.string.solution_answer_answer_hint));
                this.answerDescView.append("\n");
                SpannableString correctAnswerText = ColoredTextUtils.createColoredText(correctAnswer, ThemeUtils.getColor2(this.getHostContext(), R.color.ytkubb_text_correct));
                this.answerDescView.append(correctAnswerText);
                if (CommonUtils4.isNotBlank(timeFormat)) {
                    this.answerDescView.append(timeFormat);
                }

                // Even with no non-empty blanks, a recorded time is still appended.
                if (userAnswerTime >= 0) {
                    String formattedTime = TimeFormatUtils.formatMinutesSeconds(userAnswerTime);
                    this.answerDescView.append(String.format("用时%s。", formattedTime));
                }
            }
        }

        // Stats come from the shared repository and may be absent, in which case no stats line is
        // added.
        QuestionMeta questionMeta;
        questionMeta = QuestionRepository.getInstance().getQuestionMeta(question.getId());
        StringBuilder difficultyText = new StringBuilder();
        if (null != questionMeta) {
            int answerCount = questionMeta.getAnswerCount();
            // A zero answer count gives a rate of 0 instead of dividing by zero; e.g. 30 correct
            // of 40 answers gives 0.75, shown below as 75%.
            double correctRate = questionMeta.getAnswerCount() == 0 ? (double)0.0F : (double)questionMeta.getCorrectCount() / (double)questionMeta.getAnswerCount();
            difficultyText.append("\n").append(String.format("本题共被作答%d次", answerCount));
            if (correctRate >= (double)0.0F) {
                difficultyText.append(StringUtils.newBuilder("，正确率为").append(Math.round(correctRate * (double)100.0F)).append("%").toString());
            }

            // Difficulty is printed with one decimal place.
            difficultyText.append(String.format("，难度%.1f", question.getDifficulty())).append("。");
            this.answerDescView.append(difficultyText.toString());
        }

    }

    @Override
    public final BroadcastRegistry createBroadcastRegistry() {
        final BroadcastRegistry registry = super.createBroadcastRegistry();
        // Registers this fragment for question-meta updates in addition to the base receivers.
        registry.addReceiver("update.question.meta", this);
        return registry;
    }

    @Override
    public final void onReceive(Intent intent) {
        // Meta updates only redraw the description for fill-type questions whose host still has
        // data at this fragment's index; other actions go to the base class.
        if (intent.getAction().equals("update.question.meta")) {
            QuestionWithSolution question = this.getQuestion();
            if (question != null && CommonUtils4.isFillType(question.getType()) && this.host != null && this.host.getData(this.arrayIndex) != null) {
                this.showAnswerDesc(question, this.host.getData(this.arrayIndex).getUserAnswerReport());
            }
        } else {
            super.onReceive(intent);
        }

    }

    /**
     * Resolved from the host's theme on every call, so it follows theme changes.
     */
    public final int getWrongColor() {
        return ThemeUtils.getColor2(this.getHostContext(), R.color.ytkubb_text_wrong);
    }

}
