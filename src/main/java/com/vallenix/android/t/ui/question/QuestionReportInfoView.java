/*
 * Shows the answer statistics for one question. bindSolution fetches the QuestionReportInfo for
 * the solution's id from QuestionRepository; by its type, it writes a summary into totalInfoView
 * and adds one row view per student group to container. Type 1 gets a row per choice option plus
 * an unanswered row; type 2 gets five image rows that are reused; types 3 and 4 get correct, wrong
 * and unanswered rows. Each row is filled later in a post() callback with its group, the answer
 * count and maxCount, the largest group size, so all rows share one scale. Taps on rows and names
 * log through FrogLogger2 and open other screens through ActivityUtils.
 */
package com.vallenix.android.t.ui.question;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.t.data.Student;
import com.vallenix.android.t.data.homework.BlankFillingQuestionReportInfo;
import com.vallenix.android.t.data.homework.ChoiceQuestionReportInfo;
import com.vallenix.android.t.data.homework.ErrorCorrectionQuestionReportInfo;
import com.vallenix.android.t.data.homework.ImageQuestionReportInfo;
import com.vallenix.android.t.data.homework.QuestionReportInfo;
import com.vallenix.android.t.data.preview.Accessory;
import com.vallenix.android.t.data.preview.BlankFillingAnswer;
import com.vallenix.android.t.data.preview.ChoiceAnswer;
import com.vallenix.android.t.data.preview.ErrorCorrectionAnswer;
import com.vallenix.android.t.data.preview.OptionAccessory;
import com.vallenix.android.t.data.preview.QuestionWithSolution;
import com.vallenix.android.t.data.preview.RichOptionAccessory;
import com.vallenix.android.t.util.ActivityUtils;
import com.vallenix.android.teacher.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AnswerTextUtils;
import unnamed.AppHelper;
import unnamed.ChoiceQuestionReportRunnable;
import unnamed.CommonUtils3;
import unnamed.CommonUtils4;
import unnamed.CommonUtils5;
import unnamed.FrogLogger2;
import unnamed.QuestionFragment2;
import unnamed.ImageReportRunnable;
import unnamed.ReportInfoClickableSpan;
import unnamed.QuestionRepository;
import unnamed.StringUtils;
import unnamed.ViewId;

public class QuestionReportInfoView extends FbLinearLayout {

    public interface ViewDelegate {

    }

    @ViewId(R.id.total_info)
    private TextView totalInfoView;
    @ViewId(R.id.container)
    private LinearLayout container;
    /**
     * Set by the host. onLabelClick in bindRightWrongItems casts it to
     * QuestionFragment2.ReportViewDelegate to get the screen title.
     */
    public ViewDelegate delegate;
    public QuestionReportInfo info;
    /**
     * Largest group size among the rows, used as the common scale. bindSolution only raises it and
     * never resets it, while bindRightWrongItems assigns it outright.
     */
    public int maxCount = 0;
    /**
     * Set after the first call that finds info. Types 1, 3 and 4 build rows only while it is
     * false, so repeat calls do not add duplicate rows.
     */
    public boolean bound = false;
    /**
     * Rows for correct, partly correct and incorrect image answers; they are created once and
     * reused by later binds.
     */
    public ArrayList<ImageQuestionReportInfoItem> stateItems;
    public ImageQuestionReportInfoItem uncommentItem;
    public ImageQuestionReportInfoItem unansweredItem;

