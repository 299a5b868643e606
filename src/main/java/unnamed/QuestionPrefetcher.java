package unnamed;

import com.vallenix.android.t.data.preview.QuestionWithSolution;
import com.zensazo.android.common.base.activity.YtkActivity;

/**
 * The solution screen's questions, from the ids its screen fetched; the materials become known as
 * the questions load.
 */
public class QuestionPrefetcher extends SolutionBatch {
    public QuestionPrefetcher(YtkActivity activity, int[] ids, QuestionWithSolution[] datas) {
        super(activity, ids, new int[ids.length], datas);
    }
}
