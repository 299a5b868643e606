/*
 * Runs a ContentResolver query that can be canceled through a shared helper object. The helper's
 * CancellationSignal is created lazily under the helper's own lock and handed to the query. The
 * platform's OperationCanceledException is rethrown as the androidx one.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.OperationCanceledException;

public final class ContentQueries {
    public static Cursor queryCancellable(ContentResolver contentResolver, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, CancellationHelper cancellationHelper) {
        CancellationSignal cancellationSignal;
        try {
            if (cancellationHelper != null) {
                // Locking the helper lets concurrent callers share one signal instead of each
                // creating its own.
                synchronized (cancellationHelper) {
                    if (cancellationHelper.cancellationSignal == null) {
                        CancellationSignal signal = cancellationHelper.cancellationSignal = new CancellationSignal();
                        // A helper marked canceled before any signal existed still stops this
                        // query, because the new signal is canceled before the query ever sees it.
                        if (cancellationHelper.canceled) {
                            signal.cancel();
                        }
                    }
                    cancellationSignal = cancellationHelper.cancellationSignal;
                }
            } else {
                cancellationSignal = null;
            }
            return contentResolver.query(uri, projection, selection, selectionArgs, sortOrder, cancellationSignal);
        } catch (Exception cause) {
            if (cause instanceof OperationCanceledException) {
                // Callers therefore catch only the androidx exception type, whichever API raised
                // the cancellation.
                throw new androidx.core.os.OperationCanceledException();
            }
            throw cause;
        }
    }
}
