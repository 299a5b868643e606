/*
 * Shows a question's worked solution as a collapsible, themed stack of sections and keeps its
 * expanded state in step with the hosting question fragment. bindQuestion builds labelled sections
 * into containerContent, then sets the answer description line with correct answers, user answers
 * and answer statistics. toggleExpand switches visibility, stores the expanded flag per question
 * index in the fragment's answer state, notifies the fragment and pushes blank answers to the
 * delegate again. The delegate must be a QuestionFragment2.SolutionDelegate and must be set before
 * bindQuestion or toggleExpand runs, because both cast and dereference it.
 */
package com.vallenix.android.t.ui.question;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.t.activity.solution.BaseSolutionActivity;
import com.vallenix.android.t.activity.solution.ReportSolutionActivity;
import com.vallenix.android.t.data.preview.Answer;
import com.vallenix.android.t.data.preview.BlankFillingAnswer;
import com.vallenix.android.t.data.preview.ChoiceAnswer;
import com.vallenix.android.t.data.preview.ErrorCorrectionAnswer;
import com.vallenix.android.t.data.preview.IdName;
import com.vallenix.android.t.data.preview.Keypoint;
import com.vallenix.android.t.data.preview.LabelContentAccessory;
import com.vallenix.android.t.data.preview.QuestionMeta;
import com.vallenix.android.t.data.preview.QuestionWithSolution;
import com.vallenix.android.t.data.preview.RichTextAnswer;
import com.vallenix.android.t.ui.FlowLayout;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.theme.ThemePlugin;
import com.zensazo.android.common.theme.ThemeUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import unnamed.AnswerTextUtils;
import unnamed.AppHelper;
import unnamed.FrogLogger2;
import unnamed.QuestionFragment2;
import unnamed.ColoredTextUtils;
import unnamed.CommonUtils3;
import unnamed.CommonUtils4;
import unnamed.CommonUtils5;
import unnamed.DensityUtils;
import unnamed.PreferenceConfig;
import unnamed.QuestionRepository;
import unnamed.StringUtils;
import unnamed.TimeFormatUtils;
import unnamed.ViewComponent;
import unnamed.ViewId;

public class SolutionView extends FbLinearLayout implements ViewComponent {
  public static final int DEFAULT_EXPANDED = 0;

  /**
   * Holds every section view that bindQuestion adds. toggleExpand shows or hides it as a whole,
   * and applyTextSize and setScrollView walk its children.
   */
  @ViewId(R.id.container_content)
  private ViewGroup containerContent;
  /**
   * The divider and the expand button are always shown in opposite states: divider visible and
   * button gone while expanded, and the reverse while collapsed.
   */
  @ViewId(R.id.expand_divider)
  private View expandDivider;
  @ViewId(R.id.btn_expand)
  private TextView expandButton;
  /**
   * The answer description line. setText in setAnswerText, showBlankAnswers and the
   * error-correction branch resets it, and later steps only append to it.
   */
  @ViewId(R.id.text_answer_desc)
  private TextView answerDescView;
  /**
   * Starts true, to match the hidden content. toggleExpand updates it after it has notified the
   * fragment, and bindQuestion compares it with the fragment's stored state.
   */
  public boolean collapsed = true;
  /**
   * Set by bindQuestion. onThemeChanged, toggleExpand (through showBlankSolution) and
   * showBlankAnswers read it, so toggleExpand needs a bound question before it runs.
   */
  public QuestionWithSolution question;
  /**
   * Handed to the keypoint flow section in bindQuestion.
   */
  public SolutionView$KeypointFlowListener keypointListener = new SolutionView$KeypointFlowListener();
  /**
   * Handed to the tag flow section. Selecting a tag throws NullPointerException when no delegate
   * has been set.
   */
  public FlowLayout.ItemSelectListener tagListener =
      new FlowLayout.ItemSelectListener() {
        @Override
        public final void onItemSelected(Object data) {
          IdName tag = (IdName) data;
          Objects.requireNonNull(SolutionView.this.delegate);
        }
      };
  /**
   * Set through setDelegate. Most methods cast it to QuestionFragment2.SolutionDelegate to reach
   * the fragment and its activity.
   */
  public Delegate delegate;
  /**
   * Raw list of the rich-text content views from the UBB sections. It stays null until addUbbView
   * first receives a non-null view.
   */
  public LinkedList ubbViews;

