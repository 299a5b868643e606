package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import java.util.List;

/**
 * The frog log rows kept in KeyValueDbHelper's table until they are uploaded. Users lock on this
 * object around multi-step work on the table.
 */
public final class ConfigStore {

    public final KeyValueDbHelper storage;

    public ConfigStore(KeyValueDbHelper storage) {
        this.storage = storage;
    }

    /**
     * Stores one row, stamped with the current time; a row with the same key is replaced.
     */
    public final synchronized void putValue(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("_key", key);
        values.put("_value", value);
        values.put("_time", System.currentTimeMillis());
        storage.getWritableDatabase().insertWithOnConflict("frogKeyValueTable", null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * At most n rows, newest first.
     */
    public final synchronized List<Pair<String, String>> queryList(int n) {
        return storage.queryLatest(n);
    }
}
