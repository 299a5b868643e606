/*
 * SQLite helper for one key-value table whose rows also carry a time column. queryLatest reads up
 * to n rows with the newest time first and returns them as key/value pairs; deleteKeys removes
 * rows by key inside a single transaction. No method shown here writes rows, and onUpgrade does
 * nothing, so existing data is kept across version changes.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class KeyValueDbHelper
extends SQLiteOpenHelper {
    public KeyValueDbHelper(Context context) {
        // Database file name, no cursor factory, schema version 1.
        super(context, "frogKeyValueDB", null, 1);
    }

    public final List<Pair<String, String>> queryLatest(int n) {
        ArrayList<Pair<String, String>> arrayList = new ArrayList<Pair<String, String>>();
        SQLiteDatabase sQLiteDatabase = this.getWritableDatabase();
        Cursor cursor = null;
        try {
            Cursor cursor2;
            // Orders by _time descending and passes n as the LIMIT clause; e.g. n = 5 yields at
            // most the five most recent rows.
            cursor = cursor2 = sQLiteDatabase.query("frogKeyValueTable", new String[]{"_key", "_value"}, null, null, null, null, String.format(Locale.getDefault(), " %s DESC", "_time"), String.format(Locale.US, " %d ", n));
            while (cursor2.moveToNext()) {
                // Column indexes are looked up by name on each row.
                String string2 = cursor2.getString(cursor2.getColumnIndex("_key"));
                String string3 = cursor2.getString(cursor2.getColumnIndex("_value"));
                arrayList.add(new Pair<String, String>(string2, string3));
            }
        }
        catch (Throwable throwable) {
            // On any failure the cursor is closed before the error is rethrown; on success it is
            // closed after the loop.
            if (cursor != null) {
                cursor.close();
            }
            throw throwable;
        }
        cursor.close();
        return arrayList;
    }

    public final void deleteKeys(Collection<String> collection) {
        SQLiteDatabase sQLiteDatabase = this.getWritableDatabase();
        // All deletes commit together; if any throws before setTransactionSuccessful,
        // endTransaction rolls the whole batch back.
        sQLiteDatabase.beginTransaction();
        try {
            Iterator<String> iterator = collection.iterator();
            while (iterator.hasNext()) {
                // Each key is bound as a statement argument rather than formatted into the SQL.
                sQLiteDatabase.execSQL(String.format("delete from %s where %s=?", "frogKeyValueTable", "_key"), new Object[]{iterator.next()});
            }
            sQLiteDatabase.setTransactionSuccessful();
            return;
        }
        finally {
            sQLiteDatabase.endTransaction();
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase sQLiteDatabase) {
        // Drops any existing table so creation starts empty; _key is the primary key, so keys are
        // unique.
        sQLiteDatabase.execSQL("DROP TABLE IF EXISTS frogKeyValueTable");
        sQLiteDatabase.execSQL(String.format("CREATE TABLE %s (%s VARCHAR PRIMARY KEY, %s TEXT, %s BIGINT)", "frogKeyValueTable", "_key", "_value", "_time"));
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int n, int n2) {
    }
}
