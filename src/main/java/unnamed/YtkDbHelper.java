/*
 * Upgrades a database schema table by table. In onUpgrade, each table in schema.tables whose
 * version lies in the range (oldVersion, newVersion] is dropped and recreated from its create SQL.
 * All other tables are left untouched. getTag names the helper after the schema.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.Collection;
import java.util.Map;

public final class YtkDbHelper extends Database {

    public final DatabaseBase schema;

    public YtkDbHelper(final String databaseName, final int databaseVersion,
                       final DatabaseBase schema) {
        super(databaseName, databaseVersion);
        this.schema = schema;
    }

    @Override
    public String getTag() {
        return "YtkDbHelper(" + schema.getName() + ")";
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        LogUtils.buildLogTag(this);
        for (BaseTable baseTable : (Collection<BaseTable>) ((Map) schema.tables).values()) {
            // The range excludes oldVersion and includes newVersion. For example, upgrading from 3
            // to 5 rebuilds tables of version 4 and 5 but not 3.
            if (baseTable.getVersion() > oldVersion && baseTable.getVersion() <= newVersion) {
                long t = System.currentTimeMillis();
                String sql = String.format("DROP TABLE IF EXISTS %s", baseTable.getTableName());
                // The drop discards the table's rows, so a rebuilt table starts empty.
                db.execSQL(sql);
                String dropTag = schema.getName();
                String.format("drop %s cost %d: %s", baseTable.getTableName(),
                        Long.valueOf(System.currentTimeMillis() - t), sql);
                LogUtils.buildLogTag(dropTag);
                // Runs after the drop, so the create statement never meets an existing table of
                // that name.
                db.execSQL(baseTable.getCreateSql());
                String createTag = schema.getName();
                baseTable.getTableName();
                LogUtils.buildLogTag(createTag);
            }
        }
    }
}
