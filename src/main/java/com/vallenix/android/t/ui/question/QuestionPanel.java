/*
 * Builds the header and stem of one question for display. bindQuestion fills a title bar colored
 * by the Mode, the index counter, an audio player for questions that have an audio accessory but
 * no material, and, outside QUESTION mode, transcript, vocabulary and translation sections taken
 * from the material. It then rewrites the stem with paragraph markers and leading labels before
 * handing it to the content view. The delegate must be set before binding whenever the vocabulary
 * or media paths can run, since both call it without a null check.
 */
package com.vallenix.android.t.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.t.data.preview.Accessory;
import com.vallenix.android.t.data.preview.AudioAccessory;
import com.vallenix.android.t.data.preview.LabelContentAccessory;
import com.vallenix.android.t.data.preview.Material;
import com.vallenix.android.t.data.preview.NameDesc;
import com.vallenix.android.t.data.preview.Question;
import com.vallenix.android.t.data.preview.QuestionWithSolution;
import com.vallenix.android.t.data.preview.TranslationAccessory;
import com.vallenix.android.t.ui.ExpandableUbbView;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.theme.ThemeUtils;

import java.util.LinkedList;
import java.util.List;

import unnamed.AppHelper;
import unnamed.CommonUtils3;
import unnamed.CommonUtils4;
import unnamed.CommonUtils5;
import unnamed.Dimens;
import unnamed.MediaPanelAware;
import unnamed.MediaPanelDelegate;
import unnamed.TextPatternUtils;
import unnamed.VideoPlayerControl;
import unnamed.ViewComponent;
import unnamed.ViewId;

public class QuestionPanel extends FbLinearLayout implements ViewComponent, MediaPanelAware {
    /**
     * Each mode keeps a color id and resolves it through ThemeUtils.getColorRes with the given
     * context each time it is asked, rather than caching the result.
     */
    public static enum Mode {
        QUESTION(R.color.bg_question_title_default),
        SOLUTION(R.color.bg_solution_title_default),
        SOLUTION_WRONG(R.color.bg_solution_title_wrong),
        SOLUTION_RIGHT(R.color.bg_solution_title_right),
        ;

        private final int colorId;

        private Mode(int colorId) {
            this.colorId = colorId;
        }

        public int getColorRes(Context context) {
            return ThemeUtils.getColorRes(context, this.colorId);
        }
    }


    @ViewId(R.id.text_title)
    private TextView titleText;
    @ViewId(R.id.container_title)
    private View titleContainer;
    @ViewId(R.id.question_index)
    private QuestionIndexView questionIndexView;
    @ViewId(R.id.container_translation)
    private ViewGroup translationContainer;

    @ViewId(R.id.ubb_content)
    private UniUbbView contentView;

    /**
     * Remembered so applyTheme can repaint the title bar in the matching color.
     */
    public Mode mode = Mode.QUESTION;

    @ViewId(R.id.container_media)
    private ViewGroup mediaContainer;
    /**
     * Created on the first bound question that has audio and reused by later bindings.
     */
    public AudioView audioView;
    public QuestionPanelDelegate delegate;
    public MediaPanelDelegate mediaPanelDelegate;

    public QuestionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static abstract class QuestionPanelDelegate {
        public abstract int getCurrentIndex();

        public abstract boolean isSolutionHidden();
    }

    /**
     * Only translation-container children that implement ViewComponent take the new size, plus the
     * content view; the title and index texts keep theirs.
     */
    @Override
    public final void applyTextSize(int value) {
        for (int i = 0, n = translationContainer.getChildCount(); i < n; i++) {
            View child = translationContainer.getChildAt(i);
            if (child instanceof ViewComponent) {
                ((ViewComponent) child).applyTextSize(value);
            }
        }
        if (contentView != null) {
            contentView.applyTextSize(value);
        }
    }

