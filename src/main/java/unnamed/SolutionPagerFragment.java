/*
 * Question fragment that shows a range of solutions, questionIndex through endIndex, in a child
 * view pager. It defers to the solution host for the current index, question data, saved positions
 * and whether rendering may run. It owns a PagerHandler that answers its two random message codes.
 * Subclasses build the pages in initPages, which runs after endIndex is read in onActivityCreated,
 * and bind data in bindQuestion before the shared RenderHelper renders the UBB views. The height
 * controller stores a [height, scroll] pair per solutionIndex on the host activity.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.t.activity.solution.BaseSolutionActivity;
import com.vallenix.android.t.data.preview.Question;
import com.vallenix.android.t.data.preview.QuestionWithSolution;
import com.vallenix.android.t.ui.FbViewPager;
import com.vallenix.android.t.ui.question.MaterialWrapper;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.theme.ThemePlugin;

import java.util.Random;

public abstract class SolutionPagerFragment extends QuestionFragment<Question> {
    public interface SolutionHost {
    }

    public static final int FIRST_INDEX = 0;
    public FragmentRangeAdapter pagerAdapter;
    @ViewId(R.id.child_pager)
    public FbViewPager childViewPager;
    @ViewId(R.id.container_pager)
    public ViewGroup pagerContainer;
    /**
     * Last question index of this range, inclusive. 0 means not yet set, and -1 means the argument
     * was absent.
     */
    public int endIndex;
    public int solutionIndex = 0; // 解析index，从0开始
    /**
     * Set to 1 by scrollToPage when a page change is scheduled. While it is nonzero, the handler
     * skips both load and render messages.
     */
    public int pendingScroll;
    public int loadMessageWhat;
    /**
     * Always one more than loadMessageWhat, so the two codes differ even when the random value is
     * Integer.MAX_VALUE and the sum wraps.
     */
    public int renderMessageWhat;
    public PagerHandler handler;
    /**
     * Height controller for material wrappers. It takes reserved height from getStartOffset and
     * total height from the measured pager container, and it reads or writes this solution's saved
     * position on the host activity.
     */
    public MaterialWrapper.HeightController pagerCallback = new MaterialWrapper.HeightController() {
        @Override
        public int getReservedHeight() {
            return getStartOffset();
        }

        @Override
        public int getTotalHeight() {
            return pagerContainer.getMeasuredHeight();
        }

        @Override
        public int getKeyboardHeight() {
            return questionIndex;
        }

        @Override
        public int[] getRestoreState() {
            BaseSolutionActivity.SolutionCallback host = (BaseSolutionActivity.SolutionCallback) getSolutionHost();
            // saved positions live on the activity that owns the callback
            SparseArray positions = host.activity.positionArrays;
            // Falls back to the host's default position when no map exists yet or it has no entry
            // for this solutionIndex.
            return positions == null ? host.defaultPosition : (int[]) positions.get(solutionIndex, host.defaultPosition);
        }

        @Override
        public void saveState(int height, int scroll, boolean dataChanged) {
            // The subclass hook runs only for saves not caused by a data change.
            if (!dataChanged) {
                onBeforeSaveState();
            }

            BaseSolutionActivity.SolutionCallback host = (BaseSolutionActivity.SolutionCallback) getSolutionHost();
            BaseSolutionActivity activity = host.activity;
            // The map is created on the first save, which is why getRestoreState must handle null.
            if (activity.positionArrays == null) {
                activity.positionArrays = new SparseArray<>();
            }

            activity.positionArrays.put(solutionIndex, new int[]{height, scroll});
        }
    };

    public SolutionPagerFragment() {
        super();
        // A new Random draws the load code for each instance.
        this.loadMessageWhat = new Random().nextInt();
        this.renderMessageWhat = loadMessageWhat + 1;
        this.handler = new PagerHandler(this);
    }

    @Override
    public final void showLoading() {
        ProgressViewHelper.showLoadingView((ViewGroup) view, R.id.view_progress_pager);
    }

    @Override
    public final void hideLoading() {
        View pageView = ((ViewGroup) view).findViewById(R.id.view_progress_pager);
        if (pageView != null) {
            pageView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        // 0 means unset, so a value assigned before this is kept. When the argument is absent
        // it becomes -1. It is set before super.onActivityCreated (which reads arrayIndex) and
        // initPages run.
        if (endIndex == 0) {
            endIndex = arguments.getInt("endIndex", -1);
        }

        super.onActivityCreated(savedInstanceState);

        initPages();
    }

    @Override
    public final void applyTheme() {
        ThemePlugin.getInstance().setBackground(pagerContainer, R.color.bg_question);
    }

    @Override
    public final int getCurrentIndex() {
        return ((BaseSolutionActivity.SolutionCallback) getSolutionHost()).getCurrentIndex();
    }

    @Override
    public final int getLastIndex() {
        return ((BaseSolutionActivity.SolutionCallback) getSolutionHost()).activity.getLastIndex();
    }

    /**
     * Without a child pager only the start index matches. With one, any index in the inclusive
     * range matches, for example a range of 3 to 5 matches 4.
     */
    @Override
    public final boolean isCurrentIndex(int index) {
        if (childViewPager == null) {
            return questionIndex == index;
        } else {
            return questionIndex <= index && index <= endIndex;
        }
    }

    @Override
    public final boolean isLastIndex() {
        // True when the host's last index falls inside this fragment's inclusive range.
        return questionIndex <= getLastIndex() && getLastIndex() <= endIndex;
    }

    @Override
    public final boolean shouldDeferRender() {
        return true;
    }

    @Override
    public final QuestionWithSolution getQuestion() {
        return ((BaseSolutionActivity.SolutionCallback) getSolutionHost()).getQuestionWithSolution(questionIndex);
    }

    @Override
    public final void onNoQuestion() {
        ((BaseSolutionActivity.SolutionCallback) getSolutionHost()).preloadQuestion(questionIndex);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_pager;
    }

    @Override
    public final boolean canRender() {
        // Rendering is allowed only while the host activity's scrollState is 0.
        return ((BaseSolutionActivity.SolutionCallback) getSolutionHost()).activity.scrollState == 0;
    }

    @Override
    public final void showQuestionAt(int index) {
        BaseSolutionActivity activity = ((BaseSolutionActivity.SolutionCallback) getSolutionHost()).activity;
        Handler activityHandler = activity.messageHandler;
        // Posts to the activity's handler, not this fragment's PagerHandler, with the index in
        // arg1 and a 400 ms delay.
        activityHandler.sendMessageDelayed(activityHandler.obtainMessage(activity.renderMessageWhat, index, 0), 400L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops view and presenter references after destroy; renderContent creates a new presenter
        // if it is needed again.
        ubbViews = null;
        if (questionPresenter != null) {
            questionPresenter.clear();
            questionPresenter = null;
        }
    }

    public abstract void initPages();

    public abstract SolutionHost getSolutionHost();

    public int getStartOffset() {
        return 0;
    }

    public void onBeforeSaveState() {
    }

    public abstract void bindQuestion(Question question);

    @Override
    public void renderContent(Question question) {
        bindQuestion(question);

        // The presenter is created on first use and cleared before every render.
        if (questionPresenter == null) {
            questionPresenter = new RenderHelper();
        }
        questionPresenter.clear();
        questionPresenter.render(ubbViews);
    }

    /**
     * Absolute index of the visible page: the range start plus the pager's current item, for
     * example start 3 and item 2 give 5. Without an adapter or pager it is the start index.
     */
    public int getCurrentIndex2() {
        if (pagerAdapter != null && childViewPager != null) {
            return questionIndex + childViewPager.getCurrentItem();
        } else {
            return questionIndex;
        }
    }

    public void scrollToPage(final int page) {
        // Accepts relative pages 0 through endIndex minus questionIndex, for example 0 to 2 for
        // the range 3 to 5. Requests for the page already shown are ignored.
        if (page >= 0 && page <= (endIndex - questionIndex)
                && pagerAdapter != null && childViewPager != null) {
            if (page != childViewPager.getCurrentItem()) {
                // Set before posting, so handler messages that arrive before the page change runs
                // are skipped.
                pendingScroll = 1;
                childViewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        childViewPager.setCurrentItem(page, true);
                    }
                });
            }
        }
    }
}
