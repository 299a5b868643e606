/*
 * Key/value preference store on a two-column TEXT table. Getters call queryValue, which selects
 * the value column for a key, then parse the text. Writes go through PrefsEditor, which runs the
 * replace or delete SQL built by BaseTable straight away rather than buffering it. edit() opens a
 * transaction that the editor's commit() closes, so the two calls belong together.
 */
package unnamed;

import android.content.SharedPreferences;
import android.database.Cursor;

import java.util.Set;

// 首选项
public class PrefTable extends BaseTable {

    /**
     * Each row holds name, SQL type and constraint. The static block derives COLUMN_NAMES from the
     * first entries, so both arrays keep the same order.
     */
    public static final String[][] COLUMNS;

    public static final String[] COLUMN_NAMES;

    public static final String[] PRIMARY_KEY;

    private static final String TAG = "PrefTable";

    /**
     * Writes an entry as two single-quoted literals that are placed directly into the replace SQL
     * text.
     */
    public EntryValueFormatter valueFormatter = new EntryValueFormatter(); // 格式化工具

    public KeyReader keyReader = new KeyReader(); // 首列读取器

    public EntryReader entryReader = new EntryReader(); // 字符串对读取器

    static {
        COLUMNS = new String[][]{
                {"key", "TEXT", "NOT NULL"},
                {"value", "TEXT", "NOT NULL"}
        };
        COLUMN_NAMES = new String[COLUMNS.length];
        for (int i = 0; i < COLUMNS.length; i++) {
            String[] column = COLUMNS[i];
            COLUMN_NAMES[i] = column[0];
        }
        PRIMARY_KEY = new String[]{"key"};
    }

    /**
     * One shared editor per table. It keeps no pending changes, so every put reaches the database
     * at once, inside whatever transaction is open.
     */
    public PrefsEditor editor = new PrefsEditor(this); // 编辑

    /**
     * Opens the transaction that the editor's commit closes, so the editor's writes land together.
     */
    public final void ensureEditor() {
        beginTransaction();
    }

    /**
     * Each call opens a transaction. Only commit() ends it, because apply() does nothing.
     */
    public final SharedPreferences.Editor edit() {
        ensureEditor();
        return editor;
    }

    /**
     * Builds the where clause for the key column. Callers pass the key as a bind argument instead
     * of writing it into the SQL.
     */
    public static String keyName() {
        return BaseTable.whereEquals("key");
    }

    @Override
    public final String[][] getColumnDefinitions() {
        return COLUMNS;
    }

    @Override
    public final String[] getColumnNames() {
        return COLUMN_NAMES;
    }

    @Override
    public final String[] getPrimaryKeys() {
        return PRIMARY_KEY;
    }

    @Deprecated
    public PrefTable(Database database) {
        super(database);
    }

    public PrefTable(Database database, int version, String name, int flags) {
        super(database, version, name, flags);
    }

    /**
     * Unlike removeEntry, this places the key and value directly in the SQL text and depends on
     * the formatter doubling single quotes.
     */
    public static void putEntry(PrefTable pref, StringPair entry) {
        String vals = pref.buildReplaceSql(entry, pref.valueFormatter);
        LogUtils.buildLogTag(TAG);
        pref.execSql(vals);
    }

    public static void removeEntry(PrefTable pref, String key) {
        String keyName = keyName();
        String vals = pref.buildDeleteSql(keyName);
        LogUtils.buildLogTag(TAG);
        pref.execSql(vals, key);
    }

    /**
     * Boolean.parseBoolean is true only for "true" in any letter case, so a stored "1" reads as
     * false rather than as defValue.
     */
    public final boolean getBoolean(String key, boolean defValue) {
        String value = queryValue(key);
        if (value != null) {
            defValue = Boolean.parseBoolean(value);
        }
        return defValue;
    }

    /**
     * Text that is not an int, such as "12a" or a "3000000000" written by putLong, is logged and
     * defValue is returned.
     */
    public final int getInt(String key, int defValue) {
        int result = defValue;
        String value = queryValue(key);
        if (value != null) {
            try {
                result = Integer.parseInt(value);
            } catch (Exception e) {
                LogUtils.logException(TAG, e);
            }
        }
        return result;
    }

