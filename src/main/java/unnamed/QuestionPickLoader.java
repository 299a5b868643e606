/*
 * Loads question content and teacher stats for PickItems on a background pool of three threads.
 * requestFetch runs fetchRemote in an AsyncTask, stores the result with storeFetched, then posts a
 * PickItemBroadcastRunnable to the activity's page delegate. Failures are only logged. fetchRemote
 * maps each requested id to a PickItem through indexOfId and notes which items still lack
 * solutions or a stat. It takes solutions from the local table, fetches the misses from the
 * server, fetches stats, and fills the items in place.
 */
package unnamed;

import android.os.AsyncTask;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.t.api.homework.GetQuestionStatApi;
import com.vallenix.android.t.data.homework.PickItem;
import com.vallenix.android.t.data.homework.TeacherQuestionStat;
import com.vallenix.android.t.data.preview.Material;
import com.vallenix.android.t.data.preview.Question;
import com.vallenix.android.t.data.preview.QuestionWithSolution;
import com.vallenix.android.t.data.preview.SolutionListApiData;
import com.vallenix.android.t.logic.BaseDataPrefetcher;
import com.zensazo.android.common.base.activity.YtkActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Prefetcher that fills PickItems with question content and teacher stats. It keeps no cache of
 * its own: loadCached always returns null and onLoaded does nothing.
 */
public final class QuestionPickLoader extends BaseDataPrefetcher<PickItem> {
    /**
     * Shared by all requestFetch calls, so at most three fetches run at once.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(3);

    public YtkActivity activity;
    public List<PickItem> pickItems;

    public QuestionPickLoader(YtkActivity activity, int[] array, List<PickItem> list) {
        // The base class gets the ids plus an int array and a PickItem array, both of the same
        // length as the ids.
        super(array, new int[array.length], new PickItem[array.length]);
        this.activity = activity;
        this.pickItems = list;
    }
    @Override
    public final PickItem[] loadCached(int[] request) {
        return null;
    }
    @Override
    public final void requestFetch(int[] request) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            public final Void doInBackground(Void[] params) {
                try {
                    // The broadcast is posted only after storeFetched returns; any exception skips
                    // it.
                    storeFetched(request, fetchRemote(request));
                    activity.pageDelegate.post(
                            new PickItemBroadcastRunnable(QuestionPickLoader.this));
                }
                catch (Exception e) {
                    LogUtils.logException(QuestionPickLoader.this, "getFromServerAsync failed", e);
                }
                return null;
            }
        }.executeOnExecutor(executor);
    }
    @Override
    public final void onLoaded(PickItem[] fetched) {}
    @Override
    public final PickItem[] fetchRemote(int[] request) throws ApiException, RequestAbortedException {
        ArrayList list = new ArrayList<PickItem>();

        ArrayList<Integer> solutionIds = new ArrayList<>();
        ArrayList<Integer> statIds = new ArrayList<>();

        for (int id : request) {
            int index = this.indexOfId(id);
            // Ids whose index is not below the list size are skipped, so the result can be shorter
            // than the request.
            if (index < this.pickItems.size()) {
                PickItem item = this.pickItems.get(index);
                list.add(item);
                // Items missing solutions request all of their question ids. Items missing a stat
                // request one stat, keyed by their first question id.
                if (item.getQuestionWithSolutions() == null) {
                    solutionIds.addAll(item.getQuestionIds());
                }

                if (item.getStat() == null) {
                    statIds.add((int) item.getQuestionIds().get(0));
                }
            }
        }

        // result1 is read by position, so each null entry is paired with the id at the same index
        // in solutionIds. Only those misses go to the network, and whatever comes back is saved to
        // fpTable.
        QuestionWithSolution[] result1 = PreferenceTables.solutionTable.getSolutionsByIds(solutionIds);
        ArrayList<QuestionWithSolution> solutions = new ArrayList<>();
        ArrayList uncachedIds = new ArrayList();
        // solutions is still empty here, so the loop starts at 0 and covers every entry of
        // result1.
        for (int idIndex = solutions.size(); idIndex < result1.length; idIndex++) {
            if (result1[idIndex] != null) {
                solutions.add(result1[idIndex]);
            } else {
                uncachedIds.add(solutionIds.get(idIndex));
            }
        }

        if (!CommonUtils3.isCollectionEmpty(uncachedIds)) {
            QuestionIdsRequest solutionApi = new QuestionIdsRequest(CommonUtils3.toIntArray(uncachedIds));
            SolutionListApiData data = (SolutionListApiData) new ApiExecutor(solutionApi).execute(activity).data;
            QuestionWithSolution[] result2 = QuestionRepository.toQuestionWithSolutions(CommonUtils3.toIntArray(uncachedIds), data);
            if (result2 != null) {
                // Server results are saved to the table so later calls can find them locally.
                PreferenceTables.solutionTable.saveSolutions(result2);
                for (QuestionWithSolution solution : result2) {
                    solutions.add(solution);
                }
            }
        }

        // Maps every loaded solution by question id; if an id appears twice, the later solution is
        // kept.
        HashMap<Integer, Question> map = new HashMap<>();

        for (Question item2 : solutions) {
            map.put(item2.getId(), item2);
        }

        // Stats come back keyed by question id and are matched below against each item's first id.
        Map<Integer, TeacherQuestionStat> statsById = (Map<Integer, TeacherQuestionStat>) (new GetQuestionStatApi(CommonUtils3.toIntArray(statIds))).syncCall(activity, true);

        for (PickItem item : (List<PickItem>) list) {
            if (item.getQuestionWithSolutions() == null) {
                ArrayList<QuestionWithSolution> itemSolutions = new ArrayList<>();

                // Ids with no loaded solution are dropped, so an item can end up with fewer
                // solutions than question ids.
                for (int intValue : item.getQuestionIds()) {
                    if (map.containsKey(intValue)) {
                        itemSolutions.add((QuestionWithSolution) map.get(intValue));
                    }
                }

                // An item none of whose questions loaded (e.g. removed ones) stays unloaded.
                if (itemSolutions.isEmpty()) {
                    // The continue also skips the stat step below, so such an item gets no stat on
                    // this pass either.
                    continue;
                }
                Material material = itemSolutions.get(0).getMaterial();
                // The material id comes from the first loaded solution, and is 0 when that
                // solution has no material.
                int materialId = material == null ? 0 : material.getId();

                item.setMaterialId(materialId);
                item.setQuestionWithSolutions(itemSolutions);
            }

            if (item.getStat() == null) {
                // If the response has no stat for this id, the item's stat stays null and is
                // requested again on the next fetch.
                int intValue = (int) item.getQuestionIds().get(0);
                if (statsById.containsKey(intValue)) {
                    TeacherQuestionStat stat = statsById.get(intValue);
                    item.setStat(stat);
                }
            }
        }
        // Items are returned in request order, skipping ids that had no item.
        return (PickItem[]) list.toArray(new PickItem[0]);
    }
}
