/*
 * Runs a QuestionMetaUpdater for the given ids on an AsyncTask worker thread and passes its result
 * to the updater's onSuccess. Any exception is logged under QuestionRepository and swallowed, and
 * the task yields null on every path.
 */
package unnamed;

import android.os.AsyncTask;

import com.vallenix.android.common.exception.NoNetworkException;

public final class BackgroundRunTask extends AsyncTask {
    public final QuestionRepository repository;
    public final int[] ids;
    public final FragmentHost callback;

    @Override
    public final Object doInBackground(Object[] objArr) {
        try {
            QuestionMetaUpdater updater = new QuestionMetaUpdater(this, this.ids);
            // executeSync blocks this worker thread, so onSuccess also runs off the main thread,
            // before doInBackground returns.
            updater.onSuccess(updater.executeSync(null, false));
        } catch (NoNetworkException e) {
            LogUtils.logException(QuestionRepository.class, e);
        } catch (Exception e2) {
            LogUtils.logException(QuestionRepository.class, e2);
        }
        return null;
    }

    public BackgroundRunTask(QuestionRepository repository, int[] ids, FragmentHost callback) {
        this.repository = repository;
        this.ids = ids;
        this.callback = callback;
    }
}
