package unnamed;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.t.data.preview.QuestionWithSolution;
import com.vallenix.android.t.data.preview.SolutionListApiData;
import com.vallenix.android.t.datasource.UniMemStore;
import com.vallenix.android.t.logic.BaseDataPrefetcher;
import com.zensazo.android.common.base.activity.YtkActivity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The questions of a solution screen, index by index, with their solutions: loaded in batches
 * around the page shown from the solutions bundle (ListSolutionApi), with the material of each
 * question taken into materialIds. Each batch fetched in the background is announced with
 * "got.question" for every index it filled (SolutionCallback), and its question stats are fetched
 * (QuestionMetaUpdater).
 */
public class SolutionBatch extends BaseDataPrefetcher<QuestionWithSolution> {
    private static final ExecutorService FETCHER = Executors.newSingleThreadExecutor();

    public final YtkActivity holder;

    public SolutionBatch(YtkActivity activity, int[] ids, int[] materialIds, QuestionWithSolution[] datas) {
        super(ids, materialIds.length == ids.length ? materialIds : new int[ids.length], padded(datas, ids.length));
        this.holder = activity;
    }

    private static QuestionWithSolution[] padded(QuestionWithSolution[] datas, int length) {
        if (datas.length == length) {
            return datas;
        }
        QuestionWithSolution[] all = new QuestionWithSolution[length];
        System.arraycopy(datas, 0, all, 0, Math.min(datas.length, length));
        return all;
    }

    /** The question at index as loaded so far, without starting a load. */
    public final QuestionWithSolution getCachedAt(int index) {
        readLock.lock();
        try {
            return CommonUtils3.getOrNull(datas, index);
        } finally {
            readLock.unlock();
        }
    }

    public final int getQuestionId(int index) {
        return getIdAt(index);
    }

    /** The material of the question at index; 0 for a question without material. */
    public final int getMaterialIdAt(int index) {
        readLock.lock();
        try {
            Integer materialId = CommonUtils3.getOrNull(materialIds, index);
            return materialId == null ? 0 : materialId;
        } finally {
            readLock.unlock();
        }
    }

    /** 0 for a question that stands alone, else the material it belongs to. */
    public final int getItemState(int index) {
        return getMaterialIdAt(index);
    }

    /** The place of the question at index among the questions of its material (0 for the first). */
    public final int getSolutionIndex(int index) {
        int materialId = getMaterialIdAt(index);
        if (materialId == 0) {
            return 0;
        }
        int first = index;
        while (first > 0 && getMaterialIdAt(first - 1) == materialId) {
            first--;
        }
        return index - first;
    }

    @Override
    public final QuestionWithSolution[] loadCached(int[] ids) {
        QuestionWithSolution[] cached = new QuestionWithSolution[ids.length];
        Map<Integer, QuestionWithSolution> store = UniMemStore.getInstance().questionStore;
        for (int i = 0; i < ids.length; i++) {
            cached[i] = store.get(ids[i]);
        }
        return cached;
    }

    @Override
    public final QuestionWithSolution[] fetchRemote(int[] ids) throws ApiException, RequestAbortedException {
        return toLoaded(ids, (SolutionListApiData) new ListSolutionApi(ids).syncCall(holder));
    }

    /** The questions of ids from the solutions bundle, their materials noted and kept in the store. */
    private QuestionWithSolution[] toLoaded(int[] ids, SolutionListApiData bundle) {
        QuestionWithSolution[] result = new QuestionWithSolution[ids.length];
        if (bundle == null) {
            return result;
        }
        Map<Integer, com.vallenix.android.t.data.preview.Material> materials = bundle.getMaterials();
        for (int i = 0; i < ids.length; i++) {
            SolutionListApiData.QuestionWithSolutionForApi question = bundle.getQuestionWithSolution(ids[i]);
            if (question == null) {
                continue;
            }
            if (question.getMaterial() == null && question.getMaterialId() != 0) {
                question.setMaterial(materials.get(question.getMaterialId()));
            }
            int index = indexOfId(ids[i]);
            if (index >= 0 && question.getMaterial() != null) {
                writeLock.lock();
                try {
                    materialIds.set(index, question.getMaterial().getId());
                } finally {
                    writeLock.unlock();
                }
            }
            UniMemStore.getInstance().questionStore.put(ids[i], question);
            result[i] = question;
        }
        return result;
    }

    @Override
    public final void requestFetch(int[] ids) {
        FETCHER.execute(new SolutionCallback(this, ids));
    }

    /** Fetches questionIds in the background, stores them and announces each loaded index. */
    public static final class SolutionCallback implements Runnable {
        public final SolutionBatch outer;
        public final int[] questionIds;

        public SolutionCallback(SolutionBatch outer, int[] questionIds) {
            this.outer = outer;
            this.questionIds = questionIds;
        }

        @Override
        public void run() {
            try {
                SolutionListApiData solutions = (SolutionListApiData) new ListSolutionApi(questionIds).syncCall(outer.holder);
                outer.storeFetched(questionIds, outer.toLoaded(questionIds, solutions));
                MainThreadUtils.runOnMain(new SolutionIndexBroadcaster(this, solutions));
            } catch (Exception e) {
                LogUtils.logException(outer, e);
            }
        }
    }

    @Override
    public final void onLoaded(QuestionWithSolution[] objects) {
        if (objects == null) {
            return;
        }
        List<Integer> loadedIds = new java.util.ArrayList<>();
        for (QuestionWithSolution question : objects) {
            if (question != null) {
                loadedIds.add(question.getId());
            }
        }
        if (!loadedIds.isEmpty()) {
            new BackgroundRunTask(QuestionRepository.getInstance(), CommonUtils3.toIntArray(loadedIds), holder.pageDelegate).execute();
        }
    }

    /** The question ids in page order. */
    public final List<Integer> loadQuestionIds() {
        return new java.util.ArrayList<>(getIds());
    }

    /** Loads the question at index (and its neighbours) now, on the calling thread. */
    public final QuestionWithSolution prefetch(int index) throws ApiException, RequestAbortedException {
        return getItem(index);
    }
}