    @Override
    public final void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        inflater.inflate(R.layout.view_question_panel, this);
        AppHelper.injectView(this, this);
    }

    /**
     * Shows the audio section only when both a player view and a control exist; the view found by
     * id is audioView itself, since bindQuestion gives it that id.
     */
    public void setMediaPlayerControl(VideoPlayerControl mediaPlayerControl) {
        if (audioView != null && mediaPlayerControl != null) {
            audioView.setMediaPlayControl(mediaPlayerControl);
            this.findViewById(R.id.view_solution_section_audio).setVisibility(View.VISIBLE);
        }
    }

    /**
     * index is zero-based and shown plus one, followed by a slash and questionCount, so index 4 of
     * 10 reads 5 and /10.
     */
    public final void bindQuestion(Question question, String questionTitle, int index,
                                   int questionCount, Mode mode, boolean optionalQuestion, int paragraphIndex) {
        this.mode = mode;

        titleText.setText(questionTitle);

        // long index numbers get a smaller font
        String indexText = String.valueOf(index + 1);
        questionIndexView.getIndexView().setText(indexText);
        // Index 998 shows as 999 at 28dip; index 999 shows as 1000, four characters, at 20dip.
        if (indexText.length() <= 3) {
            questionIndexView.getIndexView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28.0F);
        } else {
            questionIndexView.getIndexView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
        }
        ((TextView) questionIndexView.findViewById(R.id.text_question_count)).setText("/" + questionCount);
        titleContainer.setBackgroundResource(mode.getColorRes(getContext()));

        AudioAccessory audioAccessory = (AudioAccessory) CommonUtils4.findAudioAccessory(question.getAccessories());
        // The do-while(false) serves as a breakable block: a question with material skips the
        // audio setup entirely, even when it carries an audio accessory.
        do {
            if (question.getMaterial() != null) {
                break;
            }
            if (audioAccessory != null) {
                if (audioView == null) {
                    audioView = new AudioView(getContext());
                }
                audioView.setPadding(Dimens.padding, 0, Dimens.padding, Dimens.padding);
                audioView.setId(R.id.view_solution_section_audio);
                audioView.setDelegate(new PanelAudioCallback(this));
                audioView.bindAccessory(audioAccessory);
                mediaContainer.addView(audioView);
                mediaContainer.setVisibility(View.VISIBLE);

                // The current index is read from delegate here without a null check, so delegate
                // must be set whenever a media panel delegate is.
                if (mediaPanelDelegate != null) {
                    setMediaPlayerControl(mediaPanelDelegate.getMediaService());
                    mediaPanelDelegate.refreshFragment(delegate.getCurrentIndex());
                }
            }
        } while (false);

        String questionStem;
        if (question instanceof QuestionWithSolution) {
            Material material = ((QuestionWithSolution) question).getMaterial();
            int sectionCount = 0;
            if (material != null) {
                // currentItemIndex puts the new sections at the top of the translation container
                // in the order transcript, vocabulary, translation, ahead of any children already
                // there.
                int currentItemIndex = 0;

                // insert transcript
                LabelContentAccessory transcript = CommonUtils4.getTranscript(material.getAccessories());
                // The transcript appears only outside QUESTION mode and only when its content is
                // not blank.
                if (transcript != null &&
                        mode != Mode.QUESTION &&
                        CommonUtils4.isNotBlank(transcript.getContent())) {
                    ExpandableUbbView view = new ExpandableUbbView(getContext());
                    view.setLabelText("听力原文");
                    view.setUbbText(transcript.getContent());
                    translationContainer.addView(view, currentItemIndex++);
                    view.delegate = expandListener;

                    sectionCount += 1;
                }

                // insert translation
                TranslationAccessory translationAccessory = null;
                Accessory[] accessories = material.getAccessories();
                if (!CommonUtils5.isEmptyArray(accessories)) {
                    for (Accessory accessory : accessories) {
                        if (accessory instanceof TranslationAccessory) {
                            translationAccessory = (TranslationAccessory) accessory;
                            break;
                        }
                    }
                }

                if (translationAccessory != null && mode != Mode.QUESTION) {
                    // insert vocab group
                    NameDesc[] vocabulary;
                    // Words and translations are paired by position: word i goes with
                    // getTransWords()[i], so the two arrays must line up.
                    if (CommonUtils5.isEmptyArray(translationAccessory.getWords())) {
                        vocabulary = new NameDesc[]{};
                    } else {
                        vocabulary = new NameDesc[translationAccessory.getWords().length];
                        for (int i = 0, n = vocabulary.length; i < n; i++) {
                            vocabulary[i] = new NameDesc(translationAccessory.getWords()[i],
                                    translationAccessory.getTransWords()[i]);
                        }
                    }
                    // Vocabulary also needs the delegate to report the solution as not hidden.
                    if (!CommonUtils5.isEmptyArray(vocabulary) && mode != Mode.QUESTION &&
                            !delegate.isSolutionHidden()) {
                        SolutionSectionNameDescFlowView view = new SolutionSectionNameDescFlowView(getContext());
                        view.setDelegate(new NameDescClickHandler(this));
                        view.bindSection("核心词汇", vocabulary);
                        translationContainer.addView(view, currentItemIndex++);
                        sectionCount += 1;
                    }

                    // insert translation
                    if (CommonUtils4.isNotBlank(translationAccessory.getTranslation())) {
                        ExpandableUbbView view = new ExpandableUbbView(getContext());
                        view.setUbbText(translationAccessory.getTranslation());
                        // The translation is inserted at currentItemIndex without advancing it, as
                        // it is the last section added.
                        translationContainer.addView(view, currentItemIndex);
                        view.delegate = expandListener;

                        sectionCount += 1;
                    }
                }
            }
            // The container is only ever made visible here; with no sections its visibility stays
            // as the layout set it.
            if (sectionCount > 0) {
                translationContainer.setVisibility(View.VISIBLE);
            }
            questionStem = question.getContent();
        } else {
            questionStem = question.getContent();
        }

        // Stem rewriting by type: a reading cloze keeps its stem behind a paragraph marker, so
        // paragraphIndex 2 gives [p]2[/p] followed by the stem, while cloze fill and short essay
        // error questions replace the stem with only the marker.
        String questionStemTmp = CommonUtils3.convertUnderlineTags(questionStem);
        if (CommonUtils4.isReadingCloze(question.getType())) {
            questionStemTmp = "[p]" + paragraphIndex + "[/p]" + questionStemTmp;
        } else if (CommonUtils4.isClozeFill(question.getType())) {
            questionStemTmp = "[p]" + paragraphIndex + "[/p]";
        } else if (CommonUtils4.isShortEssayError(question.getType())) {
            questionStemTmp = "[p]" + paragraphIndex + "[/p]";
        }
        questionStem = questionStemTmp;

        // Each label is inserted at position 0, so the final order reverses the insertion order:
        // optional-question label, then type name, then short source.
        List<String> tokens = new LinkedList<String>();
        if (CommonUtils4.isNotBlank(question.getShortSource())) {
            tokens.add(0, question.getShortSource());
        }

        // question types 2 and 3 show their type name before the stem
        boolean needShowType = question.getType() == 2
                || question.getType() == 3;
        if (needShowType) {
            tokens.add(0, CommonUtils4.getQuestionTypeName(question.getType()));
        }
        if (optionalQuestion) {
            tokens.add(0, "选做题");
        }

        // The labels are joined with single spaces, wrapped in one em tag and placed by
        // TextPatternUtils.insertBeforeTags; an optional type-2 question with source X yields the
        // optional label, the type name and X inside that tag.
        if (tokens.size() > 0) {
            String tokensStr = "[em=@2131099950](" + CommonUtils4.joinWithSeparator(tokens.toArray(new String[0]), " ") + ")[/em] ";
            questionStem = TextPatternUtils.insertBeforeTags(questionStem, tokensStr);
        }

        // The question id goes along with the rewritten stem.
        contentView.setContentAndUbb(question.getId(), questionStem);
    }

    public UniUbbView getUbbView() {
        return contentView;
    }

    /**
     * Reapplies the title color and the mode's background so a theme change takes effect, then
     * calls onSent on the content view.
     */
    @Override
    public final void applyTheme() {
        getThemePlugin().setTextColor(titleText, R.color.text_question_title);
        if (mode != null) {
            titleContainer.setBackgroundResource(mode.getColorRes(getContext()));
        }
        if (contentView != null) {
            contentView.onSent();
        }
    }

    /**
     * Only ExpandableUbbView sections get the scroll view; the vocabulary flow view is skipped.
     */
    public void setScrollView(ScrollView scrollView) {
        contentView.setScrollView(scrollView);
        for (int i = 0, n = translationContainer.getChildCount(); i < n; i++) {
            View view = translationContainer.getChildAt(i);
            if (view instanceof ExpandableUbbView) {
                ((ExpandableUbbView) view).setScrollView(scrollView);
            }
        }
    }

    public int getBlankHeight() { // 获取content的blank是需要要显示的物理高度
        // Measured height is 0 until the content view has gone through a measure pass.
        int height = contentView.getMeasuredHeight();
        return height;
    }

    /**
     * Must be set before bindQuestion, since the audio player is wired to it only while binding.
     */
    @Override
    public void setMediaPanelDelegate(MediaPanelDelegate mediaPanelDelegate) {
        this.mediaPanelDelegate = mediaPanelDelegate;
    }

    public ExpandableUbbView.ExpandableUbbDelegate expandListener = new ExpandableUbbView.ExpandableUbbDelegate() {
    };
}