    public final long getLong(String key, long defValue) {
        long result = defValue;
        String value = queryValue(key);
        if (value != null) {
            try {
                result = Long.parseLong(value);
            } catch (Exception e) {
                LogUtils.logException(TAG, e);
            }
        }
        return result;
    }

    public final String getString(String key, String defValue) {
        String result = defValue;
        String value = queryValue(key);
        if (value != null) {
            result = value;
        }
        return result;
    }

    /**
     * Counts the rows for the key, so a key counts as present whatever text it stores.
     */
    public final boolean contains(String key) {
        String keyName = keyName();
        String vals = buildCountSql(keyName);
        LogUtils.buildLogTag(TAG);
        return queryCount(vals, key) > 0;
    }

    /**
     * Selects only the value column, so KeyReader's column 0 here is the stored value. The getters
     * treat a null result as absent.
     */
    public final String queryValue(String key) {
        String column = selectColumn("value", keyName());
        LogUtils.buildLogTag(TAG);
        return (String) queryForObject(column, keyReader, key);
    }

    public static final class EntryValueFormatter implements Formatter {

        @Override
        public final String format(Object input) {
            StringPair entry = (StringPair) input;
            // Key it's with value O'Neil becomes 'it''s','O''Neil'. A null field becomes the text
            // null through String.valueOf.
            return String.format("'%s','%s'", new Object[]{escape(entry.key), escape(entry.value)});
        }

        // 单引号转义为两个单引号，使取值能安全放进 SQL 字符串字面量
        private static String escape(Object text) {
            return String.valueOf(text).replace("'", "''");
        }

    }

    public static final class KeyReader implements CursorMapper {

        // 读取内容的第一列字符串
        @Override
        public final Object fromCursor(Cursor cursor) throws Exception {
            return cursor.getString(0);
        }

    }

    public static final class EntryReader implements CursorMapper {

        // 读取内容的前两列字符串
        @Override
        public final Object fromCursor(Cursor cursor) throws Exception {
            // Expects a query that selects the key column before the value column.
            String key = cursor.getString(0);
            String value = cursor.getString(1);
            return new StringPair(key, value);
        }

    }

    // 首选项编辑
    public static final class PrefsEditor implements SharedPreferences.Editor {

        public final PrefTable prefTable; // 首选项

        public PrefsEditor(PrefTable prefTable) {
            this.prefTable = prefTable;
        }

        @Override
        public final SharedPreferences.Editor putString(String key, String value) {
            // A null value deletes the row, because the value column is declared NOT NULL.
            if (value != null) {
                putEntry(prefTable, new StringPair(key, value));
            } else {
                removeEntry(prefTable, key);
            }
            return this;
        }

        @Override
        public final SharedPreferences.Editor putInt(String key, int value) {
            // Stored as decimal text, the form getInt parses back.
            putEntry(prefTable, new StringPair(key, String.valueOf(value)));
            return this;
        }

        @Override
        public final SharedPreferences.Editor putLong(String key, long value) {
            putEntry(prefTable, new StringPair(key, String.valueOf(value)));
            return this;
        }

        @Override
        public final SharedPreferences.Editor putFloat(String key, float value) {
            return null;
        }

        @Override
        public final SharedPreferences.Editor putBoolean(String key, boolean value) {
            // Stored as true or false, which getBoolean reads back exactly.
            putEntry(prefTable, new StringPair(key, String.valueOf(value)));
            return this;
        }

        @Override
        public final SharedPreferences.Editor remove(String key) {
            removeEntry(prefTable, key);
            return this;
        }

        @Override
        public final SharedPreferences.Editor clear() {
            // Deletes every row immediately, not when commit() runs.
            prefTable.deleteAll();
            return this;
        }

        @Override
        public final SharedPreferences.Editor putStringSet(String key, Set<String> set) {
            return null;
        }

        @Override
        public final boolean commit() {
            // Ends the transaction that edit() opened and returns true in every case.
            prefTable.endTransaction();
            return true;
        }

        @Override
        public final void apply() {

        }

    }

}
