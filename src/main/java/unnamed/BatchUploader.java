/*
 * Splits an int array of ids into batches of at most 400 and starts one BackgroundRunTask per
 * non-empty batch on AsyncTask's thread pool. Each task is bound to the QuestionRepository
 * instance and the given fragment host. lastRunTime holds the time of the last call that went
 * through.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public final class BatchUploader {
    public long lastRunTime = 0;

    public final void uploadInBatches(Object keys, FragmentHost fragmentHost) {
        long currentTime = System.currentTimeMillis();
        // Runs on the first call or whenever the clock has moved forward since the last run; a
        // second call within the same millisecond is ignored.
        if (lastRunTime == 0 || currentTime - lastRunTime > 0) {
            List<Integer> list = CommonUtils3.toIntList((int[]) keys);
            LinkedList<List<Integer>> batches = new LinkedList<>();
            // Split the ids into batches of at most 400
            if (list.size() > 400) {
                int size;
                int fromIndex = 0;
                while (fromIndex < list.size()) {
                    int toIndex;
                    List<Integer> batch = new ArrayList<>(400);
                    // For 1000 ids the batches hold 400, 400 and 200 ids, since size is the
                    // smaller of 400 and what remains after fromIndex.
                    size = Math.min(400, list.size() - fromIndex);
                    batch.clear();
                    for (toIndex = fromIndex; toIndex < fromIndex + size; toIndex++) {
                        batch.add(list.get(toIndex));
                    }
                    batches.add(batch);
                    fromIndex += 400;
                }
            } else {
                batches.add(list);
            }
            for (List<Integer> batch2 : batches) {
                QuestionRepository instance = QuestionRepository.getInstance();
                int[] intArray = CommonUtils3.toIntArray(batch2);
                Objects.requireNonNull(instance);
                if (!CommonUtils3.isIntArrayEmpty(intArray)) {
                    new BackgroundRunTask(instance, intArray, fragmentHost).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                }
            }
            lastRunTime = currentTime;
        }
    }
}
