package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * The app's own database file, holding the tables of PreferenceTables. Its version is the highest
 * version among those tables; a table is rebuilt when its version lies above the file's old one.
 */
public final class SqlDatabase extends Database {

    /**
     * The highest getVersion among PreferenceTables.tables.
     */
    public static final int VERSION = 7;

    public static volatile SqlDatabase instance;

    public static SqlDatabase getInstance() {
        if (instance == null) {
            synchronized (SqlDatabase.class) {
                if (instance == null) {
                    instance = new SqlDatabase();
                }
            }
        }
        return instance;
    }

    public SqlDatabase() {
        super("ytk_db_teacher", VERSION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (Object item : PreferenceTables.tables) {
            BaseTable table = (BaseTable) item;
            if (table.getVersion() > oldVersion && table.getVersion() <= newVersion) {
                db.execSQL(String.format("DROP TABLE IF EXISTS %s", table.getTableName()));
                db.execSQL(table.getCreateSql());
            }
        }
    }
}
