/*
 * Builds a UBB markup string from a PickItem (a single question or a material with sub-questions)
 * on a background AsyncTask, parses it, and on the UI thread lays out paragraph views and runs the
 * formula and svg helpers. The task then fills the owning QuestionThumbnailView's meta line with
 * tags for difficulty, source, keypoints, favorite state and assignment stats, and calls
 * onUbbLoaded. The delegate is cast to QuestionThumbnailView.ThumbnailUbbListener to reach that
 * owning view. The two render helpers are created lazily, reset before every render, and released
 * when the view detaches, which also cancels the running load task.
 */
package com.vallenix.android.t.ui.thumbnail;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;

import com.vallenix.android.t.activity.homework.PaperQuestionsActivity;
import com.vallenix.android.t.data.homework.PickItem;
import com.vallenix.android.t.data.homework.TeacherQuestionStat;
import com.vallenix.android.t.data.preview.Accessory;
import com.vallenix.android.t.data.preview.AudioAccessory;
import com.vallenix.android.t.data.preview.LabelContentAccessory;
import com.vallenix.android.t.data.preview.Material;
import com.vallenix.android.t.data.preview.OptionAccessory;
import com.vallenix.android.t.data.preview.QuestionWithSolution;
import com.vallenix.android.t.data.preview.RichOptionAccessory;
import com.vallenix.android.t.favorate.data.Favorite;
import com.vallenix.android.t.ui.question.OptionItem;
import com.vallenix.android.t.ui.question.UniUbbView;
import com.vallenix.android.teacher.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AnswerTextUtils;
import unnamed.AvatarConstants;
import unnamed.CommonUtils3;
import unnamed.CommonUtils4;
import unnamed.CommonUtils5;
import unnamed.DraftStore;
import unnamed.GroupCache;
import unnamed.HtmlTextParser;
import unnamed.ImageReplacer;
import unnamed.InputReplacer;
import unnamed.ItemListContainer;
import unnamed.LogUtils;
import unnamed.McsUtils;
import unnamed.QuestionRepository;
import unnamed.RenderHelper;
import unnamed.ScrollHelper;
import unnamed.StringUtils;
import unnamed.TextPatternUtils;

public class ThumbnailUbbView extends UniUbbView {
    /**
     * A fixed pool of three threads, static and so shared by every instance of this class.
     */
    public static ExecutorService executor = Executors.newFixedThreadPool(3);
    /**
     * Must be a QuestionThumbnailView.ThumbnailUbbListener. doInBackground and buildUbbText cast
     * it without a null check, while onPostExecute only builds tags when it is non-null.
     */
    public Delegate delegate2;
    /**
     * Assigned by callers; onDetachedFromWindow cancels it so a detached view stops loading.
     */
    public UbbLoadTask loadTask;
    public RenderHelper formulaHelper;
    public ScrollHelper svgHelper;

    public ThumbnailUbbView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThumbnailUbbView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDelegate(Delegate delegate) {
        delegate2 = delegate;
    }

    @Override
    public final void init() {
        setDisplayMode(DisplayMode.THUMBNAIL);
        setTextColorId(R.color.ytkubb_text_000);
        setTextSize(AvatarConstants.ICON_SIZE);
        setLineSpace(AvatarConstants.ICON_SIZE * 0.5f);

        int maxLines = 12;
        setMaxLines(maxLines);
    }

    public interface Delegate {

    }

    /**
     * Turns the first PickItem argument into a parsed UBB document off the UI thread, then binds
     * it to this view and the owning thumbnail on the UI thread. The index field only stores the
     * position passed in.
     */
    public final class UbbLoadTask extends AsyncTask<PickItem, Void, ItemListContainer> {
        public int index;

        public UbbLoadTask(int index) {
            this.index = index;
        }

        @Override
        public final ItemListContainer doInBackground(PickItem[] pickItems) {
            // A task cancelled before it starts returns null right away, so onPostExecute does no
            // layout.
            if (isCancelled()) {
                return null;
            }
            try {
                String ubbText = buildUbbText(pickItems[0]);
                // Input matches are always replaced; image matches are replaced only in compact
                // mode, so compact thumbnails carry no image markup.
                ubbText = TextPatternUtils.replaceMatches(ubbText, new InputReplacer());
                if (((QuestionThumbnailView.ThumbnailUbbListener) delegate2).view.isCompactMode()) {
                    ubbText = TextPatternUtils.replaceMatches(ubbText, new ImageReplacer());
                }

                // The markup is stored on the view first, because parseUbb reads it from there; a
                // null parser yields a null result.
                setUbb(ubbText);
                HtmlTextParser parser = parseUbb();
                return parser != null ? parser.document : null;
            } catch (Exception e) {
                // Any failure, including an empty question list in buildUbbText, is logged and
                // gives a null result, so neither layout nor onUbbLoaded happens.
                LogUtils.logException(ThumbnailUbbView.this, e);
            }
            return null;
        }