  public SolutionView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public SolutionView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public final void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
    inflater.inflate(R.layout.view_solution, this);
    // Must run after inflate, so that the ids in R.layout.view_solution exist when the fields are
    // injected.
    AppHelper.injectView(this, this);
    setOrientation(LinearLayout.VERTICAL);

    expandButton.setOnClickListener(
        new OnClickListener() {
          @Override
          public final void onClick(View v) {
            FrogLogger2.getInstance().logClick("QuestionPage", "expandSolution");
            int defaultExpanded = SolutionView.DEFAULT_EXPANDED;
            toggleExpand();
          }
        });
  }

  /**
   * Returns the live field, not a copy. It is null when bindQuestion added no UBB section.
   */
  public List<UniUbbView> getUbbViews() {
    return ubbViews;
  }

  /**
   * Null views are ignored. The list is created here when CommonUtils3 reports it empty, so
   * callers never create it themselves.
   */
  public final void addUbbView(UniUbbView ubbView) {
    if (ubbView != null) {
      if (CommonUtils3.isCollectionEmpty(ubbViews)) {
        ubbViews = new LinkedList();
      }
      ubbViews.add(ubbView);
    }
  }

  @Override
  public final void onThemeChanged() {
    getThemePlugin().setBackground(containerContent, R.color.bg_solution);

    ThemePlugin themePlugin = getThemePlugin();
    themePlugin.setTextColor(expandButton, R.color.ytkui_text_001);
    themePlugin.setRightDrawable(expandButton, R.drawable.selector_icon_arrow_down);
    if (question != null)
      renderAnswerDesc(question);
  }

  /**
   * Sections are added in a fixed order and only when they have content. Nothing removes earlier
   * children, so each call appends its sections after any already present. Expansion and text size
   * are synced after all sections exist.
   */
  public final void bindQuestion(QuestionWithSolution question) {
    this.question = question;
    // For fill-type questions the blanks are sent to the delegate and the answer line is rendered
    // here. Other types add a rich-text answer section instead.
    boolean isBlankType = CommonUtils4.isFillType(question.getType());
    if (isBlankType) {
      showBlankSolution(question);
      renderAnswerDesc(question);
    }

    // bind the rich-text answer (answer type 203)
    if (!isBlankType) {
      Answer answer = question.getCorrectAnswer();
      if (answer != null && answer.getType() == 203) {
        SolutionSectionUbbView sectionView = new SolutionSectionUbbView(getContext());
        String text = ((RichTextAnswer) question.getCorrectAnswer()).getAnswer();
        if (!CommonUtils4.isBlank(text)) {
          sectionView.bindSection("答案", text);
          // Registering the content view lets callers reach it through getUbbViews. The keypoint,
          // tag, flag and source sections below are not registered.
          addUbbView(sectionView.getContentView());
          containerContent.addView(sectionView);
        }
      }
    }

    // bind the transcript
    LabelContentAccessory transcript =
        CommonUtils4.getTranscript(question.getSolutionAccessories());
    if (transcript != null && CommonUtils4.isNotBlank(transcript.getContent())) {
      SolutionSectionUbbView sectionView = new SolutionSectionUbbView(getContext());
      sectionView.bindSection("听力原文", transcript.getContent());
      addUbbView(sectionView.getContentView());
      containerContent.addView(sectionView);
    }

    // bind the translation
    LabelContentAccessory translate =
        CommonUtils4.findLabelAccessory(question.getSolutionAccessories(), "translate");
    if (translate != null && CommonUtils4.isNotBlank(translate.getContent())) {
      SolutionSectionUbbView sectionView = new SolutionSectionUbbView(getContext());
      sectionView.bindSection("翻译", translate.getContent());
      addUbbView(sectionView.getContentView());
      containerContent.addView(sectionView);
    }

    // bind the solution
    if (CommonUtils4.isNotBlank(question.getSolution())) {
      SolutionSectionUbbView sectionView = new SolutionSectionUbbView(getContext());
      sectionView.bindSection("解析", question.getSolution());
      addUbbView(sectionView.getContentView());
      containerContent.addView(sectionView);
    }

    // bind the explain
    LabelContentAccessory explain =
        CommonUtils4.findLabelAccessory(question.getSolutionAccessories(), "explain");
    if (explain != null && CommonUtils4.isNotBlank(explain.getContent())) {
      SolutionSectionUbbView sectionView = new SolutionSectionUbbView(getContext());
      sectionView.bindSection("解读", explain.getContent());
      addUbbView(sectionView.getContentView());
      containerContent.addView(sectionView);
    }

    // bind the expand
    LabelContentAccessory expand =
        CommonUtils4.findLabelAccessory(question.getSolutionAccessories(), "expand");
    if (expand != null && CommonUtils4.isNotBlank(expand.getContent())) {
      SolutionSectionUbbView sectionView = new SolutionSectionUbbView(getContext());
      sectionView.bindSection("拓展", expand.getContent());
      addUbbView(sectionView.getContentView());
      containerContent.addView(sectionView);
    }

    // bind the quickSolution
    LabelContentAccessory quickSolution =
        CommonUtils4.findLabelAccessory(question.getSolutionAccessories(), "quickSolution");
    if (quickSolution != null && CommonUtils4.isNotBlank(quickSolution.getContent())) {
      SolutionSectionUbbView sectionView = new SolutionSectionUbbView(getContext());
      sectionView.bindSection("速解", quickSolution.getContent());
      addUbbView(sectionView.getContentView());
      containerContent.addView(sectionView);
    }

    // bind the key point
    if (!CommonUtils5.isEmptyArray(question.getKeypoints())) {
      List<Keypoint> shownKeypointList = new ArrayList<>();
      for (Keypoint keypoint : question.getKeypoints()) {
        if (keypoint.isShownType()) {
          shownKeypointList.add(keypoint);
        }
      }
      if (!CommonUtils3.isCollectionEmpty(shownKeypointList)) {
        SolutionSectionIdNameFlowView sectionView = new SolutionSectionIdNameFlowView(getContext());
        sectionView.setDelegate(keypointListener);
        sectionView.bindSection(
            getContext().getResources().getString(R.string.keypoint),
            shownKeypointList.toArray(new Keypoint[0]));
        containerContent.addView(sectionView);
      }
    }

    // bind the tags
    if (!CommonUtils5.isEmptyArray(question.getTags())) {
      SolutionSectionIdNameFlowView sectionView = new SolutionSectionIdNameFlowView(getContext());
      sectionView.setDelegate(tagListener);
      sectionView.bindSection("标签", question.getTags());
      containerContent.addView(sectionView);
    }

    // bind the flags, joined by "；"
    if (!CommonUtils5.isEmptyArray(question.getFlags())) {
      SolutionSectionTextView sectionView = new SolutionSectionTextView(getContext());
      IdName[] flags = question.getFlags();
      String flagsText;
      if (CommonUtils5.isEmptyArray(flags)) {
        flagsText = "";
      } else {
        StringBuilder sb = new StringBuilder();
        sb.append(flags[0].getName());
        for (int i = 1; i < flags.length; i++) {
          sb.append("；").append(flags[i].getName());
        }
        flagsText = sb.toString();
      }
      sectionView.bindSection("说明", flagsText);
      containerContent.addView(sectionView);
    }

    // bind the trick
    LabelContentAccessory trick =
        CommonUtils4.findLabelAccessory(question.getSolutionAccessories(), "trick");
    if (trick != null && CommonUtils4.isNotBlank(trick.getContent())) {
      SolutionSectionUbbView sectionView = new SolutionSectionUbbView(getContext());
      sectionView.bindSection("秒杀计", trick.getContent());
      addUbbView(sectionView.getContentView());
      containerContent.addView(sectionView);
    }

    // requireNonNull throws when the delegate has no activity, even when the source is blank and
    // no source section follows.
    String location = question.getSource();
    Objects.requireNonNull(
        ((QuestionFragment2.SolutionDelegate) delegate).getActivity());
    if (CommonUtils4.isNotBlank(location)) {
      SolutionSectionTextView sectionView = new SolutionSectionTextView(getContext());
      sectionView.bindSection("来源", location);
      containerContent.addView(sectionView);
    }

    QuestionFragment2 fragment = ((QuestionFragment2.SolutionDelegate) delegate).fragment;
    QuestionFragment2.AnswerState answerState = fragment.answerState;
    int questionIndex = fragment.questionIndex;
    answerState.isExpanded(questionIndex);
    // The theme is refreshed only after all sections are in place.
    ThemeUtils.refreshTheme(getContext(), this);
    QuestionFragment2 fragment1 = ((QuestionFragment2.SolutionDelegate) delegate).fragment;
    QuestionFragment2.AnswerState answerState1 = fragment1.answerState;
    int questionIndex1 = fragment1.questionIndex;
    // The fragment's stored expanded flag for this question index.
    boolean expanded =
        answerState1.isExpanded(questionIndex1);

    // A mismatch means the view must flip. Stored true while collapsed is true expands it, and
    // stored false while collapsed is false collapses it. toggleExpand then writes the same state
    // back and notifies the fragment.
    if (expanded == collapsed) {
      toggleExpand();
    }

    // Applied last, so every section added above receives the saved text size level.
    applyTextSize(PreferenceConfig.getInstance().textSizeLevel);
  }

  /**
   * Chooses a layout by the correct answer's type: choice, blank filling or error correction.
   * Nothing is written when there is no delegate or the display mode is 1. The correct answer must
   * not be null, because its type is read first.
   */
  public final void renderAnswerDesc(QuestionWithSolution question) {
    int type = question.getCorrectAnswer().getType();
    if (AnswerTextUtils.isChoiceType(type)) {
      if (delegate != null && delegate.getDisplayMode() != 1) {
        ChoiceAnswer answer = (ChoiceAnswer) question.getCorrectAnswer();
        String correctAnswerText = AnswerTextUtils.answerMarks(question.getType(), answer);
        // The user's answering time, or -1 with no user answer. A negative value keeps the time
        // text out of showBlankAnswers.
        int correctSecond = -1;
        if (question.getUserAnswer() != null) {
          correctSecond = question.getUserAnswer().getTime();
        }

        // Stays empty unless the user answer is done, in which case it holds the user's choice
        // marks.
        String wrong = "";
        if (question.getUserAnswer() != null && question.getUserAnswer().isDone()) {
          answer = (ChoiceAnswer) question.getUserAnswer().getAnswer();
          wrong = AnswerTextUtils.answerMarks(question.getType(), answer);
        }

        int i = correctSecond;
        String str = "，";
        // Choice answers reuse the blank layout with single-element arrays and "，" as the
        // separator, so the user's answer follows on the same line.
        if (delegate != null && delegate.isShowingUserAnswer()) {
          showBlankAnswers(new String[] {correctAnswerText}, new String[] {wrong}, i, str);

        } else {
          appendAnswerText(correctAnswerText, str);
        }
      }

    } else if (AnswerTextUtils.isBlankType(type)) {
      if (delegate != null && delegate.getDisplayMode() != 1) {
        // Blank answers use "\n" as the separator, so each blank gets its own line.
        String[] correctAnswers = ((BlankFillingAnswer) question.getCorrectAnswer()).getBlanks();

        int correctSecond = -1;
        if (question.getUserAnswer() != null) {
          correctSecond = question.getUserAnswer().getTime();
        }
        String[] wrongAnswers = null;
        // Left null when isAnswered2 reports no answer, which showBlankAnswers handles as the
        // not-answered case.
        if (CommonUtils4.isAnswered2(question.getUserAnswer())) {
          wrongAnswers = ((BlankFillingAnswer) question.getUserAnswer().getAnswer()).getBlanks();
        }
        int i = correctSecond;
        String str = "\n";
        if (delegate != null && delegate.isShowingUserAnswer()) {
          showBlankAnswers(correctAnswers, wrongAnswers, i, str);
        } else {
          appendAnswerText(AnswerTextUtils.joinOrFirst(correctAnswers, str), str);
        }
      }

    } else if (AnswerTextUtils.isShortEssayError(type)) {
      if (delegate != null && delegate.getDisplayMode() != 1) {
        ErrorCorrectionAnswer correctAnswerObject =
            (ErrorCorrectionAnswer) question.getCorrectAnswer();
        if (correctAnswerObject != null) {
          ErrorCorrectionAnswer wrongAnswerObject = null;
          if (CommonUtils4.isAnswered2(question.getUserAnswer())) {
            wrongAnswerObject = (ErrorCorrectionAnswer) question.getUserAnswer().getAnswer();
          }
          // With user answers shown, the line reads: hint, coloured correct description, "，", an
          // outcome text, "。". Without them, only the hint and the correct description appear.
          if (delegate != null && delegate.isShowingUserAnswer()) {
            DensityUtils.showView(answerDescView);
            String wrongAnswerText = "学生没有找出";
            // Matching index plus isCorrect gives the answered-correctly text. Matching index
            // without isCorrect gives the answered-wrongly text. A null user answer gives the
            // not-answered text, and any other index keeps the default not-found text.
            if (correctAnswerObject.isSameIndex(wrongAnswerObject)) {
              if (wrongAnswerObject.isCorrect(correctAnswerObject)) {
                wrongAnswerText = "学生回答正确";
              } else {
                wrongAnswerText = "学生没有答对";
              }
            } else {
              if (wrongAnswerObject == null) {
                wrongAnswerText = "学生未作答";
              }
            }
            answerDescView.setText(getContext().getText(R.string.solution_answer_answer_hint));
            answerDescView.append(
                ColoredTextUtils.createColoredText(correctAnswerObject.getDesc(), getCorrectColor()));
            answerDescView.append("，");
            answerDescView.append(wrongAnswerText);
            answerDescView.append("。");
          } else {
            appendAnswerText(correctAnswerObject.getDesc(), "，");
          }
        }
      }
    }

    // Statistics are appended after whatever the branches above wrote, and only when
    // QuestionRepository has metadata for this question id.
    if (delegate != null && delegate.getDisplayMode() != 1) {
      QuestionMeta questionMeta = QuestionRepository.getInstance().getQuestionMeta(question.getId());
      StringBuilder sb = new StringBuilder();

      if (questionMeta != null) {
        int answerCount = questionMeta.getAnswerCount();
        double rightRatio;
        // Zero answers yield a ratio of 0 instead of dividing by zero. For example, 37 correct out
        // of 120 gives 0.3083, which Math.round(30.83) turns into "31%".
        if (questionMeta.getAnswerCount() == 0) {
          rightRatio = 0D;
        } else {
          rightRatio = (double) questionMeta.getCorrectCount() / questionMeta.getAnswerCount();
        }
        Answer mostMistake = questionMeta.getMostWrongAnswer();
        String answerCountStr = String.format("本题共被作答%d次", Integer.valueOf(answerCount));
        sb.append("\n");
        sb.append(answerCountStr);
        if (rightRatio >= 0) {
          sb.append(
              StringUtils.newBuilder("，正确率为")
                  .append(Math.round(rightRatio * 100))
                  .append("%")
                  .toString());
          // The most common wrong answer is added only for choice questions whose metadata reports
          // a ChoiceAnswer with non-blank marks.
          if (mostMistake != null
              && mostMistake instanceof ChoiceAnswer
              && CommonUtils4.isChoiceType(question.getType())) {
            String mostMistakeString = AnswerTextUtils.answerMarks(question.getType(), mostMistake);
            if (CommonUtils4.isNotBlank(mostMistakeString)) {
              sb.append("，易错项为")
                  .append(mostMistakeString);
            }
          }
        }

        // Display mode 2 adds the difficulty with one decimal, so 2.46 prints as "2.5".
        if (delegate != null && delegate.getDisplayMode() == 2) {
          sb.append(String.format("，难度%.1f", Double.valueOf(question.getDifficulty())));
        }
        sb.append("。");
        answerDescView.append(sb.toString());
      }
    }
  }

  /**
   * Colours are resolved from the current theme on each call, so they follow theme changes.
   */
  public final int getCorrectColor() {
    return ThemeUtils.getColor2(getContext(), R.color.ytkubb_text_correct);
  }

  public final int getWrongColor() {
    return ThemeUtils.getColor2(getContext(), R.color.ytkubb_text_wrong);
  }

  /**
   * Shared by choice answers (split "，") and blank answers (split "\n"). The split decides whether
   * the answers start on a new line and how multiple values are joined. If any user answer is
   * non-empty, the answered layout is built; otherwise the correct answer is followed by the
   * not-answered label.
   */
  public final void showBlankAnswers(
      String[] correctAnswerTexts, String[] wrongAnswerTexts, int second, String split) {
    DensityUtils.showView(answerDescView);
    String studentText = getContext().getString(R.string.solution_answer_user_hint);
    String rightAnswerText = getContext().getString(R.string.solution_answer_correct_hint);
    String wrongAnswerTextStr = getContext().getString(R.string.solution_answer_wrong_hint);
    String noAnswerText = getContext().getString(R.string.solution_answer_student_not_answer);
    String originalAnswerText = AnswerTextUtils.joinOrFirst(correctAnswerTexts, split);
    if (CommonUtils4.anyNonEmpty(wrongAnswerTexts)) {
      answerDescView.setText(getContext().getString(R.string.solution_answer_answer_hint));

      // With the "\n" split, the correct answers start on the line below the hint.
      if (split.equals("\n")) {
        answerDescView.append("\n");
      }
      answerDescView.append(
          ColoredTextUtils.createColoredText(originalAnswerText, getCorrectColor()));

      // A correct question only gets the correct-answer hint, after "。" for choice types and on a
      // new line for the others.
      if (question.isCorrect()) {
        String suffix = "";
        if (AnswerTextUtils.isChoiceType(question.getCorrectAnswer().getType())) {
          suffix = StringUtils.concat("。", rightAnswerText);
        } else {
          suffix = StringUtils.concat("\n", rightAnswerText);
        }
        answerDescView.append(suffix);
      } else {
        String temp = "";

        answerDescView.append(split + studentText);
        if (AnswerTextUtils.isChoiceType(question.getCorrectAnswer().getType())) {
          answerDescView.append(
              ColoredTextUtils.createColoredText(
                  AnswerTextUtils.joinOrFirst(wrongAnswerTexts, split), getWrongColor()));
          temp = "。" + wrongAnswerTextStr;
        } else {
          // Goes through the correct blanks by index. A user blank that is missing or empty for an
          // index is skipped, with no line of its own.
          for (int i = 0; i < correctAnswerTexts.length; i++) {
            String wrongAnswerText = null;

            String correctAnswerText = correctAnswerTexts[i];
            if (wrongAnswerTexts.length > i) {
              wrongAnswerText = wrongAnswerTexts[i];
            }
            if (CommonUtils4.isNotEmpty(wrongAnswerText)) {
              answerDescView.append("\n");
              SpannableString spannableString = new SpannableString(wrongAnswerText);
              // When the lengths differ, characters cannot be paired. The whole user blank is
              // coloured as user text if isBlankCorrect accepts it, or as wrong otherwise.
              if (wrongAnswerText.length() != correctAnswerText.length()) {
                if (BlankFillingAnswer.isBlankCorrect(correctAnswerText, wrongAnswerText)) {
                  spannableString =
                      ColoredTextUtils.createColoredText(
                          wrongAnswerText, ThemeUtils.getColor2(getContext(), R.color.text_answer_user));
                } else {
                  spannableString =
                      ColoredTextUtils.createColoredText(wrongAnswerText, getWrongColor());
                }
              } else {
                // color runs of matching characters as user text and mismatching runs as wrong
                int start = 0;
                // Each pass colours one run that ends where matching flips, so start always
                // advances at least one character. For correct "apple" and user "apply", [0,4)
                // gets the user colour and [4,5) the wrong colour.
                while (start < wrongAnswerText.length()) {
                  if (wrongAnswerText.charAt(start) == correctAnswerText.charAt(start)) {
                    int end = start + 1;
                    while (end < wrongAnswerText.length()
                        && wrongAnswerText.charAt(end) == correctAnswerText.charAt(end)) {
                      end++;
                    }
                    spannableString.setSpan(
                        new ForegroundColorSpan(
                            ThemeUtils.getColor2(getContext(), R.color.text_answer_user)),
                        start,
                        end,
                        17);
                    start = end;
                  } else {
                    int end = start + 1;
                    while (end < wrongAnswerText.length()
                        && wrongAnswerText.charAt(end) != correctAnswerText.charAt(end)) {
                      end++;
                    }
                    spannableString.setSpan(
                        new ForegroundColorSpan(getWrongColor()), start, end, 17);
                    start = end;
                  }
                }
              }
              answerDescView.append(spannableString);
            }
          }

          temp = StringUtils.concat("\n", wrongAnswerTextStr);
        }

        answerDescView.append(temp);
      }

      //加上用时
      if (((QuestionFragment2.SolutionDelegate) delegate).getActivity()
              .hasComment()
          && second >= 0) {
        answerDescView.append(
            String.format("，作答用时%s。", TimeFormatUtils.formatMinutesSeconds(second)));
      } else {
        answerDescView.append("。");
      }

    } else {
      //没有作答
      setAnswerText(split, originalAnswerText, split + noAnswerText);
      if (((QuestionFragment2.SolutionDelegate) delegate).getActivity()
              .hasComment()
          && second >= 0) {
        // In the not-answered case the time is appended only under the same condition, and no
        // closing "。" is added otherwise.
        answerDescView.append(String.format("用时%s。", TimeFormatUtils.formatMinutesSeconds(second)));
      }
    }
  }

  /**
   * Despite its name, this replaces the line's content with the hint and the coloured answer,
   * adding no trailing text.
   */
  public final void appendAnswerText(String answer, String split) {
    DensityUtils.showView(answerDescView);
    setAnswerText(split, answer, null);
  }

  /**
   * Resets the text to the hint, puts the answer on a new line for the "\n" split, colours it as
   * correct and appends lastWrongText only when it is not blank.
   */
  public final void setAnswerText(String split, String answer, String lastWrongText) {
    answerDescView.setText(getContext().getText(R.string.solution_answer_answer_hint));
    if (split.equals("\n")) {
      answerDescView.append("\n");
    }

    answerDescView.append(ColoredTextUtils.createColoredText(answer, getCorrectColor()));

    if (CommonUtils4.isNotBlank(lastWrongText)) answerDescView.append(lastWrongText);
  }

  /**
   * Flips between expanded and collapsed. It stores the new state for the fragment's current
   * question index, passes the stored value and the new state to onSolutionToggled, and only then
   * updates collapsed. showBlankSolution runs last because the choice of blanks depends on
   * collapsed.
   */
  public final void toggleExpand() {
    if (collapsed) {
      expandDivider.setVisibility(View.VISIBLE);
      expandButton.setVisibility(View.GONE);
      containerContent.setVisibility(View.VISIBLE);
      QuestionFragment2.SolutionDelegate fragmentDelegate = (QuestionFragment2.SolutionDelegate) delegate;
      QuestionFragment2 fragment = fragmentDelegate.fragment;
      fragment.answerState.setExpanded(fragment.questionIndex, true);
      QuestionFragment2 fragment1 = fragmentDelegate.fragment;
      fragment1.onSolutionToggled(
          fragment1.answerState.isExpanded(fragment1.questionIndex), true, true);
      collapsed = false;
    } else {
      expandDivider.setVisibility(View.GONE);
      expandButton.setVisibility(View.VISIBLE);
      containerContent.setVisibility(View.GONE);
      QuestionFragment2.SolutionDelegate fragmentDelegate = (QuestionFragment2.SolutionDelegate) delegate;
      QuestionFragment2 fragment = fragmentDelegate.fragment;
      fragment.answerState.setExpanded(fragment.questionIndex, false);
      QuestionFragment2 fragment1 = fragmentDelegate.fragment;
      fragment1.onSolutionToggled(
          fragment1.answerState.isExpanded(fragment1.questionIndex), false, false);
      collapsed = true;
    }

    showBlankSolution(question);
  }

  /**
   * Acts only on blank-type correct answers that are not cloze fill. Report activities get correct
   * blanks with the flag false. A collapsed view, or one not showing user answers, gets correct
   * blanks with the flag true. Otherwise the delegate gets correct blanks plus the user's blanks,
   * or null when unanswered.
   */
  public final void showBlankSolution(QuestionWithSolution question) {
    Answer answer = question.getCorrectAnswer();
    if (answer != null
        && AnswerTextUtils.isBlankType(answer.getType())
        && !CommonUtils4.isClozeFill(question.getType())) {
      String[] correctAnswers = ((BlankFillingAnswer) answer).getBlanks();
      BaseSolutionActivity activity =
          ((QuestionFragment2.SolutionDelegate) delegate).getActivity();
      // Throws when the delegate has no activity, before any blanks are shown.
      Objects.requireNonNull(activity);
      if (activity instanceof ReportSolutionActivity) {
        delegate.showBlanks(correctAnswers, null, false);
      } else if (collapsed || !delegate.isShowingUserAnswer()) {
        delegate.showBlanks(correctAnswers, null, true);
      } else {
        String[] userAnswers = null;
        if (CommonUtils4.isAnswered2(question.getUserAnswer())) {
          userAnswers = ((BlankFillingAnswer) question.getUserAnswer().getAnswer()).getBlanks();
        }
        delegate.showBlanks(correctAnswers, userAnswers, true);
      }
    }
  }

  @Override
  public final void applyTextSize(int level) {
    for (int i = 0; i < containerContent.getChildCount(); i++) {
      View child = containerContent.getChildAt(i);
      if (child instanceof ViewComponent) {
        ((ViewComponent) child).applyTextSize(level);
      }
    }

    answerDescView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.getTextSizePx(level));
  }

  public void setScrollView(ScrollView scrollView) {
    // Reaches only the UBB sections present now, so it has effect only after bindQuestion has
    // added them.
    for (int i = 0; i < containerContent.getChildCount(); i++) {
      View child = containerContent.getChildAt(i);
      if (child instanceof SolutionSectionUbbView) {
        ((SolutionSectionUbbView) child).setScrollView(scrollView);
      }
    }
  }

  public void setDelegate(Delegate delegate) {
    this.delegate = delegate;
  }

  /**
   * Display mode 1 hides the answer line and the statistics, and mode 2 adds the difficulty to
   * them. isShowingUserAnswer decides whether user answers are rendered. showBlanks receives the
   * correct blanks, the user's blanks or null, and a flag.
   */
  public abstract static class Delegate {
    public abstract boolean isShowingUserAnswer();

    public abstract int getDisplayMode();

    public abstract void showBlanks(
        String[] correctAnswers, String[] wrongAnswers, boolean showSharedAnswer);
  }
}
