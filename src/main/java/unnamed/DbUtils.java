package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Checks an opened database file. A file that fails SQLite's quick check is logged; the caller
 * keeps using it.
 */
public final class DbUtils {

    private DbUtils() {
    }

    public static boolean check(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("PRAGMA quick_check", null);
        try {
            String result = cursor.moveToFirst() ? cursor.getString(0) : null;
            if (!"ok".equalsIgnoreCase(result)) {
                LogUtils.logError("DbUtils", db.getPath() + " failed quick_check: " + result);
                return false;
            }
            return true;
        } finally {
            cursor.close();
        }
    }
}
