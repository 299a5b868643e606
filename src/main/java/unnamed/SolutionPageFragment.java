/*
 * Lays out a range of questions that share one material, in one of three ways chosen once per view
 * by initPages. A one-question range whose prefetch state is 0 gets a single embedded page. A
 * cloze or error-correction material listing more question ids than the range holds restarts
 * loader 3. Any other range becomes a child pager of QuestionFragment2 pages. bindQuestion fills
 * the material view, then labels its blanks or correction areas and loads their answer texts.
 * blankIndexMap and questionOffset translate between material slots and pager pages in both
 * directions: broadcasts from the material turn the pager, and page changes scroll the material to
 * the matching slot.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.view.ViewStub;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.t.UniApplication;
import com.vallenix.android.t.activity.solution.BaseSolutionActivity;
import com.vallenix.android.t.data.homework.UserAnswerComment;
import com.vallenix.android.t.data.preview.Accessory;
import com.vallenix.android.t.data.preview.Answer;
import com.vallenix.android.t.data.preview.BlankFillingAnswer;
import com.vallenix.android.t.data.preview.ChoiceAnswer;
import com.vallenix.android.t.data.preview.ErrorCorrectionAnswer;
import com.vallenix.android.t.data.preview.Material;
import com.vallenix.android.t.data.preview.OptionAccessory;
import com.vallenix.android.t.data.preview.Question;
import com.vallenix.android.t.data.preview.QuestionWithSolution;
import com.vallenix.android.t.data.preview.RichOptionAccessory;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.logic.BaseDataPrefetcher;
import com.vallenix.android.t.ui.question.AudioView;
import com.vallenix.android.t.ui.question.MaterialWrapper;
import com.vallenix.android.t.ui.question.OptionItem;
import com.vallenix.android.t.ui.question.QuestionAnswerableTipView;
import com.zensazo.android.common.ubb.data.annotation.CorrectionArea;
import com.zensazo.android.common.ubb.popup.UbbPopupHandlerPool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shows the questions questionIndex..endIndex (inclusive) in a child pager, with one shared material
 * view above it when the question has material.
 */