        @Override
        public final void onPostExecute(ItemListContainer container) {
            super.onPostExecute(container);

            // A task cancelled while running must not touch views that may already be detached.
            if (isCancelled()) {
                return;
            }

            if (container != null) {
                // Resources are collected before paragraph views are built, and formulas are
                // rendered only after those views exist.
                collectResources(container);
                buildParagraphViews(container, 0, 0, 0, null);
                renderFormulas();

                if (delegate2 != null) {
                    QuestionThumbnailView thumbnailView =
                            ((QuestionThumbnailView.ThumbnailUbbListener) delegate2).view;
                    if (thumbnailView.item.getQuestionWithSolutions() != null) {
                        // build the meta tags shown below the thumbnail
                        ArrayList<String> tags = new ArrayList<>();
                        // Materials get a count tag from the number of loaded sub-questions, e.g.
                        // three solutions give 共3小题.
                        if (thumbnailView.item.getType() == PickItem.TYPE_MATERIAL) {
                            tags.add(String.format("共%d小题",
                                    thumbnailView.item.getQuestionWithSolutions().size()));
                        }
                        if (thumbnailView.item.getType() == PickItem.TYPE_QUESTION) {
                            // A question shows the first solution's difficulty to one decimal.
                            // Otherwise the difficulties of all loaded solutions are summed and
                            // divided by the number of question ids, e.g. 0.5 and 1.0 over two ids
                            // give 0.75, formatted as 0.8.
                            tags.add(String.format("难度%.1f",
                                    (double) thumbnailView.item.getQuestionWithSolutions().get(0).getDifficulty()));
                        } else {
                            double totalDifficulty = 0.0;
                            for (QuestionWithSolution solution : thumbnailView.item.getQuestionWithSolutions()) {
                                totalDifficulty += solution.getDifficulty();
                            }
                            tags.add(String.format("平均难度%.1f",
                                    totalDifficulty / thumbnailView.item.getQuestionIds().size()));
                        }

                        // The short source of the first solution is shown only outside compact
                        // mode and outside PaperQuestionsActivity, and only when it is not blank.
                        if (!thumbnailView.isCompactMode()
                                && !(thumbnailView.getContext() instanceof PaperQuestionsActivity)) {
                            String shortSource = thumbnailView.item.getQuestionWithSolutions().get(0)
                                    .getShortSource();
                            if (CommonUtils4.isNotBlank(shortSource)) {
                                tags.add(shortSource);
                            }
                        }

                        if (!thumbnailView.isCompactMode()) {
                            // A question collects keypoints from its first solution only, while a
                            // material collects them from every sub-question into the same list.
                            if (thumbnailView.item.getType() == PickItem.TYPE_QUESTION) {
                                thumbnailView.collectKeypoints(
                                        thumbnailView.item.getQuestionWithSolutions().get(0), tags);
                            } else {
                                for (QuestionWithSolution solution : thumbnailView.item.getQuestionWithSolutions()) {
                                    thumbnailView.collectKeypoints(solution, tags);
                                }
                            }
                        }

                        if (!thumbnailView.isCompactMode() && thumbnailView.favoriteEnabled) {
                            PickItem pickItem = thumbnailView.item;
                            boolean isQuestion = pickItem.getType() == PickItem.TYPE_QUESTION;
                            // The favorite key uses the question id for questions and the material
                            // id for materials, plus the item's question ids in both cases.
                            if (GroupCache.isFavorited(Favorite.generateFavoriteItem(
                                    isQuestion ? Favorite.TYPE_QUESTION : Favorite.TYPE_MATERIAL,
                                    isQuestion ? pickItem.getId() : pickItem.getMaterialId(),
                                    pickItem.getQuestionIds()))) {
                                tags.add("已收藏");
                            }
                        }

                        if (!thumbnailView.isCompactMode()) {
                            TeacherQuestionStat stat = thumbnailView.item.getStat();
                            if (thumbnailView.item.getType() == PickItem.TYPE_QUESTION) {
                                // A question is tagged only when it has been assigned at least
                                // once. Fill-type questions with answers also show an
                                // integer-division accuracy, e.g. 7 correct of 9 answers gives
                                // 700/9 = 77%.
                                if (stat != null && stat.getAssignedCount() > 0) {
                                    if (CommonUtils4.isFillType(
                                            thumbnailView.item.getQuestionWithSolutions().get(0).getType())
                                            && stat.getAnswerCount() > 0) {
                                        tags.add("布置过（正确率"
                                                + stat.getCorrectCount() * 100 / stat.getAnswerCount() + "%）");
                                    } else {
                                        tags.add("布置过");
                                    }
                                }
                            } else if (stat != null) {
                                tags.add("布置过");
                            }
                        }

                        // The tags are bound with an empty section title, in the order they were
                        // added above.
                        thumbnailView.metaView.bindSection("", tags.toArray(new String[0]));
                    }
                    // Runs whenever a delegate exists and parsing succeeded, even if the item had
                    // no loaded solutions and so got no tags.
                    thumbnailView.onUbbLoaded();
                }
            }
        }
    }

