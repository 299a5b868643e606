/*
 * Loads the solution data for a solution page fragment. On first use it builds the fragment's
 * prefetcher, giving every question id the same solution index, which is taken from the activity's
 * prefetcher at the fragment's question index. The first item is then returned. A loading dialog
 * class is returned only when this page is the current one, and onLoaded sets up the pager before
 * the cloze and error-correction views are updated.
 */
package unnamed;

import com.vallenix.android.t.activity.solution.BaseSolutionActivity;
import com.vallenix.android.t.data.preview.QuestionWithSolution;
import com.vallenix.android.t.logic.BaseDataPrefetcher;

public final class SolutionQuestionLoader extends DataLoaderCallback {
    public final SolutionPageFragment activity;

    public SolutionQuestionLoader(SolutionPageFragment activity) {
        this.activity = activity;
    }

    @Override
    public Object loadInBackground() throws Throwable {
        SolutionPageFragment fragment = activity;
        QuestionWithSolution[] questions = new QuestionWithSolution[fragment.questionIds.length];
        // The prefetcher is built once and kept on the fragment, so later loads and
        // getCachedResult reuse it.
        if (fragment.prefetcher == null) {
            SolutionPageFragment.QuestionIndexSource dataSource = fragment.adapter;
            int index = fragment.questionIndex;
            SolutionBatch activityBatch = ((BaseSolutionActivity.QuestionDataSource) dataSource).activity.dataPrefetcher;
            // With no activity prefetcher, every solution index is 0.
            int adaptiveSolutionIndex = activityBatch != null ?
                    activityBatch.getSolutionIndex(index) : 0;
            int[] questionIds = fragment.questionIds;
            if (questionIds != null) {
                int length = questionIds.length;
                int[] solutionIndices = new int[length];
                for (int k = 0; k < length; k++) {
                    solutionIndices[k] = adaptiveSolutionIndex;
                }
                fragment.prefetcher = new SolutionBatch(fragment.requireYtkActivity(),
                        questionIds, solutionIndices, questions);
            }
        }
        BaseDataPrefetcher solutionBatch = fragment.prefetcher;
        int index = 0;
        // Only item 0 is fetched and returned as the load result.
        return (QuestionWithSolution) solutionBatch.getItem(index);
    }

    @Override
    public FragmentHost getFragmentHost() {
        return activity.requireYtkActivity().pageDelegate;
    }

    @Override
    public Object getCachedResult() {
        BaseDataPrefetcher prefetcher = activity.prefetcher;
        if (prefetcher == null) {
            return null;
        }
        int index = 0;
        // Reads item 0 from the existing prefetcher without fetching; with no prefetcher yet, it
        // returns null.
        return (QuestionWithSolution) prefetcher.getAt(index);
    }

    @Override
    public void setResult(Object result) {
        QuestionWithSolution userCorrectionReport = (QuestionWithSolution) result;
    }

    @Override
    public Class<? extends BaseDialogFragment> getLoadingDialogClass() {
        BaseSolutionActivity.QuestionDataSource dataSource = (BaseSolutionActivity.QuestionDataSource) activity.adapter;
        int index = dataSource.getCurrentIndex();
        int questionIndex = activity.getCurrentIndex2();
        // A loading dialog class is only given when the adapter's current index equals this page's
        // index, so pages loading in the background return null.
        if (index == questionIndex) {
            return LegacyBaseActivity.class;
        }
        return null;
    }

    @Override
    public void onLoaded() {
        activity.setupPager();
        activity.updateClozeViews();
        activity.updateErrorCorrectionViews();
    }
}