public
class SolutionPageFragment
        extends SolutionPagerFragment
{
    public static final int NO_OFFSET;
    /**
     * Host for questions and activity state. Every callback casts it to
     * BaseSolutionActivity.QuestionProvider, so it must be that type; it also supplies
     * questionIndexAt for slot labels.
     */
    public QuestionIndexSource adapter;
    /**
     * Caches the result of updateClozeLayoutFit. onPageHidden clears it so the next call measures
     * again.
     */
    public boolean clozeFitChecked = false;
    /**
     * Created once in updateClozeViews, holding the first slot list it sees, and fed the correct
     * and user answer texts. It is dropped in onDestroyView.
     */
    public BlankMatcher clozeState;
    /**
     * Page asked for by scrollToPage before the pager existed. setupPager applies it once the
     * adapter is in place.
     */
    public int pendingPosition = 0;
    /**
     * Makes initPages run its work only once per view; onDestroyView clears it so a new view
     * builds again.
     */
    public boolean contentLoaded = false;
    /**
     * Entry n is the material slot shown on pager page n. It is built only when the material has
     * more slots than the range; while it is null or empty, slot and page are the same number.
     */
    public int[] blankIndexMap;
    /** Hash of the trimmed material content of the last bound question. */
    public int materialHash;
    /**
     * Inflated from a ViewStub by bindQuestion. It stays null for questions without material and
     * after onDestroyView, which is why most methods check it first.
     */
    public MaterialWrapper materialWrapper;
    /**
     * Built lazily over the material's ubb view by updateErrorCorrectionViews;
     * scrollToErrorCorrectionBound does nothing while it is null.
     */
    public CorrectionAreaBuilder errorCorrectionHelper;
    /**
     * Label of material slot 0, found as questionIndexAt(questionIndex) minus the first in-range
     * slot. Example: label 12 at slot 2 gives 10, so slot k is labelled 10 + k. Broadcast indexes
     * subtract it before matching blankIndexMap.
     */
    public int questionOffset;
    /**
     * True only when every question in the range has all of its options fitting within half the
     * screen width, as measured by updateClozeLayoutFit.
     */
    public boolean clozeFits;
    /**
     * Set only on the single-question path of initPages. While it is non-null, the ready and data
     * callbacks go to it instead of to the material.
     */
    public QuestionFragment2 currentPageFragment;
    /**
     * Read only where the material has more slots than the range: it supplies the question for
     * out-of-range slot k through getItem(k). Both update methods stop early while it is null.
     */
    public SolutionBatch prefetcher;
    /**
     * Material question ids, one per slot, stored by initPages for cloze, reading-cloze and
     * error-correction types. The mismatch branches index it by slot number.
     */
    public int[] questionIds;

    /**
     * Builds the page for absolute question index i, passing i as the "arrayIndex" argument. Every
     * page gets the shared pageCallbacks and, when present, the media delegate.
     */
    public FragmentRangeAdapter.PageFragmentFactory fragmentFactory = new FragmentRangeAdapter.PageFragmentFactory() {
        @Override
        public final
        QuestionFragment<?> createFragment(final int i) {
            // This is read when a page is created, not when the factory is built, so
            // pageCallbacks, declared below this field, is already assigned.
            final QuestionFragment2.AnswerState answerState = pageCallbacks;
            final QuestionFragment2 fragment = new QuestionFragment2();
            final Bundle bundle = new Bundle();
            bundle.putInt("arrayIndex", i);
            fragment.setArguments(bundle);
            fragment.answerState = answerState;
            if (mediaPanelDelegate != null) {
                fragment.mediaPanelDelegate = mediaPanelDelegate;
            }
            return fragment;
        }
    };

    /**
     * Page-facing state, kept in the host activity's favorite map keyed by question id. With no
     * dataPrefetcher every index uses key 0.
     */
    public QuestionFragment2.AnswerState pageCallbacks = new QuestionFragment2.AnswerState() {
        @Override
        public final
        boolean isExpanded(final int i) {
            final Map<Integer, Boolean> states = ((BaseSolutionActivity.QuestionProvider) adapter).getActivity().getFavoriteMap();
            final BaseSolutionActivity activity = ((BaseSolutionActivity.QuestionProvider) adapter).getActivity();
            // A missing map or entry reads as false; only a stored TRUE counts.
            return states != null && Boolean.TRUE.equals(states.get(activity.dataPrefetcher == null ? 0 : activity.dataPrefetcher.getIdAt(i)));
        }

        @Override
        public final
        void setExpanded(final int i, final boolean expanded) {
            final BaseSolutionActivity activity = ((BaseSolutionActivity.QuestionProvider) adapter).getActivity();
            final Map<Integer, Boolean> states = activity.getFavoriteMap();
            // With no map, nothing is recorded and the change is lost.
            if (states != null) {
                states.put(activity.dataPrefetcher == null ? 0 : activity.dataPrefetcher.getIdAt(i), expanded);
            }
        }

        @Override
        public final
        int getCount() {
            // This is the activity's whole question count, not the size of this fragment's range.
            return ((BaseSolutionActivity.QuestionProvider) adapter).getActivity().getQuestionCount();
        }

        @Override
        public final
        QuestionWithSolution getQuestion(final int i) {
            return ((BaseSolutionActivity.QuestionProvider) adapter).getQuestionWithSolution(i);
        }

        @Override
        public final UserAnswerComment getComment(final int i) {
            return ((BaseSolutionActivity.QuestionProvider) adapter).getActivity().getUserAnswerComment(i);
        }

        @Override
        public final
        void setFavorite(final int i, final boolean b) {
            final BaseSolutionActivity.QuestionProvider provider = (BaseSolutionActivity.QuestionProvider) adapter;
            if (b) {
                final BaseSolutionActivity activity = provider.getActivity();
                final Map<Integer, Boolean> states = activity.getFavoriteMap();
                if (states != null) {
                    final BaseDataPrefetcher dataPrefetcher = activity.dataPrefetcher;
                    states.put(dataPrefetcher == null ? 0 : dataPrefetcher.getIdAt(i), Boolean.FALSE);
                }
            }
        }
    };

    /**
     * Runs on every page change, in this order: it clears popups, resets the select handler's
     * callback, scrolls the material to the page's blank or correction area, and then queues a
     * preload. Example: adapter start 3 and page 1 preload question 4.
     */
    public static void onPageSelected(SolutionPageFragment solutionPageFragment, int i) {
        TextPatternUtils.clearPopups();
        UbbPopupHandlerPool.getSelectHandler(solutionPageFragment.getActivity()).popupCallback = new NoOpSelectHandler();
        solutionPageFragment.scrollToClozeBound(i);
        solutionPageFragment.scrollToErrorCorrectionBound(i);
        solutionPageFragment.scheduleQuestion(solutionPageFragment.pagerAdapter.start + i);
    }

    @Override
    public final
    void onQuestionReady() {
        // Single-question mode hands readiness to the embedded page. Otherwise the material
        // prepares its audio, but only when an audio URL is set.
        if (currentPageFragment != null) {
            currentPageFragment.onQuestionReady();
        }
        else if (materialWrapper != null) {
            final AudioView audioView = materialWrapper.audioView;
            if (audioView != null && CommonUtils4.isNotBlank(audioView.audioUrl)) {
                audioView.prepareAudio(audioView.audioUrl);
            }
        }
    }

    @Override
    public final
    void onDestroyView() {
        // After super, the view-bound references are dropped so the next view binds afresh.
        // Clearing contentLoaded lets initPages build again, and loader 3, which initPages may
        // have started, is stopped.
        super.onDestroyView();
        materialWrapper = null;
        clozeState = null;
        errorCorrectionHelper = null;
        contentLoaded = false;
        androidx.loader.app.LoaderManager.getInstance(this).destroyLoader(3);
    }

    @Override
    public final
    void onDataReady() {
        // Single-question mode hands the event to the embedded page and skips the material.
        if (currentPageFragment != null) {
            currentPageFragment.onDataReady();
            return;
        }
        if (materialWrapper != null && mediaPanelDelegate != null) {
            // The media control is attached before the resume below uses it.
            materialWrapper.setMediaPlayerControl(mediaPanelDelegate.getMediaService());
            final AudioView audioView = materialWrapper.audioView;
            if (audioView != null) {
                // The page is shown: the audio gets ready (over mobile data after the warning).
                audioView.resumeIfNeeded(false);
            }
        }
    }

    /**
     * Undoes per-page material state when the page leaves. It removes queued handler work,
     * including the delayed load message set up in setupPager. For cloze types it unbinds and
     * hides every slot and measures the option fit again; for the error type it clears every
     * correction rectangle.
     */
    public final
    void onPageHidden(final int currentItem) {
        if (materialWrapper != null) {
            materialWrapper.requestLayout();
        }
        // A null token removes every pending callback and message on the handler.
        handler.removeCallbacksAndMessages(null);
        final int type = ((BaseSolutionActivity.QuestionProvider) adapter).getQuestionWithSolution(questionIndex).getType();
        Label_0230:
        {
            if (CommonUtils4.isClozeFill(type) || CommonUtils4.isReadingCloze(type)) {
                List<QuestionView> list;
                if (CommonUtils4.isReadingCloze(((BaseSolutionActivity.QuestionProvider) adapter).getQuestionWithSolution(questionIndex).getType())) {
                    list = this.materialWrapper.getUbbView().getClozeList();
                }
                else {
                    if (!CommonUtils4.isClozeFill(((BaseSolutionActivity.QuestionProvider) adapter).getQuestionWithSolution(questionIndex).getType())) {
                        break Label_0230;
                    }
                    list = this.materialWrapper.getUbbView().getBlankList();
                }
                // Cleared before the measurement below so it really runs again.
                this.clozeFitChecked = false;
                if (list == null) {
                    return;
                }
                for (final QuestionView questionView : list) {
                    if (questionView.getBound() != null) {
                        questionView.setBound(null);
                        // 4 is View.INVISIBLE, so the slot keeps its layout space while hidden.
                        questionView.setVisibility(4);
                    }
                }
                this.updateClozeLayoutFit();
                return;
            }
            if (CommonUtils4.isShortEssayError(type)) {
                final List<CorrectionArea> correctionAreaList = this.materialWrapper.getUbbView().getCorrectionAreaList();
                if (CommonUtils3.isCollectionEmpty(correctionAreaList)) {
                    return;
                }
                for (final CorrectionArea correctionArea : correctionAreaList) {
                    if (correctionArea != null && correctionArea.getfRect() != null) {
                        correctionArea.setfRect(null);
                    }
                }
            }
        }
    }

    @Override
    public final
    void renderContent(final Question question) {
        // The base renders first; initPages then builds the page layout once.
        super.renderContent(question);
        this.initPages();
    }

    @Override
    public final
    int getCurrentIndex2() {
        // Absolute index is pager item plus the adapter's start. Example: start 4, item 2 gives 6.
        // Before the pager exists it is questionIndex.
        int n;
        if (pagerAdapter != null && childViewPager != null) {
            n = childViewPager.getCurrentItem() + pagerAdapter.start;
        }
        else {
            n = questionIndex;
        }
        return n;
    }

    @Override
    public final
    SolutionPagerFragment.SolutionHost getSolutionHost() {
        // The adapter doubles as the base class's solution host.
        return adapter;
    }

    @Override
    public final
    BroadcastRegistry createStatFilter() {
        // Adds six actions on top of the base filter, all handled in onReceiveBroadcast.
        final BroadcastRegistry statFilter = super.createStatFilter();
        statFilter.addReceiver("highlight.ubbview", this);
        statFilter.addReceiver("blank.filling.selected", this);
        statFilter.addReceiver("cloze.blank.selected", this);
        statFilter.addReceiver("error.correction.selected", this);
        statFilter.addReceiver("blank.bound.available", this);
        statFilter.addReceiver("error.correction.bound.available", this);
        return statFilter;
    }

    @Override
    public final
    int getStartOffset() {
        // Returns the current page's own position when that page is a QuestionFragment2. Before
        // the pager exists, or for any other fragment, it returns 0.
        if (pagerAdapter != null && childViewPager != null) {
            final Fragment fragment = pagerAdapter.findFragment(childViewPager, childViewPager.getCurrentItem());
            if (fragment instanceof QuestionFragment2) {
                return ((QuestionFragment2)fragment).getCurrentPosition();
            }
        }
        return 0;
    }

    @Override
    public final
    void initPages() {
        // Repeat calls after a successful build do nothing until onDestroyView.
        if (contentLoaded) {
            return;
        }
        // Without question data it returns before setting contentLoaded, so a later call can try
        // again.
        if (((BaseSolutionActivity.QuestionProvider) adapter).getQuestionWithSolution(this.questionIndex) == null) {
            return;
        }
        // A one-question range whose prefetch item state is 0, or that has no prefetcher, skips
        // the pager. It hides the pager and adds one page into container_pager.
        if (this.questionIndex == this.endIndex) {
            final SolutionBatch solutionBatch = ((BaseSolutionActivity.QuestionProvider) adapter).getActivity().dataPrefetcher;
            if ((solutionBatch != null ? solutionBatch.getItemState(this.questionIndex) : 0) == 0) {
                childViewPager.setVisibility(View.GONE);
                // The page is created only once and reused on later calls.
                if (currentPageFragment == null) {
                    final QuestionFragment<?> fragment = this.fragmentFactory.createFragment(this.questionIndex);
                    this.currentPageFragment = (QuestionFragment2)fragment;
                    if (this.mediaPanelDelegate != null) {
                        fragment.mediaPanelDelegate = this.mediaPanelDelegate;
                    }
                    final FragmentManager childFragmentManager = this.getChildFragmentManager();
                    final androidx.fragment.app.FragmentTransaction a = childFragmentManager.beginTransaction();
                    a.add(com.vallenix.android.teacher.R.id.container_pager, this.currentPageFragment, null);
                    a.commit();
                }
                this.scheduleQuestion(this.questionIndex);
                contentLoaded = true;
                return;
            }
        }
        final Question questionWithSolution = ((BaseSolutionActivity.QuestionProvider) adapter).getQuestionWithSolution(this.questionIndex);
        boolean b;
        // For cloze, reading-cloze and error types, the material's id count is compared with the
        // range size. Example: range 5..7 holds 3 questions; 5 ids take the loader path, while 3
        // ids take setupPager.
        if (CommonUtils4.isClozeFill(questionWithSolution.getType()) || CommonUtils4.isReadingCloze(questionWithSolution.getType()) || CommonUtils4.isShortEssayError(questionWithSolution.getType())) {
            final int[] ids = questionWithSolution.getMaterial().getQuestionIds();
            this.questionIds = ids;
            b = ids != null && ids.length > this.endIndex - this.questionIndex + 1;
        }
        else {
            b = false;
        }
        if (b) {
            // restart loader 3 with the fragment arguments
            final Bundle arguments = this.arguments;
            final SolutionQuestionLoader solutionQuestionLoader = new SolutionQuestionLoader(this);
            // restartLoader replaces any running loader with id 3. setupPager is not called on
            // this path.
            androidx.loader.app.LoaderManager.getInstance(this).restartLoader(3, arguments, solutionQuestionLoader);
        }
        else {
            this.setupPager();
        }
        // Set on both the loader and the pager path.
        contentLoaded = true;
    }

    @Override
    public final
    void onBeforeSaveState() {
        // Requires materialWrapper and childViewPager to exist. It passes the material height to
        // both popup handlers, re-aims the material at the current page's slot, and then hides the
        // loading view.
        UbbPopupHandlerPool.getSelectHandler(getActivity()).updateContentHeight(materialWrapper.getContentHeight());
        UbbPopupHandlerPool.getCorrectionHandler(getActivity(), materialWrapper.getMaterialId()).updateContentHeight(materialWrapper.getContentHeight());
        scrollToClozeBound(childViewPager.getCurrentItem());
        scrollToErrorCorrectionBound(childViewPager.getCurrentItem());
        hideLoading();
    }

    @Override
    public final
    void bindQuestion(final Question question) {
        // A question without material hides any earlier material view and binds nothing else.
        if (question.getMaterial() == null) {
            if (materialWrapper != null) {
                materialWrapper.setVisibility(View.GONE);
            }
            return;
        }
        DensityUtils.showView(materialWrapper);
        // Trimming first makes content that differs only in outer whitespace hash the same.
        materialHash = question.getMaterial().getContent().trim().hashCode();
        if (materialWrapper == null) {
            ((ViewStub) pagerContainer.findViewById(com.vallenix.android.teacher.R.id.material_wrapper)).inflate();
            materialWrapper = (MaterialWrapper) pagerContainer.findViewById(com.vallenix.android.teacher.R.id.material_wrapper);
        }
        materialWrapper.heightController = pagerCallback;
        if (this.mediaPanelDelegate != null) {
            materialWrapper.setMediaPanelDelegate(this.mediaPanelDelegate);
        }
        materialWrapper.setQuestion(question);
        addUbbView(materialWrapper.getUbbView());
        // When favorites are enabled, a tip view built from every question in the range is
        // inserted first in the material container. It is inserted only if updateTip left it
        // VISIBLE (0), and the panel is made vertical (1) for it.
        if (((BaseSolutionActivity.QuestionProvider) adapter).getActivity().isFavoriteEnabled()) {
            final int n = this.endIndex - this.questionIndex + 1;
            final Question[] array = new Question[n];
            for (int i = 0; i < n; ++i) {
                array[i] = ((BaseSolutionActivity.QuestionProvider) adapter).getQuestionWithSolution(this.questionIndex + i);
            }
            final MaterialWrapper wrapper = this.materialWrapper;
            final QuestionAnswerableTipView tipView = new QuestionAnswerableTipView(wrapper.getContext());
            tipView.updateTip(array);
            if (tipView.getVisibility() == 0) {
                wrapper.materialPanel.setOrientation(1);
                wrapper.materialPanel.getContainerMaterial().addView(tipView, 0);
            }
        }
        // These run after setQuestion because they read the slot lists of the newly bound ubb
        // view.
        this.updateClozeViews();
        this.updateErrorCorrectionViews();
    }

    @Override
    public final
    void scrollToPage(final int currentItem) {
        // currentItem is a pager position, valid from 0 to endIndex - questionIndex. Out-of-range
        // values are ignored.
        if (currentItem >= 0 && currentItem <= this.endIndex - this.questionIndex) {
            if (pagerAdapter == null) {
                // Before the pager exists the request is only stored; setupPager replays it.
                pendingPosition = currentItem;
                return;
            }
            if (currentItem != childViewPager.getCurrentItem()) {
                // Marks a scroll as under way until onPageScrollStateChanged stores the pager's
                // next state.
                this.pendingScroll = 1;
                // Posted so the animated move runs after the current pass on the pager's queue.
                childViewPager.post(new Runnable() {
                    @Override
                    public final
                    void run() {
                        childViewPager.setCurrentItem(currentItem, true);
                    }
                });
            }
        }
    }

    /**
     * For a non-null question it appends exactly one entry to each list, null when absent, which
     * keeps both lists aligned with the slots; a null question appends nothing. A user answer
     * counts only when it is answered, of the error type, and done.
     */
    public final
    void collectErrorCorrectionAnswers(final QuestionWithSolution questionWithSolution, final List<ErrorCorrectionAnswer> list, final List<ErrorCorrectionAnswer> list2) {
        if (questionWithSolution != null) {
            if (CommonUtils4.isAnswered2(questionWithSolution.getUserAnswer())) {
                final Answer answer = questionWithSolution.getUserAnswer().getAnswer();
                if (AnswerTextUtils.isShortEssayError(answer.getType())) {
                    if (answer.isDone()) {
                        list.add((ErrorCorrectionAnswer)answer);
                    }
                    else {
                        list.add(null);
                    }
                }
                else {
                    list.add(null);
                }
            }
            else {
                list.add(null);
            }
            if (questionWithSolution.getCorrectAnswer() != null && AnswerTextUtils.isShortEssayError(questionWithSolution.getCorrectAnswer().getType())) {
                list2.add((ErrorCorrectionAnswer)questionWithSolution.getCorrectAnswer());
            }
            else {
                list2.add(null);
            }
        }
    }

    /**
     * Checks whether every question's options fit within half the screen. An option's width is 2 *
     * ITEM_PADDING plus the icon width, the margin and the text width. Example: a 1080 screen
     * gives a limit of 540; padding 20, icon 60, margin 50 and text 400 total 550, so clozeFits
     * becomes false and the loop stops.
     */
    public final
    void updateClozeLayoutFit() {
        // With no question it returns without marking the check done, so a later call measures.
        if (this.getQuestion() == null || this.clozeFitChecked) {
            return;
        }
        this.clozeFits = true;
        for (int i = this.questionIndex; i <= endIndex; ++i) {
            final QuestionWithSolution questionWithSolution = ((BaseSolutionActivity.QuestionProvider) adapter).getQuestionWithSolution(i);
            final Accessory[] fillOptionAccessoryIfNeeded = CommonUtils5.fillOptionAccessoryIfNeeded(questionWithSolution.getType(), questionWithSolution.getAccessories());
            boolean b = false;
            String[] options = null;
            Label_0321:
            {
                // A question with no accessories, or none carrying options, counts as fitting.
                if (!CommonUtils5.isEmptyArray(fillOptionAccessoryIfNeeded)) {
                    // Each matching accessory overwrites options, so the last one in the array is
                    // the one measured.
                    for (final Accessory accessory : fillOptionAccessoryIfNeeded) {
                        if (accessory instanceof OptionAccessory) {
                            options = ((OptionAccessory)accessory).getOptions();
                        }
                        else {
                            if (!(accessory instanceof RichOptionAccessory)) {
                                continue;
                            }
                            options = ((RichOptionAccessory)accessory).getOptions();
                        }
                    }
                    if (options != null) {
                        for (int i2 = 0; i2 < options.length; ++i2) {
                            final String formatAnswerText = AnswerTextUtils.formatAnswerText(i2, options[i2].trim());
                            final Paint paint = new Paint();
                            // Text is measured at the reader's preferred font size, converted to
                            // pixels.
                            paint.setTextSize(DensityUtils.toPixelSize(PreferenceConfig.getInstance().fontSize));
                            final int textWidth = (int)Math.ceil(paint.measureText(formatAnswerText));
                            final int iconWidth = UniApplication.getInstance().getResources().getDrawable(com.vallenix.android.teacher.R.drawable.option_btn_wrong).getIntrinsicWidth();
                            final int margin = UniApplication.getInstance().getResources().getDimensionPixelSize(com.vallenix.android.teacher.R.dimen.ytkubb_margin_h) + (int)Math.ceil(((LayoutDimens.PADDING_SMALL + LayoutDimens.MARGIN_SMALL) * 1.7F));
                            if (OptionItem.ITEM_PADDING * 2 + iconWidth + margin + textWidth > AppConstants.screenWidth / 2) {
                                break Label_0321;
                            }
                        }
                    }
                }
                b = true;
            }
            if (!b) {
                this.clozeFits = false;
                break;
            }
        }
        // Only a completed pass is cached; the early return above leaves the flag unset.
        this.clozeFitChecked = true;
    }

    public final
    String answerText(final Answer answer, final Question question) {
        // Chooses the format by the type of the question at questionIndex, not the one passed in.
        if (CommonUtils4.isReadingCloze(((BaseSolutionActivity.QuestionProvider) adapter).getQuestionWithSolution(questionIndex).getType())) {
            // For reading cloze the choice is parsed as an integer index into the first
            // OptionAccessory with enough options. Example: choice "2" with options [A, B, C]
            // gives "C". Without a match it returns "", and a non-numeric choice makes parseInt
            // throw NumberFormatException.
            final ChoiceAnswer choiceAnswer = (ChoiceAnswer)answer;
            if (choiceAnswer != null) {
                final int int1 = Integer.parseInt(choiceAnswer.getChoice());
                final Accessory[] fillOptionAccessoryIfNeeded = CommonUtils5.fillOptionAccessoryIfNeeded(question.getType(), question.getAccessories());
                if (!CommonUtils5.isEmptyArray(fillOptionAccessoryIfNeeded)) {
                    final int length = fillOptionAccessoryIfNeeded.length;
                    int i = 0;
                    while (i < length) {
                        final Accessory accessory = fillOptionAccessoryIfNeeded[i];
                        if (accessory instanceof OptionAccessory) {
                            final String[] options = ((OptionAccessory)accessory).getOptions();
                            if (int1 < options.length) {
                                return options[int1];
                            }
                        }
                        ++i;
                    }
                    return "";
                }
                return "";
            }
        }
        else if (CommonUtils4.isClozeFill(((BaseSolutionActivity.QuestionProvider) adapter).getQuestionWithSolution(questionIndex).getType())) {
            // Cloze fill shows only the first blank. Other types, and a null answer, give null.
            final BlankFillingAnswer blankFillingAnswer = (BlankFillingAnswer)answer;
            if (blankFillingAnswer != null) {
                return blankFillingAnswer.getBlanks()[0];
            }
        }
        return null;
    }

    public final
    void setupPager() {
        // One page per question from questionIndex to endIndex, each built by fragmentFactory.
        pagerAdapter = new FragmentRangeAdapter(getChildFragmentManager(), questionIndex, this.endIndex, fragmentFactory);
        childViewPager.setAdapter(pagerAdapter);
        childViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final
            void onPageScrollStateChanged(final int n) {
                final SolutionPagerFragment fragment = SolutionPageFragment.this;
                // Stores the pager's scroll state. When it becomes 0 (idle), the load message goes
                // out after 100 ms; onPageHidden removes it if the page leaves first.
                fragment.pendingScroll = n;
                if (n == 0) {
                    final Handler handler = fragment.handler;
                    handler.sendMessageDelayed(handler.obtainMessage(fragment.loadMessageWhat), 100L);
                }
            }

            @Override
            public final
            void onPageSelected(final int n) {
                SolutionPageFragment.onPageSelected(SolutionPageFragment.this, n);
            }

            @Override
            public final
            void onPageScrolled(final int n, final float n2, final int n3) {
            }
        });
        childViewPager.setOnTouchListener(new SolutionTouchListener());
        // Applies any page requested before the pager existed.
        this.scrollToPage(pendingPosition);
        // scrollToPage(0) does not move a pager already at 0, so the first page's selection work
        // is posted by hand.
        if (pendingPosition == 0) {
            childViewPager.post(new Runnable() {
                @Override
                public final
                void run() {
                    onPageSelected(SolutionPageFragment.this, 0);
                }
            });
        }
    }

    /**
     * Scrolls the material so the page's blank is inside the visible window [scrollY, scrollY +
     * contentHeight - draggerHeight]. Example: a 600 px window at scrollY 200 and a bound at top
     * 700 with height 150 has its bottom at 850, beyond 800, so the view scrolls down by 850 - 200
     * - 600 + 20 = 70.
     */
    public final
    void scrollToClozeBound(int n) {
        // Bounds are only meaningful after the material has been laid out.
        if (this.materialWrapper != null && this.materialWrapper.laidOut) {
            List<QuestionView> list;
            if (CommonUtils4.isReadingCloze(((BaseSolutionActivity.QuestionProvider) adapter).getQuestionWithSolution(questionIndex).getType())) {
                list = this.materialWrapper.getUbbView().getClozeList();
            }
            else {
                if (!CommonUtils4.isClozeFill(((BaseSolutionActivity.QuestionProvider) adapter).getQuestionWithSolution(questionIndex).getType())) {
                    return;
                }
                list = this.materialWrapper.getUbbView().getBlankList();
            }
            if (!CommonUtils3.isIntArrayEmpty(this.blankIndexMap)) {
                // Turns the pager page into its material slot.
                n = this.blankIndexMap[n];
            }
            if (list == null || n >= list.size()) {
                return;
            }
            final BlankBounds bound = list.get(n).getBound();
            final int visibleHeight = this.materialWrapper.getContentHeight() - this.materialWrapper.getDraggerHeight();
            final int scrollY = this.materialWrapper.getMaterialScroll().getScrollY();
            LogUtils.buildLogTag(this);
            if (bound != null) {
                final int n6 = (int)(bound.top + bound.height);
                if (n6 > scrollY + visibleHeight) {
                    this.materialWrapper.getMaterialScroll().post(new Runnable() {
                        @Override
                        public final
                        void run() {
                            if (materialWrapper != null && materialWrapper.getMaterialScroll() != null) {
                                // scrollY is read again because the view may have moved before
                                // this runs.
                                final int scrollY = materialWrapper.getMaterialScroll().getScrollY();
                                if (n6 > visibleHeight + scrollY) {
                                    materialWrapper.getMaterialScroll().smoothScrollBy(0, n6 - scrollY - visibleHeight + 20);
                                }
                            }
                        }
                    });
                }
                final int n7 = (int)bound.top;
                if (n7 < scrollY) {
                    this.materialWrapper.getMaterialScroll().post(new Runnable() {
                        @Override
                        public final
                        void run() {
                            if (materialWrapper != null && materialWrapper.getMaterialScroll() != null) {
                                final int scrollY = materialWrapper.getMaterialScroll().getScrollY();
                                // A bound starting above the window scrolls up by the negative
                                // gap, aligning its top.
                                if (n7 < scrollY) {
                                    materialWrapper.getMaterialScroll().smoothScrollBy(0, n7 - scrollY);
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Does the same for correction areas, without the 20 px extra margin. It maps the page through
     * blankIndexMap whenever that array is non-null.
     */
    public final
    void scrollToErrorCorrectionBound(int i) {
        if (this.materialWrapper == null || !this.materialWrapper.laidOut) {
            return;
        }
        if (!CommonUtils4.isShortEssayError(((BaseSolutionActivity.QuestionProvider) adapter).getQuestionWithSolution(questionIndex).getType())) {
            return;
        }
        if (this.errorCorrectionHelper == null) {
            return;
        }
        final BlankBounds correctionRect = this.errorCorrectionHelper.getCorrectionRect((this.blankIndexMap != null) ? this.blankIndexMap[i] : i);
        final int visibleHeight = this.materialWrapper.getContentHeight() - this.materialWrapper.getDraggerHeight();
        final int scrollY = this.materialWrapper.getMaterialScroll().getScrollY();
        if (correctionRect != null) {
            final int n5 = (int)(correctionRect.top + correctionRect.height);
            if (n5 > scrollY + visibleHeight) {
                this.materialWrapper.getMaterialScroll().post(new Runnable() {
                    @Override
                    public final
                    void run() {
                        if (materialWrapper != null && materialWrapper.getMaterialScroll() != null) {
                            final int scrollY = materialWrapper.getMaterialScroll().getScrollY();
                            if (n5 > visibleHeight + scrollY) {
                                materialWrapper.getMaterialScroll().smoothScrollBy(0, n5 - scrollY - visibleHeight);
                            }
                        }
                    }
                });
            }
            final int n6 = (int)correctionRect.top;
            if (n6 < scrollY) {
                this.materialWrapper.getMaterialScroll().post(new Runnable() {
                    @Override
                    public final
                    void run() {
                        if (materialWrapper != null && materialWrapper.getMaterialScroll() != null) {
                            final int scrollY = materialWrapper.getMaterialScroll().getScrollY();
                            if (n6 < scrollY) {
                                materialWrapper.getMaterialScroll().smoothScrollBy(0, n6 - scrollY);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * The preload is posted to the pager's queue, so onDataLoaded below fires first. A throw from
     * the preload is logged, not passed on.
     */
    public final
    void scheduleQuestion(final int n) {
        childViewPager.post(new Runnable() {
            @Override
            public final
            void run() {
                try {
                    ((BaseSolutionActivity.QuestionProvider) adapter).preloadQuestion(n);
                }
                catch (Throwable t) {
                    LogUtils.logException(this, t);
                }
            }
        });
        ((BaseSolutionActivity.QuestionProvider) adapter).getActivity().onDataLoaded();
    }

    /**
     * Labels each cloze slot and gives the matcher both answer texts: a holds the user's answers
     * and b the correct ones, passed correct-first to setAnswers. A null or empty slot list leaves
     * everything unchanged.
     */
    public final
    void updateClozeViews() {
        if (this.materialWrapper == null) {
            return;
        }
        List<QuestionView> list;
        if (CommonUtils4.isReadingCloze(((BaseSolutionActivity.QuestionProvider) adapter).getQuestionWithSolution(questionIndex).getType())) {
            // Reading cloze measures the option fit before the slots are filled.
            this.updateClozeLayoutFit();
            list = this.materialWrapper.getUbbView().getClozeList();
        }
        else {
            if (!CommonUtils4.isClozeFill(((BaseSolutionActivity.QuestionProvider) adapter).getQuestionWithSolution(questionIndex).getType())) {
                return;
            }
            list = this.materialWrapper.getUbbView().getBlankList();
        }
        if (list != null) {
            if (list.size() == 0) {
                return;
            }
            if (this.clozeState == null) {
                this.clozeState = new BlankMatcher(0);
                clozeState.clozeList = list;
            }
            final String[] a = new String[list.size()];
            final String[] b = new String[list.size()];
            // Slot count equals range size, so slot i is question questionIndex + i.
            if (list.size() == this.endIndex - this.questionIndex + 1) {
                for (int i = 0; i < list.size(); ++i) {
                    int mapIndex = i;
                    // Exercises label a slot with the adapter's number for its question; other
                    // modes use the slot position.
                    if (!((BaseSolutionActivity.QuestionProvider) adapter).isNotExercise()) {
                        mapIndex = this.adapter.questionIndexAt(this.questionIndex + i);
                    }
                    list.get(i).setQuestionIndex(mapIndex);
                    list.get(i).setShowIndex(true);
                    final QuestionWithSolution questionWithSolution = ((BaseSolutionActivity.QuestionProvider) adapter).getQuestionWithSolution(this.questionIndex + i);
                    if (questionWithSolution != null) {
                        if (CommonUtils4.isAnswered2(questionWithSolution.getUserAnswer())) {
                            a[i] = this.answerText(questionWithSolution.getUserAnswer().getAnswer(), questionWithSolution);
                        }
                        b[i] = this.answerText(questionWithSolution.getCorrectAnswer(), questionWithSolution);
                    }
                }
            }
            else {
                // The material has more slots than the range. Slots whose id is in the range take
                // their questions in order; the others are disabled and show the prefetched
                // correct answer in both arrays. Example: ids [a, b, c, d] with b and c in range
                // make blankIndexMap [1, 2], so page 0 shows slot 1.
                LogUtils.buildLogTag(this);
                if (prefetcher == null) {
                    return;
                }
                this.questionOffset = 0;
                if (!((BaseSolutionActivity.QuestionProvider) adapter).isNotExercise()) {
                    for (int j = 0; j < list.size(); ++j) {
                        // The first in-range slot fixes questionOffset, so later slots are
                        // numbered from it.
                        if (((BaseSolutionActivity.QuestionProvider) adapter).containsId(this.questionIndex, this.endIndex, this.questionIds[j])) {
                            this.questionOffset = this.adapter.questionIndexAt(this.questionIndex) - j;
                            break;
                        }
                    }
                }
                final ArrayList<Integer> list2 = new ArrayList<Integer>();
                int n4 = this.questionIndex;
                for (int k = 0; k < list.size(); ++k) {
                    int mapIndex2 = k;
                    if (!((BaseSolutionActivity.QuestionProvider) adapter).isNotExercise()) {
                        mapIndex2 = this.questionOffset + k;
                    }
                    list.get(k).setQuestionIndex(mapIndex2);
                    list.get(k).setShowIndex(true);
                    if (((BaseSolutionActivity.QuestionProvider) adapter).containsId(this.questionIndex, this.endIndex, this.questionIds[k])) {
                        final QuestionWithSolution questionWithSolution3 = ((BaseSolutionActivity.QuestionProvider) adapter).getQuestionWithSolution(n4);
                        if (CommonUtils4.isAnswered2(questionWithSolution3.getUserAnswer())) {
                            a[k] = this.answerText(questionWithSolution3.getUserAnswer().getAnswer(), questionWithSolution3);
                        }
                        b[k] = this.answerText(questionWithSolution3.getCorrectAnswer(), questionWithSolution3);
                        list2.add(k);
                        // This walks the range in step with the in-range slots, so it expects
                        // those slots in range order.
                        ++n4;
                    }
                    else {
                        try {
                            list.get(k).setDisable(true);
                            final QuestionWithSolution questionWithSolution2 = (QuestionWithSolution)this.prefetcher.getItem(k);
                            if (questionWithSolution2 != null) {
                                a[k] = this.answerText(questionWithSolution2.getCorrectAnswer(), questionWithSolution2);
                                b[k] = this.answerText(questionWithSolution2.getCorrectAnswer(), questionWithSolution2);
                            }
                        }
                        catch (Exception ex2) {
                            LogUtils.logException(this, ex2);
                        }
                    }
                }
                this.blankIndexMap = CommonUtils3.toIntArray(list2);
            }
            this.clozeState.setAnswers(b, a);
        }
    }

    /**
     * Builds the error-correction areas. list3 gets one (label, TRUE) pair per slot, and list and
     * list2 get the aligned user and correct answers; list4 collects positions as set out below.
     * With a non-error question, or no question, nothing is rebuilt.
     */
    public final
    void updateErrorCorrectionViews() {
        if (this.materialWrapper == null) {
            return;
        }
        final Question questionWithSolution = ((BaseSolutionActivity.QuestionProvider) adapter).getQuestionWithSolution(questionIndex);
        if (questionWithSolution != null) {
            if (!CommonUtils4.isShortEssayError(questionWithSolution.getType())) {
                return;
            }
            final Material material = questionWithSolution.getMaterial();
            int length;
            // Missing material or ids count as 0 slots, which matches only an empty range.
            if (material != null && questionWithSolution.getMaterial().getQuestionIds() != null) {
                length = questionWithSolution.getMaterial().getQuestionIds().length;
            }
            else {
                length = 0;
            }
            if (this.errorCorrectionHelper == null) {
                this.errorCorrectionHelper = new CorrectionAreaBuilder(this.materialWrapper.getUbbView());
            }
            final ArrayList<ErrorCorrectionAnswer> list = new ArrayList<ErrorCorrectionAnswer>();
            final ArrayList<ErrorCorrectionAnswer> list2 = new ArrayList<ErrorCorrectionAnswer>();
            final ArrayList<Pair<Integer, Boolean>> list3 = new ArrayList<Pair<Integer, Boolean>>();
            final ArrayList<Integer> list4 = new ArrayList<Integer>();
            Label_0789: {
                // One pair per slot in list3. When the counts match, slot i is question questionIndex
                // + i.
                if (length == this.endIndex - this.questionIndex + 1) {
                    for (int i = 0; i < length; ++i) {
                        int mapIndex = i;
                        if (!((BaseSolutionActivity.QuestionProvider) adapter).isNotExercise()) {
                            mapIndex = this.adapter.questionIndexAt(this.questionIndex + i);
                        }
                        list3.add(new Pair<Integer, Boolean>(mapIndex, Boolean.TRUE));
                        this.collectErrorCorrectionAnswers(((BaseSolutionActivity.QuestionProvider) adapter).getQuestionWithSolution(this.questionIndex + i), list, list2);
                    }
                    // every answer missing: mark all positions
                    boolean b = true;
                    if (!CommonUtils3.isCollectionEmpty(list)) {
                        for (final ErrorCorrectionAnswer answer : list) {
                            if (answer != null) {
                                b = false;
                                break;
                            }
                        }
                    }
                    if (!b) {
                        break Label_0789;
                    }
                    for (int j = 0; j < length; ++j) {
                        list4.add(j);
                    }
                }
                else {
                    // In the mismatch branch, nothing is rebuilt without a prefetcher or material
                    // ids.
                    if (this.prefetcher == null) {
                        return;
                    }
                    if (this.questionIds == null) {
                        return;
                    }
                    this.questionOffset = 0;
                    if (!((BaseSolutionActivity.QuestionProvider) adapter).isNotExercise()) {
                        for (int k = 0; k < this.questionIds.length; ++k) {
                            if (((BaseSolutionActivity.QuestionProvider) adapter).containsId(this.questionIndex, this.endIndex, this.questionIds[k])) {
                                this.questionOffset = this.adapter.questionIndexAt(this.questionIndex) - k;
                                break;
                            }
                        }
                    }
                    final ArrayList<Integer> list5 = new ArrayList<Integer>();
                    int n2 = 0;
                    int n3 = this.questionIndex;
                    // Every id gets a pair. In-range ids take range questions in order and become
                    // blankIndexMap entries, while out-of-range ids read the prefetcher and are
                    // listed in list4.
                    while (n2 < this.questionIds.length) {
                        int mapIndex2 = n2;
                        if (!((BaseSolutionActivity.QuestionProvider) adapter).isNotExercise()) {
                            mapIndex2 = this.questionOffset + n2;
                        }
                        list3.add(new Pair<Integer, Boolean>(mapIndex2, Boolean.TRUE));
                        if (((BaseSolutionActivity.QuestionProvider) adapter).containsId(this.questionIndex, this.endIndex, this.questionIds[n2])) {
                            this.collectErrorCorrectionAnswers(((BaseSolutionActivity.QuestionProvider) adapter).getQuestionWithSolution(n3), list, list2);
                            list5.add(n2);
                            ++n3;
                        }
                        else {
                            try {
                                this.collectErrorCorrectionAnswers((QuestionWithSolution)this.prefetcher.getItem(n2), list, list2);
                                list4.add(n2);
                            }
                            catch (Exception ex) {
                                LogUtils.logException(this, ex);
                            }
                        }
                        ++n2;
                    }
                    this.blankIndexMap = CommonUtils3.toIntArray(list5);
                }
            }
            // Correct answers go first, then user answers, labels and marked positions, with the
            // activity's report-mode flag. The ubb view then redraws its marked parts.
            this.errorCorrectionHelper.rebuildCorrectionAreas(list2, list, list3, list4, ((BaseSolutionActivity.QuestionProvider) adapter).getActivity().isReportMode());
            this.materialWrapper.getUbbView().postInvalidateMarked();
        }
    }

    @Override
    public final
    void onReceiveBroadcast(final Intent intent) {
        // A highlight change only needs a redraw, and only while material is shown.
        if (intent.getAction().equals("highlight.ubbview")) {
            if (this.getQuestion() != null && this.getQuestion().getMaterial() != null && this.materialWrapper != null) {
                this.materialWrapper.getUbbView().postInvalidateMarked();
            }
        }
        else if (intent.getAction().equals("cloze.blank.selected") || intent.getAction().equals("blank.filling.selected") || intent.getAction().equals("error.correction.selected")) {
            // The material reports a slot label in args["index"], defaulting to 0, and it becomes
            // a page. With a map, the page is where blankIndexMap holds label minus
            // questionOffset; an unmatched label is ignored. Example: offset 10 and label 13 give
            // slot 3, and a map [2, 3, 4] selects page 1.
            final int int1 = intent.getBundleExtra("args").getInt("index", 0);
            if (!CommonUtils3.isIntArrayEmpty(this.blankIndexMap)) {
                int n = 0;
                while (true) {
                    if (n >= this.blankIndexMap.length) {
                        return;
                    }
                    if (this.blankIndexMap[n] == int1 - this.questionOffset) {
                        break;
                    }
                    ++n;
                }
                this.scrollToPage(n);
            }
            else if (!((BaseSolutionActivity.QuestionProvider) adapter).isNotExercise()) {
                // Without a map, exercises convert through mapIndex relative to questionIndex.
                // Otherwise the index is already the page.
                this.scrollToPage(((BaseSolutionActivity.QuestionProvider) adapter).getActivity().mapIndex(int1) - this.questionIndex);
            }
            else {
                // Outside exercises the label is already the page number.
                this.scrollToPage(int1);
            }
        }
        else if (intent.getAction().equals("blank.bound.available") || intent.getAction().equals("error.correction.bound.available")) {
            // The same translation is used, but an unmatched label becomes -1, which never equals
            // the current item. The scroll happens only when the bound belongs to the page now
            // shown.
            int int2 = intent.getBundleExtra("args").getInt("index", 0);
            if (!CommonUtils3.isIntArrayEmpty(this.blankIndexMap)) {
                final int target = int2 - this.questionOffset;
                int n2 = 0;
                while (true) {
                    if (n2 >= this.blankIndexMap.length) {
                        int2 = -1;
                        break;
                    }
                    if (this.blankIndexMap[n2] == target) {
                        int2 = n2;
                        break;
                    }
                    ++n2;
                }
            }
            else if (!((BaseSolutionActivity.QuestionProvider) adapter).isNotExercise()) {
                int2 = ((BaseSolutionActivity.QuestionProvider) adapter).getActivity().mapIndex(int2) - this.questionIndex;
            }
            if (this.childViewPager != null && int2 == this.childViewPager.getCurrentItem()) {
                LogUtils.buildLogTag(this);
                // A blank bound aims through scrollToClozeBound; a correction bound aims through
                // scrollToErrorCorrectionBound.
                if (intent.getAction().equals("blank.bound.available")) {
                    this.scrollToClozeBound(int2);
                }
                else {
                    this.scrollToErrorCorrectionBound(int2);
                }
            }
        }
        else {
            super.onReceiveBroadcast(intent);
        }
    }

    static {
        NO_OFFSET = 0;
    }

    /** The reader changed the font size (sp): the material and the question pages follow. */
    @Override
    public final void applyTextSize(int size) {
        if (materialWrapper != null) {
            materialWrapper.applyTextSize(size);
        }
        if (currentPageFragment != null) {
            currentPageFragment.applyTextSize(size);
        }
        // Other pages held by the child manager follow too; the embedded page is skipped because
        // it was updated above.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof QuestionFragment2 && fragment != currentPageFragment) {
                ((QuestionFragment2) fragment).applyTextSize(size);
            }
        }
    }

    /**
     * Abstract host that adds question labelling to SolutionHost. questionIndexAt gives the number
     * used to label material slots for an absolute question index.
     */
    public abstract static class QuestionIndexSource implements SolutionPagerFragment.SolutionHost
    {
        public abstract int questionIndexAt(final int p0);

        public abstract boolean isQuestionInRange(final int p0);
    }
}