    /**
     * Both helpers are given a one-element list holding only this view; each is reset before use,
     * so state from an earlier render is dropped.
     */
    public final void renderFormulas() {
        ArrayList<UniUbbView> ubbList = new ArrayList<>(1);
        ubbList.add(this);
        formulaHelper = getOrCreateUniFormulaHelper();
        formulaHelper.render(ubbList, AvatarConstants.ICON_SIZE);

        svgHelper = getOrCreateUniSvgHelper();
        svgHelper.attach(ubbList);
    }

    /**
     * Produces the markup from the item: a type-name prefix, the content, any audio transcript,
     * then the options (questions only), and finally a label before tags unless every relevant
     * question is fill type.
     */
    public final String buildUbbText(PickItem pItem) {
        StringBuilder builder = new StringBuilder();
        
        QuestionWithSolution firstQuestionSolution = pItem.getQuestionWithSolutions() != null ? pItem.getQuestionWithSolutions().get(0) : null;
        // A null solution list means the question is not loaded yet; the owning view is asked to
        // load it by the first question id and "..." is returned as the placeholder text.
        if (firstQuestionSolution == null) {
            // question not loaded yet, ask the owning view to load it
            ((QuestionThumbnailView.ThumbnailUbbListener) delegate2).view.loadQuestion(pItem.getQuestionIds().get(0));
            if (firstQuestionSolution == null) {
                builder.append("...");
                return builder.toString();
            }
        }

        // build content
        if (pItem.getType() == PickItem.TYPE_QUESTION) {
            // format question content.
            String content = CommonUtils3.convertUnderlineTags(
                    pItem.getQuestionWithSolutions().get(0).getContent());
            // The question type name is prefixed to the content in emphasized form; the material
            // branch does the same.
            int questionTypeId = DraftStore.getQuestionType(pItem);
            String typeName = QuestionRepository.getInstance().getQuestionTypeName(questionTypeId);
            content = TextPatternUtils.addEmphasizedPrefix(content, typeName);
            builder.append(content);

            // add transcript for questions with audio
            AudioAccessory audioAccessory = (AudioAccessory) CommonUtils4.findAudioAccessory(
                    firstQuestionSolution.getAccessories());
            // A question's transcript is looked up in the solution accessories, and only when its
            // own accessories include audio.
            if (audioAccessory != null) {
                LabelContentAccessory transcriptAccessory = CommonUtils4.getTranscript(
                        firstQuestionSolution.getSolutionAccessories());
                if (transcriptAccessory != null &&
                        CommonUtils4.isNotBlank(transcriptAccessory.getContent())) {
                    builder.append(transcriptAccessory.getContent());
                }
            }

            // generate options
            Accessory[] accessories = CommonUtils5.fillOptionAccessoryIfNeeded(
                    firstQuestionSolution.getType(), firstQuestionSolution.getAccessories());
            if (!CommonUtils5.isEmptyArray(accessories)) {
                int questionType  = firstQuestionSolution.getType();
                String [] options = null;
                // If several option accessories are present, the last one in the array wins.
                for (Accessory a : accessories) {
                    if (a instanceof OptionAccessory) {
                        options = ((OptionAccessory) a).getOptions();
                    } else if (a instanceof RichOptionAccessory) {
                        options = ((RichOptionAccessory) a).getOptions();
                    }
                }

                if (options != null && !CommonUtils5.isEmptyArray(options)) {
                    for (int j = 0; j < options.length; j++) {
                        String option = options[j];
                        if (CommonUtils4.isBlank(option)) {
                            continue;
                        }

                        option = option.trim();
                        OptionItem.OptionType optionType = null;
                        // Reading-cloze and types 1, 4 and 6 are single choice, 2 and 3 are
                        // multiple choice, and 5 is true or false. Any other type keeps its
                        // trimmed text unformatted but still gets a letter prefix.
                        if (CommonUtils4.isReadingCloze(questionType) || questionType == 1
                                || questionType == 4 || questionType == 6) {
                            optionType = OptionItem.OptionType.SINGLE;
                            option = AnswerTextUtils.formatAnswerText(j, option);
                        } else if (questionType == 2 || questionType == 3) {
                            optionType = OptionItem.OptionType.MULTI;
                            option = AnswerTextUtils.formatAnswerText(j, option);
                        } else if (questionType == 5) {
                            optionType = OptionItem.OptionType.TRUE_OR_FALSE;
                            // True-or-false text is replaced by position: index 0 becomes 正确, and
                            // every later index becomes 错误.
                            option = j == 0 ? "正确" : "错误";
                        }

                        String prefix;
                        if (optionType == OptionItem.OptionType.TRUE_OR_FALSE) {
                            prefix = "";
                        } else {
                            // The prefix is the letter from indexToLetter(j) followed by a dot;
                            // true-or-false options get none, so their formatted text starts with
                            // a space.
                            prefix = StringUtils.concat(CommonUtils4.indexToLetter(j), ".");
                        }

                        // strip the wrapping tags if the option already has them.
                        if (option.startsWith(McsUtils.openTag(11)) &&
                                option.endsWith(McsUtils.closeTag(11))) {
                            StringBuilder tmp = new StringBuilder(option);
                            int index = option.lastIndexOf(McsUtils.closeTag(11));
                            // The tail is cut first so the lastIndexOf position, measured on the
                            // original string, still points at the closing tag; the opening tag is
                            // then removed from the front.
                            tmp.delete(index, tmp.length());
                            int index2 = McsUtils.openTag(11).length();
                            tmp.delete(0, index2);
                            option = tmp.toString();
                        }
                        option = String.format("%s %s", prefix, option);
                        StringBuilder temp = new StringBuilder();
                        if (!CommonUtils4.isBlank(option)) {
                            temp.append(McsUtils.openTag(11))
                                    .append(option)
                                    .append(McsUtils.closeTag(11));
                        }
                        builder.append(temp.toString());
                    }
                }
            }
        } else {
            // material
            Material material = firstQuestionSolution.getMaterial();
            if (material != null) {
                String content = CommonUtils3.convertUnderlineTags(material.getContent());
                int questionTypeId = DraftStore.getQuestionType(pItem);
                String typeName = QuestionRepository.getInstance().getQuestionTypeName(questionTypeId);
                content = TextPatternUtils.addEmphasizedPrefix(content, typeName);
                builder.append(content);

                // add transcript for materials with audio
                AudioAccessory audioAccessory = (AudioAccessory) CommonUtils4.findAudioAccessory(
                        material.getAccessories());
                if (audioAccessory != null) {
                    // A material's transcript comes from the material's own accessories, unlike
                    // questions, which use solution accessories.
                    LabelContentAccessory labelContentAccessory = CommonUtils4.getTranscript(
                            material.getAccessories());
                    if (labelContentAccessory != null &&
                            CommonUtils4.isNotBlank(labelContentAccessory.getContent())) {
                        builder.append(labelContentAccessory.getContent());
                    }
                }
            }
        }

        String ret = builder.toString();

        // check need mark filling or not
        boolean allFill;
        // For a material every sub-question must be fill type; one non-fill sub-question clears
        // the flag. A question checks only its first solution.
        if (pItem.getType() != PickItem.TYPE_QUESTION) {
            allFill = true;
            for (QuestionWithSolution solution : pItem.getQuestionWithSolutions()) {
                if (!CommonUtils4.isFillType(solution.getType())) {
                    allFill = false;
                    break;
                }
            }
        } else {
            allFill = CommonUtils4.isFillType(pItem.getQuestionWithSolutions().get(0).getType());
        }

        if (!allFill) {
            // Anything not entirely fill type gets this label markup inserted before its tags.
            ret = TextPatternUtils.insertBeforeTags(ret, "[label=2131230956][/label] ");
        }
        return ret;
    }

    /**
     * Resets even a newly created helper, so callers always receive one in a reset state.
     */
    private RenderHelper getOrCreateUniFormulaHelper() {
        if (this.formulaHelper == null) {
            this.formulaHelper = new RenderHelper();
        }
        formulaHelper.reset();
        return formulaHelper;
    }

    private ScrollHelper getOrCreateUniSvgHelper() {
        if (this.svgHelper == null) {
            this.svgHelper = new ScrollHelper();
        }

        svgHelper.reset();
        return svgHelper;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (loadTask != null) {
            loadTask.cancel(true);
        }

        if (formulaHelper != null) {
            formulaHelper.reset();
            formulaHelper = null;
        }

        if (svgHelper != null) {
            svgHelper.reset();
            svgHelper = null;
        }
    }
}
