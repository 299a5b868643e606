/*
 * Stores key/value preferences in a database table keyed by (id, key), where id groups entries
 * into separate rows. Reads go through getValue and getBoolean. Writes go through a
 * SharedPreferences.Editor from edit(rowId), which begins a transaction that commit ends. Values
 * are stored as text: ints, longs and booleans use String.valueOf, and a null string deletes its
 * entry. The editor is a single shared instance, so each edit call rebinds it to the new row id.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.Objects;
import java.util.Set;

public class PrefTable2 extends BaseTable {
    /**
     * Every column is NOT NULL, and the (id, key) primary key makes a replace for an existing pair
     * overwrite its value.
     */
    public static final String[][] COLUMNS = {new String[]{"id", "INTEGER", "NOT NULL"}, new String[]{"key", "TEXT", "NOT NULL"}, new String[]{"value", "TEXT", "NOT NULL"}};
    /**
     * Filled by the static block with the first entry of each column definition: id, key, value.
     */
    public static final String[] COLUMN_NAMES = new String[COLUMNS.length];
    public static final String[] PRIMARY_KEYS = {"id", "key"};
    public PrefEditor editor = new PrefEditor() {
    };
    public KeyReader keyReader = new KeyReader();
    public EntryFormatter formatter = new EntryFormatter();
    public EntryReader entryReader = new EntryReader();

    static {
        for (int i = 0; i < COLUMNS.length; i++) {
            COLUMN_NAMES[i] = COLUMNS[i][0];
        }
    }

    @Deprecated
    public PrefTable2(Database database, int version) {
        super(database);
    }

    public PrefTable2(Database database, int version, String name, int mode) {
        super(database, version, name, mode);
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
        return PRIMARY_KEYS;
    }

    /**
     * Yields id=? AND key=?, with the row id and key bound as arguments in that order.
     */
    public static String whereIdAndKey() {
        return String.format("%s=? AND %s=?", "id", "key");
    }

    public static void writeEntry(PrefTable2 table2, CodedException entry) {
        // The entry's values are embedded in the SQL text by EntryFormatter, with single quotes
        // doubled, rather than bound as arguments.
        String sql = table2.buildReplaceSql(entry, table2.formatter);
        LogUtils.buildLogTag("PrefIdTable");
        table2.execSql(sql);
    }

    public static void deleteEntry(PrefTable2 table2, int rowId, String key) {
        Objects.requireNonNull(table2);
        String sql = table2.buildDeleteSql(whereIdAndKey());
        LogUtils.buildLogTag("PrefIdTable");
        table2.execSql(sql, rowId, key);
    }

    public final String getValue(int rowId, String key) {
        // Selects only the value column, which KeyReader reads from column 0.
        String sql = selectColumn("value", whereIdAndKey());
        LogUtils.buildLogTag("PrefIdTable");
        return (String) queryForObject(sql, this.keyReader, rowId, key);
    }

    public final boolean getBoolean(int rowId, String key) {
        String value = getValue(rowId, key);
        // A missing value gives false, and so does any stored text other than true in any letter
        // case.
        return value == null ? false : Boolean.parseBoolean(value);
    }

    public final SharedPreferences.Editor edit(int rowId) {
        // Every edit must be followed by commit; that is the only place the transaction begun here
        // is ended.
        beginTransaction();
        PrefEditor prefEditor = this.editor;
        prefEditor.rowId = rowId;
        return prefEditor;
    }

    /**
     * Editor bound to one row id; does nothing while no row id is set.
     */
    public class PrefEditor implements SharedPreferences.Editor {
        /**
         * -1 means unbound: while it is -1, every write method returns this without touching the
         * table.
         */
        public int rowId = -1;

        @Override
        public final void apply() {
        }

        /**
         * Ends the transaction and unbinds the editor, then reports true without checking
         * anything.
         */
        @Override
        public final boolean commit() {
            PrefTable2.this.endTransaction();
            this.rowId = -1;
            return true;
        }

        @Override
        public final SharedPreferences.Editor remove(String key) {
            int i = this.rowId;
            if (i == -1) {
                return this;
            }
            PrefTable2.deleteEntry(PrefTable2.this, i, key);
            return this;
        }

        @Override
        public final SharedPreferences.Editor clear() {
            int i = this.rowId;
            if (i == -1) {
                return this;
            }
            BaseTable prefIdTable = PrefTable2.this;
            String[][] columns = PrefTable2.COLUMNS;
            Objects.requireNonNull(prefIdTable);
            // Deletes every key stored under the bound row id.
            String sql = prefIdTable.buildDeleteSql(String.format("%s=?", "id"));
            LogUtils.buildLogTag("PrefIdTable");
            prefIdTable.execSql(sql, i);
            return this;
        }

        @Override
        public final SharedPreferences.Editor putStringSet(String str, Set<String> set) {
            if (this.rowId == -1) {
                return this;
            }
            return null;
        }

        @Override
        public final SharedPreferences.Editor putString(String key, String value) {
            int i = this.rowId;
            if (i == -1) {
                return this;
            }
            // A null value removes the key instead of storing it, because the value column is NOT
            // NULL.
            if (value != null) {
                PrefTable2.writeEntry(PrefTable2.this, new CodedException(i, key, value));
            } else {
                PrefTable2.deleteEntry(PrefTable2.this, i, key);
            }
            return this;
        }

        @Override
        public final SharedPreferences.Editor putFloat(String str, float f) {
            return null;
        }

        @Override
        public final SharedPreferences.Editor putInt(String key, int value) {
            int i = this.rowId;
            if (i == -1) {
                return this;
            }
            PrefTable2.writeEntry(PrefTable2.this, new CodedException(i, key, String.valueOf(value)));
            return this;
        }

        @Override
        public final SharedPreferences.Editor putLong(String key, long value) {
            int i = this.rowId;
            if (i == -1) {
                return this;
            }
            PrefTable2.writeEntry(PrefTable2.this, new CodedException(i, key, String.valueOf(value)));
            return this;
        }

        @Override
        public final SharedPreferences.Editor putBoolean(String key, boolean value) {
            int i = this.rowId;
            if (i == -1) {
                return this;
            }
            PrefTable2.writeEntry(PrefTable2.this, new CodedException(i, key, String.valueOf(value)));
            return this;
        }
    }
}
