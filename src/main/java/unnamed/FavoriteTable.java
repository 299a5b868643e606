/*
 * Keeps each favorite set's favorites in a local table: a row holds the favorite as JSON beside
 * its keys setId, type and id, plus an update time. The overrides give BaseTable the table's name,
 * columns, keys and version. save writes or replaces a row, deleteFavorite removes one by its
 * three keys, and mapper turns a row back into a Favorite.
 */
package unnamed;

import android.database.Cursor;

import com.vallenix.android.t.favorate.data.Favorite;

// 收藏条目表：每个收藏夹下的题目与材料
public final class FavoriteTable extends BaseTable {
    /**
     * One row per (setId, type, id); _updated_time orders a set's favorites, newest first.
     */
    public static final String[][] COLUMNS = new String[][]{
        new String[]{"setId", "INTEGER", "NOT NULL"},
        new String[]{"type", "INTEGER", "NOT NULL"},
        new String[]{"id", "INTEGER", "NOT NULL"},
        new String[]{"json", "TEXT", "NOT NULL"},
        new String[]{"_updated_time", "INTEGER", "NOT NULL"}};
    public static final String[] COLUMN_NAMES;
    public static final String[] PRIMARY_KEYS = new String[]{"setId", "type", "id"};

    static {
        // Each entry is the first element of a definition, in the same order, so the values passed
        // to insertOrReplace in save must follow this column order.
        COLUMN_NAMES = new String[COLUMNS.length];
        for (int i = 0; i < COLUMNS.length; i++) {
            COLUMN_NAMES[i] = COLUMNS[i][0];
        }
    }

    public final CursorMapper<Favorite> mapper = new CursorMapper<Favorite>() {
        @Override
        public Favorite fromCursor(Cursor cursor) throws Exception {
            String json = cursor.getString(cursor.getColumnIndex("json"));
            // A blank json cell maps to null rather than a Favorite, so code that reads rows
            // through the mapper must allow null entries.
            return CommonUtils4.isBlank(json) ? null : JsonUtils.fromJson(json, Favorite.class);
        }
    };

    public FavoriteTable(Database database) {
        super(database);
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

    @Override
    public final String getTableName() {
        return "table_favorite";
    }

    @Override
    public final int getVersion() {
        return 6;
    }

    public final void save(int setId, Favorite favorite, long updatedTime) {
        insertOrReplace(setId, favorite.getType(), favorite.getId(), favorite.writeJson(), updatedTime);
    }

    public final void deleteFavorite(int type, int id, int setId) {
        // The bound values follow the order in which whereEquals names the columns (type, id,
        // setId), so the two lists must stay aligned.
        execSql(buildDeleteSql(whereEquals("type", "id", "setId")), type, id, setId);
    }
}
