/*
 * Stores favorite question sets in table_favorite_set, one row per set, phase and subject, with
 * the whole set serialized as text in the json column. The overrides give BaseTable the column
 * definitions, names, primary key and version. Reads select only the json column and decode each
 * row with the FavoriteSetRowMapper held in converter.
 */
package unnamed;

import com.vallenix.android.t.favorate.data.FavoriteSet;

import java.util.List;

// 收藏题集表
public final class FavoriteSetTable extends BaseTable {
    public static final String[][] COLUMNS = new String[][]{
        new String[]{"setId", "INTEGER", "NOT NULL"},
        new String[]{"phaseId", "INTEGER", "NOT NULL"},
        new String[]{"subjectId", "INTEGER", "NOT NULL"},
        new String[]{"json", "TEXT", "NOT NULL"}};
    public static final String[] COLUMN_NAMES;
    public static final String[] PRIMARY_KEYS = new String[]{"setId", "phaseId", "subjectId"};

    static {
        // The name is the first element of each COLUMNS row, so COLUMN_NAMES becomes {"setId",
        // "phaseId", "subjectId", "json"} and follows any edit to COLUMNS automatically.
        int i = 0;
        COLUMN_NAMES = new String[COLUMNS.length];
        while (true) {
            String[][] columns = COLUMNS;
            if (i < columns.length) {
                COLUMN_NAMES[i] = columns[i][0];
                i++;
            } else {
                break;
            }
        }
    }

    public FavoriteSetRowMapper converter = new FavoriteSetRowMapper();

    public FavoriteSetTable(SqlDatabase database) {
        super(database);
    }

    public final FavoriteSet getFavoriteSet(int setId, int phaseId, int subjectId) {
        // The bound values are given in the same order as the names passed to whereEquals. A blank
        // json value comes back as null through the mapper.
        return queryForObject(selectColumn("json", BaseTable.whereEquals("setId", "phaseId", "subjectId")), this.converter, setId, phaseId, subjectId);
    }

    public final List<FavoriteSet> listFavoriteSets(int phaseId, int subjectId) {
        // Filters on phase and subject only, so this returns every saved set for that pair.
        return queryList(selectColumn("json", BaseTable.whereEquals("phaseId", "subjectId")), this.converter, phaseId, subjectId);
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
        return "table_favorite_set";
    }

    @Override
    public final int getVersion() {
        return 6;
    }

    public final void save(FavoriteSet favoriteSet) {
        // Values are passed in COLUMNS order, so getId fills setId and writeJson fills json;
        // reordering COLUMNS would require reordering these arguments.
        insertOrReplace(favoriteSet.getId(), favoriteSet.getPhaseId(), favoriteSet.getSubjectId(), favoriteSet.writeJson());
    }
}