    public QuestionReportInfoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public QuestionReportInfoView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    public final void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.view_question_report_info, this);
        AppHelper.injectView(this, this);
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.bg_question_report_info));
        totalInfoView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private FrogLogger2 getFrogStore() {
        return FrogLogger2.getInstance();
    }

    /**
     * -1 goes in the solution-type slot, and the tag tells this tap apart from the list-view tap.
     */
    private void reportMoreClick() {
        getFrogStore().logReportSolutionClick(-1, info.getType(), "more");
    }

    private void reportListViewClick() {
        getFrogStore().logReportSolutionClick(-1, info.getType(), "listView");
    }

    /** Accessors for the click handlers and spans that report through this view. */
    public static FrogLogger2 frogStoreOf(QuestionReportInfoView view) {
        return view.getFrogStore();
    }

    public static void reportMoreClick(QuestionReportInfoView view) {
        view.reportMoreClick();
    }

    public static void reportListViewClick(QuestionReportInfoView view) {
        view.reportListViewClick();
    }

    public final void bindSolution(final QuestionWithSolution solution,
                             final int solutionType,
                             final int solutionMode) {
        // Returning on null leaves bound false, so a later call can still build the rows.
        info = QuestionRepository.getInstance().getQuestionReportInfo(solution.getId());
        if (info == null) {
            return;
        }

        if (!bound && info.getType() == 1) {
            ChoiceAnswer answer = (ChoiceAnswer) solution.getCorrectAnswer();
            String answerTitle =
                    AnswerTextUtils.answerMarks(solution.getType(), answer);
            showAnswerText(answerTitle, info, "");
            // Only the option count is taken from the accessories; if several option accessories
            // are present, the last one wins.
            Accessory[] accessories =
                    CommonUtils5.fillOptionAccessoryIfNeeded(solution.getType(),
                            solution.getAccessories());

            if (accessories != null && accessories.length > 0) {
                int optionCount = 0;
                for (Accessory acc : accessories) {
                    if (acc instanceof OptionAccessory) {
                        optionCount = ((OptionAccessory) acc).getOptions().length;
                    } else if (acc instanceof RichOptionAccessory) {
                        optionCount = ((RichOptionAccessory) acc).getOptions().length;
                    }
                }

                // With no options, no rows are built, though the answer summary above is already
                // shown.
                if (optionCount != 0) {
                    int[] correctAnswer = null;
                    ChoiceAnswer correctUserAnswer = (ChoiceAnswer) solution.getCorrectAnswer();
                    if (correctUserAnswer != null) {
                        // Correct option indexes, used below to mark rows as correct.
                        correctAnswer = CommonUtils4.parseIntArray(correctUserAnswer.getChoice());
                    }

                    ArrayList<List<Student>> stats = new ArrayList<List<Student>>();
                    ChoiceQuestionReportInfo choiceInfo = (ChoiceQuestionReportInfo) info;
                    if (choiceInfo != null) {
                        Map<String, List<Student>> usersMap = choiceInfo.getAnswerStatsWithId();
                        List<Student> users = null;

                        // usersMap is keyed by option index as a string. A missing key gets an
                        // empty list, so every option still has a row. Example: 4 options with "0"
                        // mapped to 3 students and "2" to 5 give row sizes 3, 0, 5, 0 and maxCount
                        // 5.
                        for (int i = 0; i < optionCount; i++) {
                            users = usersMap == null ? null : usersMap.get(String.valueOf(i));
                            if (users == null) {
                                users = new ArrayList<Student>();
                            }
                            stats.add(users);
                            if (maxCount < users.size()) {
                                maxCount = users.size();
                            }
                        }

                        boolean hasUnanswer = false;
                        // The "-1" key holds students who did not answer. They become one extra
                        // last row, added only when the list is non-empty.
                        users = usersMap == null ? null : usersMap.get(String.valueOf(-1));
                        if (users != null && users.size() > 0) {
                            stats.add(users);
                            if (maxCount < users.size()) {
                                maxCount = users.size();
                            }
                            hasUnanswer = true;
                        }

                        final boolean judgment = CommonUtils4.isJudgment(solution.getType());

                        // maxCount is final before this loop, so every posted runnable sees the
                        // same scale.
                        for (int i = 0; i < stats.size(); i++) {
                            boolean isCorrect = false;
                            if (correctAnswer == null) {
                                isCorrect = false;
                            } else {
                                for (int ca : correctAnswer) {
                                    if (ca == i) {
                                        isCorrect = true;
                                        break;
                                    }
                                }
                            }
                            boolean isAnswerNotAnswer = false;
                            if (hasUnanswer) {
                                // Only the last row can be the unanswered one, and only when it
                                // was added above.
                                isAnswerNotAnswer = (i == (stats.size() - 1));
                            }
                            users = stats.get(i);
                            final ChoiceQuestionReportInfoItem itemView =
                                    new ChoiceQuestionReportInfoItem(getContext());
                            // The row is added to the container before its delegate is set and its
                            // binding is posted, so the binding runs after the row is attached.
                            container.addView(itemView);
                            itemView.setDelegate(
                                    new ChoiceMembersClickHandler(this, users, itemView, i));
                            itemView.post(
                                    new ChoiceQuestionReportRunnable(this, itemView, i, isCorrect,
                                            isAnswerNotAnswer,
                                            users, judgment));
                        }
                    }
                }
            }
        } else if (info.getType() == 2) {
            final ImageQuestionReportInfo imageQuestionReportInfo =
                    (ImageQuestionReportInfo) info;
            if (imageQuestionReportInfo != null) {
                // correctCount adds partly correct to correct, gradedCount adds incorrect, and
                // answeredCount adds unanswered. The rate counts fully correct answers only.
                // Example: 6 correct, 2 partly, 2 incorrect and 5 unanswered give graded 10,
                // answered 15 and a rate of 6 / 15 = 0.4, shown as 40.
                int correctCount =
                        imageQuestionReportInfo.getCorrectUserStats().size() + imageQuestionReportInfo
                                .getPartlyCorrectUserStats().size();
                int gradedCount =
                        correctCount + imageQuestionReportInfo.getIncorrectUserStats().size();
                int answeredCount =
                        gradedCount + imageQuestionReportInfo.getUnansweredUserStats().size();

                double correctRate = 0;
                // With no answers the rate stays 0 instead of dividing by zero.
                if (answeredCount != 0) {
                    correctRate =
                            (double) imageQuestionReportInfo.getCorrectUserStats().size() / answeredCount;
                }

                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(StringUtils.startBuilderWithInt("已批改", gradedCount, "人，目前正确率")
                        .append(Math.round(correctRate * 100.0)).append("%").toString());

                // When students are still waiting for grading, a second line gives their count,
                // followed by a colored four-character label whose ReportInfoClickableSpan covers
                // positions 0 to 4.
                if (!imageQuestionReportInfo.getUncommentUserStats().isEmpty()) {
                    builder.append(String.format("\n%d人待批改 ",
                            imageQuestionReportInfo.getUncommentUserStats().size()));

                    SpannableString markSpan = CommonUtils4.buildColoredText(getContext(), "开始批改",
                            R.color.text_002, 0, 4);
                    markSpan.setSpan(new ReportInfoClickableSpan(
                            this,
                            solutionType, imageQuestionReportInfo, solution,
                            solutionMode), 0, 4,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    builder.append(markSpan);
                }
                totalInfoView.setText(builder);

                // Views are created in a fixed order: three state rows, then the uncomment row,
                // then the unanswered row. That is also their order in the container.
                if (CommonUtils3.isCollectionEmpty(stateItems)) {
                    stateItems = new ArrayList<ImageQuestionReportInfoItem>();
                    for (int i = 0; i < 3; i++) {
                        ImageQuestionReportInfoItem item = addImageItem();
                        stateItems.add(item);
                    }
                }

                if (uncommentItem == null) {
                    uncommentItem = addImageItem();
                }

                if (unansweredItem == null) {
                    unansweredItem = addImageItem();
                }

                ArrayList<List<Student>> stats = new ArrayList<List<Student>>();
                stats.add(imageQuestionReportInfo.getCorrectUserStats());
                stats.add(imageQuestionReportInfo.getPartlyCorrectUserStats());
                stats.add(imageQuestionReportInfo.getIncorrectUserStats());

                // Graded groups count toward the scale only when something has been graded, since
                // their rows are hidden otherwise.
                if (gradedCount > 0) {
                    for (List<Student> users : stats) {
                        if (maxCount < users.size()) {
                            maxCount = users.size();
                        }
                    }
                }

                if (maxCount < imageQuestionReportInfo.getUncommentUserStats().size()) {
                    maxCount = imageQuestionReportInfo.getUncommentUserStats().size();
                }

                if (maxCount < imageQuestionReportInfo.getUnansweredUserStats().size()) {
                    maxCount = imageQuestionReportInfo.getUnansweredUserStats().size();
                }

                // The state indices passed to bindImageItem are 0 correct, 1 partly correct and 2
                // incorrect here, then 3 for the uncomment row and 4 for the unanswered row.
                if (gradedCount > 0) {
                    for (int i = 0; i < stats.size(); i++) {
                        ImageQuestionReportInfoItem item = stateItems.get(i);
                        List<Student> memList = stats.get(i);
                        bindImageItem(item, i, memList, answeredCount, solution, solutionType,
                                solutionMode);
                    }
                } else {
                    // When nothing has been graded, all three state rows are hidden, since an
                    // earlier bind may have shown them.
                    for (int i = 0; i < stateItems.size(); i++) {
                        stateItems.get(i).setVisibility(View.GONE);
                    }
                }

                if (!CommonUtils3.isCollectionEmpty(imageQuestionReportInfo.getUncommentUserStats())) {
                    bindImageItem(uncommentItem, 3, imageQuestionReportInfo.getUncommentUserStats(),
                            answeredCount, solution, solutionType, solutionMode);
                } else {
                    uncommentItem.setVisibility(View.GONE);
                }

                if (!CommonUtils3.isCollectionEmpty(imageQuestionReportInfo.getUnansweredUserStats())) {
                    bindImageItem(unansweredItem, 4, imageQuestionReportInfo.getUnansweredUserStats(),
                            answeredCount, solution, solutionType, solutionMode);
                } else {
                    unansweredItem.setVisibility(View.GONE);
                }
            }
        } else if (!bound && info.getType() == 3) {
            // Blank answers are joined with line breaks, and the summary gets a line break before
            // them to match.
            BlankFillingAnswer blankAnswer = (BlankFillingAnswer) solution.getCorrectAnswer();
            String blankText = AnswerTextUtils.joinOrFirst(blankAnswer.getBlanks(), "\n");
            showAnswerText(blankText, info, "\n");
            BlankFillingQuestionReportInfo blankFillingQuestionReportInfo =
                    (BlankFillingQuestionReportInfo) info;
            if (blankFillingQuestionReportInfo != null) {
                // Type code 2 selects the blank-filling lists in bindRightWrongItems and is passed
                // on to the screens it opens; the type 4 branch below passes 3.
                bindRightWrongItems(2, solution, solutionType, solutionMode);
            }
        } else if (!bound && info.getType() == 4) {
            ErrorCorrectionAnswer correctionAnswer =
                    (ErrorCorrectionAnswer) solution.getCorrectAnswer();
            showAnswerText(correctionAnswer.getDesc(), info, "");
            ErrorCorrectionQuestionReportInfo errorCorrectionQuestionReportInfo =
                    (ErrorCorrectionQuestionReportInfo) info;
            if (errorCorrectionQuestionReportInfo != null) {
                bindRightWrongItems(3, solution, solutionType, solutionMode);
            }
        }

        // Set for any non-null info, including a type that no branch handles.
        bound = true;
    }

    public final ImageQuestionReportInfoItem addImageItem() {
        ImageQuestionReportInfoItem item = new ImageQuestionReportInfoItem(getContext());
        container.addView(item);
        return item;
    }

    /**
     * Makes the row visible again, since an earlier bind may have hidden it. It then replaces the
     * row's delegate with a SolutionClickHandler for this group and posts the binding so it runs
     * after the row is attached.
     */
    public final void bindImageItem(
            ImageQuestionReportInfoItem item,
            int state,
            List<Student> memList,
            int answeredCount,
            QuestionWithSolution solution,
            int solutionType,
            int solutionMode) {
        item.setVisibility(View.VISIBLE);
        item.setDelegate(new SolutionClickHandler(
                this,
                memList,
                solutionType,
                solution,
                solutionMode,
                answeredCount,
                item,
                state));
        item.post(new ImageReportRunnable(this, item, state, memList, answeredCount));
    }

    /**
     * Writes the answer hint, the separator and the correct answer in the correct-answer color.
     * When info is given, it adds a line with the answer count, the correct count and the rounded
     * rate. Example: 25 answers with 18 correct give 0.72, shown as 72; zero answers show a rate
     * of 0.
     */
    public final void showAnswerText(String title, QuestionReportInfo info, String separator) {
        totalInfoView.setText(getContext().getText(R.string.solution_answer_answer_hint));
        totalInfoView.append(separator);

        SpannableString blankSpan = CommonUtils4.buildColoredText(getContext(),
                title,
                R.color.ytkubb_text_correct, 0, title.length());

        totalInfoView.append(blankSpan);

        if (info != null) {
            int answerCount = info.getAnswerCount();

            double correctRate = 0;
            if (answerCount != 0) {
                correctRate =
                        (double) info.getCorrectCount() / answerCount;
            }

            totalInfoView.append(StringUtils.startBuilderWithInt("\n答题人数", answerCount, "，答对人数")
                    .append(info.getCorrectCount()).append("，正确率")
                    .append(Math.round(correctRate * 100.0)).append("%").toString());
        }
    }

    /**
     * questionType 3 reads the lists from ErrorCorrectionQuestionReportInfo and any other value
     * reads them from BlankFillingQuestionReportInfo, so info must be of the matching type. Row
     * index follows the order of stats: 0 correct, 1 wrong, 2 unanswered.
     */
    public final void bindRightWrongItems(final int questionType,
                                    QuestionWithSolution solution,
                                    final int solutionType,
                                    final int solutionMode) {
        final QuestionWithSolution q = solution;
        final ArrayList<List<Student>> stats = new ArrayList<List<Student>>();

        List<Student> rightUserList;
        List<Student> wrongUserList;
        List<Student> unanwseredUserList;
        if (questionType == 3) {
            rightUserList =
                    ((ErrorCorrectionQuestionReportInfo) info).getCorrectUserStats();
            wrongUserList =
                    ((ErrorCorrectionQuestionReportInfo) info).getIncorrectUserStats();
            unanwseredUserList =
                    ((ErrorCorrectionQuestionReportInfo) info).getUnansweredUserStats();
        } else {
            rightUserList =
                    ((BlankFillingQuestionReportInfo) info).getCorrectUserStats();
            wrongUserList =
                    ((BlankFillingQuestionReportInfo) info).getIncorrectUserStats();
            unanwseredUserList =
                    ((BlankFillingQuestionReportInfo) info).getUnansweredUserStats();
        }

        // Null correct or wrong lists become empty lists, so those two rows are always built.
        if (rightUserList == null) {
            rightUserList = new ArrayList<Student>();
        }

        if (wrongUserList == null) {
            wrongUserList = new ArrayList<Student>();
        }
        stats.add(rightUserList);
        stats.add(wrongUserList);
        // maxCount is assigned here, not raised, so any earlier value is dropped.
        maxCount = Math.max(rightUserList.size(), wrongUserList.size());

        // The unanswered row is built only when it has students.
        if (!CommonUtils3.isCollectionEmpty(unanwseredUserList)) {
            stats.add(unanwseredUserList);
            maxCount = Math.max(maxCount, unanwseredUserList.size());
        }

        for (int i = 0; i < stats.size(); i++) {
            final List<Student> stat = stats.get(i);
            final RightWrongUnanswerQuestionReportInfoItem itemView =
                    new RightWrongUnanswerQuestionReportInfoItem(getContext());
            container.addView(itemView);
            itemView.setDelegate(new QuestionReportInfoItem.QuestionReportInfoItemDelegate() {
                @Override
                public void onNameClick(Student student) {
                    getFrogStore().logReportSolutionClick(solutionType, info.getType(), "click");

                    // The tapped student's position in this row's list is passed along, and the
                    // list is stored in QuestionRepository, so the opened report can start at that
                    // student.
                    int idx = stat.indexOf(student);
                    QuestionRepository.getInstance().setStudents(stat);
                    ActivityUtils.startHomeworkUserAnswerReport(getContext(), solutionType, q,
                            solutionMode, idx, questionType);
                }

                @Override
                public void onLabelClick(String label) {
                    QuestionRepository.getInstance().setStudents(stat);

                    // The title comes from the host delegate and nameClickable from this row, so
                    // the members screen opens with the same tap rule as the row.
                    ActivityUtils.startHomeworkReportMembers(getContext(),
                            ((QuestionFragment2.ReportViewDelegate) delegate).getTitle(),
                            label,
                            info.getAnswerCount(),
                            solutionType,
                            q,
                            solutionMode,
                            true, itemView.nameClickable,
                            questionType);
                    reportListViewClick();
                }

                @Override
                public void onCountClick() {
                    reportMoreClick();
                }
            });
            // A final copy of the loop index for the runnable below.
            final int index = i;
            itemView.post(new Runnable() {
                @Override
                public void run() {
                    // maxCount is read when the runnable runs, by which time every group has been
                    // counted.
                    itemView.bindCount(index,  stat, info.getAnswerCount(), maxCount);
                }
            });
        }
    }

    public void setDelegate(ViewDelegate delegate) {
        this.delegate = delegate;
    }

}
