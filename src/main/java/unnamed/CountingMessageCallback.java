/*
 * Handles messages for an AsyncLogger: for message 1 it caches the attached JsonBuilder in the
 * owner's buffer, counts the rows of frogKeyValueTable through the buffer's storage, and passes
 * the pending and stored counts to the config's shouldRefresh. When that returns true it posts
 * message 2 to the owner's flushHandler. A null message or any other what value returns false,
 * leaving it to the Handler.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import java.util.Objects;

public final class CountingMessageCallback implements Handler.Callback {
    public final AsyncLogger owner;

    public CountingMessageCallback(AsyncLogger owner) {
        this.owner = owner;
    }

    // Message 1 caches a log entry and asks for a flush (message 2) when the stored count is high enough
    @Override
    public boolean handleMessage(Message message) {
        int storedCount = 0;
        if (message != null && message.what == 1) {
            // obj must be a JsonBuilder; any other type throws ClassCastException here.
            JsonBuilder log = (JsonBuilder) message.obj;
            LogBuffer buffer = this.owner.delegate;
            // A null delegate fails here with a NullPointerException before anything is cached.
            Objects.requireNonNull(buffer);

            // Caching errors are swallowed, so the count and flush check still run.
            try {
                buffer.cacheLog(log);
            } catch (Throwable ignored) {
            }

            buffer = this.owner.delegate;
            LogConfig config = buffer.config;
            int pendingCount = buffer.pendingLogs.size();
            ConfigStore store = buffer.storage;
            // Counting runs under the store's lock, serializing it with other code that
            // synchronizes on the same store.
            synchronized (store) {
                SQLiteDatabase db = ((KeyValueDbHelper) store.storage).getWritableDatabase();
                Cursor cursor = null;
                try {
                    cursor = db.rawQuery("SELECT COUNT(*) FROM frogKeyValueTable", null);
                    if (cursor.moveToFirst()) {
                        storedCount = cursor.getInt(0);
                    }
                } catch (Throwable e) {
                    if (cursor != null) {
                        cursor.close();
                    }

                    throw e;
                }

                cursor.close();
            }

            if (((RefreshThrottle) config).shouldRefresh(pendingCount, storedCount)) {
                Handler flushHandler = this.owner.flushHandler;
                flushHandler.sendMessage(flushHandler.obtainMessage(2));
            }

            return true;
        } else {
            return false;
        }
    }
}
