/*
 * Defines a two-column string table, key and value, both NOT NULL TEXT, with key as the primary
 * key, for BaseTable to create and query.
 */
package unnamed;

public final class KeyValueTable extends BaseTable {
    public static final String[][] COLUMN_DEFINITIONS = {new String[]{"key", "TEXT", "NOT NULL"}, new String[]{"value", "TEXT", "NOT NULL"}};
    public static final String[] COLUMN_NAMES;
    public static final String[] PRIMARY_KEYS = {"key"};
    /**
     * Maps a row's first column to a String.
     */
    public StringCursorParser cursorParser = new StringCursorParser();

    static {
        // Names are taken from the first entry of each definition, so names and definitions keep
        // the same order and count.
        String[] names = new String[COLUMN_DEFINITIONS.length];
        COLUMN_NAMES = names;
        int i = 0;
        while (true) {
            String[][] definitions = COLUMN_DEFINITIONS;
            if (i >= definitions.length) {
                break;
            }
            COLUMN_NAMES[i] = definitions[i][0];
            i++;
        }
    }

    public KeyValueTable(Database database, int i, String str, int i2) {
        super(database, i, str, i2);
    }

    @Override
    public final String[][] getColumnDefinitions() {
        return COLUMN_DEFINITIONS;
    }

    @Override
    public final String[] getColumnNames() {
        return COLUMN_NAMES;
    }

    @Override
    public final String[] getPrimaryKeys() {
        return PRIMARY_KEYS;
    }
}
