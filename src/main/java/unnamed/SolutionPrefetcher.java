package unnamed;

import com.vallenix.android.t.data.preview.QuestionWithSolution;
import com.zensazo.android.common.base.activity.YtkActivity;

/**
 * The prefetcher a solution screen rebuilds after being restored: made empty, then filled from
 * the saved state (restoreState).
 */
public final class SolutionPrefetcher extends QuestionPrefetcher {
    public SolutionPrefetcher(YtkActivity activity, int[] ids, QuestionWithSolution[] datas) {
        super(activity, ids, datas);
    }
}
